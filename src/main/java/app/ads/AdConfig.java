/*
 * Abstract description of the ad setup an application supplies: provider source, settings with
 * their provider list, content rating, rating config and reward list, each given by a subclass.
 * AdApplication reads getSettings().getProviders() to check that every provider has a name and ad
 * unit id. The nested types carry defaults and small helpers, such as the family-safe test on
 * ratings and removal of the no-ads reward.
 */
package app.ads;

import app.ads.banner.HouseBanner;
import app.ads.core.manager.consent.ConsentLevel;
import app.ads.core.rewards.RewardItem;
import app.ads.core.util.ProviderBase;
import app.ads.core.util.Validatable;

import java.util.List;

public abstract class AdConfig {
    public abstract ProviderSource getProviderSource();

    public abstract AdSettings getSettings();

    public abstract ContentRating getContentRating();

    public abstract RatingConfig getRatingConfig();

    public abstract RewardList getRewards();

    public enum ContentRating {
        UNSPECIFIED(""),
        G("G"),
        PG("PG"),
        T("T"),
        MA("MA");

        private String label;

        ContentRating(String lbl) {
            label = lbl;
        }

        /**
         * True only for G and PG; UNSPECIFIED, T and MA are not family safe.
         */
        public boolean isFamilySafe() {
            return (this == AdConfig.ContentRating.G || this == AdConfig.ContentRating.PG);
        }

        public String getLabel() {
            return label;
        }
    }

    public static class AdProvider extends ProviderBase {
        public AdProvider(String name, String adKey) {
            super(name, adKey);
        }
    }

    public static abstract class ProviderSource implements Validatable {
        public abstract AdProvider getProvider();
    }

    public static abstract class AdSettings implements Validatable {
        /**
         * Defaults hold unless a subclass changes them; enabled gates the provider checks in
         * AdApplication.
         */
        public boolean enabled = true;
        public int retryCount = 5;
        public String colorHex = "0x99000000";
        public HouseBanner.HouseState visibility = HouseBanner.HouseState.Enabled;

        public abstract List<AdProvider> getProviders();
    }


    public static abstract class RatingConfig {
        public abstract ConsentLevel getRating();

        public abstract int getAge();
    }

    public static abstract class RewardList implements Validatable {
        public abstract List<RewardItem> getRewardItems();

        /**
         * Removes at most the first NoAds_10M item; each step calls getRewardItems() anew, so the
         * removal only sticks if it returns the same modifiable list every time.
         */
        public void removeNoAdsItem() {
            for (int i = 0; i < getRewardItems().size(); i++) {
                if (getRewardItems().get(i).product == RewardItem.ProductId.NoAds_10M) {
                    getRewardItems().remove(i);
                    return;
                }
            }
        }
    }
}
