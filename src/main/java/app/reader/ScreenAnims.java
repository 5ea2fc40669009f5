package app.reader;

/**
 * Slide animation resource ids for screen transitions, used in pairs by navigateTo.
 */
public final class ScreenAnims {
    public static final int enterAnim = 2130771996;
    public static final int popEnterAnim = 2130771997;
    public static final int popExitAnim = 2130771998;
    public static final int exitAnim = 2130771999;
}
