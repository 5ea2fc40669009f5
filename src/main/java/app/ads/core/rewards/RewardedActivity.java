package app.ads.core.rewards;

/**
 * Implemented by the activity that hosts the rewarded "no ads" offer.
 */
public interface RewardedActivity {
    void onRewardedLoaded();

    void onProductPurchased(RewardItem.ProductId id);

    /**
     * Called after every load and after every show, whether the reward was granted or skipped.
     */
    void onProductStateChanged(RewardItem.ProductId id);

    /**
     * quantity is the amount the ad reported, and it is always above 0.
     */
    void onRewardGranted(RewardItem item, int quantity);

    void onRewardSkipped(RewardItem item);
}
