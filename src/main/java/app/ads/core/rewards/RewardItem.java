package app.ads.core.rewards;

/**
 * A reward offered for watching a rewarded ad: the product it grants, its type and the ad unit
 * that serves it.
 */
public class RewardItem {
    /**
     * RewardedAdController looks only for NoAds_10M, so items with any other product are never
     * loaded.
     */
    public enum ProductId {
        NoAds_10M
    }

    public final ProductId product;
    public final String type;
    public final String adUnitId;

    public RewardItem(ProductId product, String type, String adUnitId) {
        this.product = product;
        this.type = type;
        this.adUnitId = adUnitId;
    }
}
