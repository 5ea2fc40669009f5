package app.ads;

/**
 * Slide animations: in from the left, in from the right, out to the left, out to the right.
 */
public final class AttrIds {
    public static final int slideInLeft = R.anim.slide_in_left;
    public static final int slideInRight = R.anim.slide_in_right;
    public static final int slideOutLeft = R.anim.slide_out_left;
    public static final int slideOutRight = R.anim.slide_out_right;
}
