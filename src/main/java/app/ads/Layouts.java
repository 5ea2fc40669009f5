/*
 * Holds three fixed integer constants for other code to refer to by name.
 */
package app.ads;

public final class Layouts {
    public static final int layoutAdContainer = 2131427369;
    public static final int layoutNoAds = 2131427452;
    public static final int layoutTooltip = 2131427437;
}
