/*
 * Fixed integer ids; BaseAdActivity.Theme uses the blue, green and red ones as color resources.
 */
package app.ads;

public final class ThemeColors {
    public static final int colorBackground = 2131034139;
    public static final int colorBlue = 2131034339;
    public static final int colorGreen = 2131034340;
    public static final int colorRed = 2131034343;
}
