package app.reader;

/**
 * Slide animations for screen transitions, used in pairs by navigateTo.
 */
public final class ScreenAnims {
    public static final int enterAnim = R.anim.slide_in_left;
    public static final int popEnterAnim = R.anim.slide_in_right;
    public static final int popExitAnim = R.anim.slide_out_left;
    public static final int exitAnim = R.anim.slide_out_right;
}
