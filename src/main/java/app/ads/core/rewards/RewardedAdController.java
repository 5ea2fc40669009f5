package app.ads.core.rewards;

import android.app.Activity;

import app.ads.AdApplication;
import app.ads.core.util.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The rewarded "no ads" offer of one activity: it loads a rewarded ad for the config's NoAds_10M
 * item, offers it while one is loaded and reports a granted reward or a skip to the host.
 */
public class RewardedAdController<T extends Activity & RewardedActivity> {
    private static final String TAG = "RewardedAdController";
    private final T host;
    private RewardItem item;
    private RewardedAd ad;
    private boolean loading;

    public RewardedAdController(T host) {
        this.host = host;
        // With several NoAds_10M items, the last one wins. With none, item stays null and nothing
        // is ever loaded.
        for (RewardItem reward : AdApplication.getInstance().getConfig().getRewards().getRewardItems()) {
            if (reward.product == RewardItem.ProductId.NoAds_10M) {
                item = reward;
            }
        }
        load();
    }

    private void load() {
        if (item == null || loading) {
            return;
        }
        // loading blocks a second request while one is pending. Both callbacks clear it.
        loading = true;
        RewardedAd.load(host, item.adUnitId, new AdRequest.Builder().build(), new RewardedAd.LoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
                loading = false;
                ad = loaded;
                host.onRewardedLoaded();
                host.onProductStateChanged(item.product);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                // A failed load is only logged. The next purchase call tries again.
                Logger.debug(TAG, "rewarded ad failed: " + error.getMessage());
            }
        });
    }

    /**
     * True while a rewarded ad for the product is loaded, so that the offer can be shown.
     */
    public boolean isPurchased(RewardItem.ProductId id) {
        return item != null && item.product == id && ad != null;
    }

    /**
     * Shows the loaded ad for the product; without one, loads the next.
     */
    public void purchase(RewardItem.ProductId id) {
        if (!isPurchased(id)) {
            load();
            return;
        }
        // The ad is cleared before show so that it is shown only once. No new ad is loaded after
        // dismissal; the next purchase call starts one.
        RewardedAd shown = ad;
        ad = null;
        shown.show(host, new RewardedAd.ShowCallback() {
            // This keeps the last amount reported, and it stays 0 when the user leaves before
            // earning.
            private int earned = 0;

            @Override
            public void onUserEarnedReward(int amount) {
                earned = amount;
            }

            @Override
            public void onAdDismissed() {
                if (earned > 0) {
                    host.onRewardGranted(item, earned);
                    host.onProductPurchased(item.product);
                } else {
                    host.onRewardSkipped(item);
                }
                host.onProductStateChanged(item.product);
            }
        });
    }
}
