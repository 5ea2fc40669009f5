package app.ads.core.util;

/**
 * An ad provider: its name and the ad unit id it serves.
 */
public abstract class ProviderBase {
    public final String name;
    public final String adUnitId;

    /**
     * Both values are kept as given, including null.
     */
    protected ProviderBase(String name, String adUnitId) {
        this.name = name;
        this.adUnitId = adUnitId;
    }
}
