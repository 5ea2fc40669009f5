/*
 * Fixed integer ids that BaseAdActivity.Theme stores as each theme's imgRes.
 */
package app.ads;

public final class ThemeDrawables {
    public static final int iconBlue = 2131165415;
    public static final int iconGreen = 2131165416;
    public static final int iconRed = 2131165417;
}
