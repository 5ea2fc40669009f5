/*
 * Names the app's colour resources, several of them under more than one name.
 */
package app.reader;

public final class ColorIds {
    public static final int PRIMARY = R.color.primary;
    public static final int SECONDARY = R.color.secondary;
    public static final int SECONDARY_LIGHT = R.color.secondary_light;
    /**
     * These three names share background_light, so lightBackground and background_primary show the
     * same colour. Repoint one line to give a name its own colour.
     */
    public static final int background_light = R.color.background_light;
    public static final int lightBackground = R.color.background_light;
    public static final int background_primary = R.color.background_light;
    /**
     * Likewise, the three dark names, background_secondary included, share background_dark.
     */
    public static final int background_dark = R.color.background_dark;
    public static final int darkBackground = R.color.background_dark;
    public static final int background_secondary = R.color.background_dark;
    public static final int defaultSchemeBar = R.color.default_scheme_bar;
    public static final int altSchemeBar = R.color.alt_scheme_bar;
    public static final int flashColor = R.color.flash;
    public static final int highlight = R.color.highlight;
    public static final int normalBorder = R.color.normal_border;
    public static final int selectedBorder = R.color.selected_border;
}
