/*
 * Names the reader's drawable resources, some under two names.
 */
package app.reader;

public final class DrawableRes {
    public static final int NUMBER_BACKGROUND = R.drawable.number_background;
    public static final int TITLE_BACKGROUND = R.drawable.title_background;
    /**
     * stayAwakeOn and ic_screen_on are the same drawable, as are stayAwakeOff and ic_screen_off.
     */
    public static final int stayAwakeOn = R.drawable.ic_stay_awake_on;
    public static final int ic_screen_on = R.drawable.ic_stay_awake_on;
    public static final int stayAwakeOff = R.drawable.ic_stay_awake_off;
    public static final int ic_screen_off = R.drawable.ic_stay_awake_off;
    public static final int ic_tab_markers = R.drawable.ic_tab_markers;
    public static final int ic_tab_favorites = R.drawable.ic_tab_favorites;
}
