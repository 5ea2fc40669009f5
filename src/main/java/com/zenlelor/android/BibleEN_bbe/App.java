/*
 * Configures the application: it names MainFragmentActivity as the home screen and supplies the ad
 * configuration as an anonymous AdConfig. The rating and settings objects are built once per
 * config and returned on every call, while the provider source and the reward list are created
 * fresh on each call. Ad unit strings are read through AdApplication.getContext() when those
 * getters run, so the application context must be available by then.
 */
package com.zenlelor.android.BibleEN_bbe;

import app.ads.AdApplication;
import app.ads.AdConfig;
import app.ads.core.manager.consent.ConsentLevel;
import app.ads.core.rewards.RewardItem;
import app.reader.BibleApplication;

import java.util.ArrayList;
import java.util.List;

public class App extends BibleApplication {
    @Override
    protected Class<?> getHomeClass() {
        return MainFragmentActivity.class;
    }

    @Override
    protected AdConfig createConfig() {
        // The settings hold one admob banner provider, the provider source gives one admob
        // provider with the openad unit, and the rewards hold one ten-minute no-ads item tagged
        // admob-rv.
        AdConfig config = new AdConfig() {
            private final RatingConfig rating = new RatingConfig() {
                @Override
                public int getAge() { return 212; }

                @Override
                public ConsentLevel getRating() { return ConsentLevel.EN; }
            };
            private final AdSettings settings = new AdSettings() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public List<AdProvider> getProviders() {
                    // The double-brace initializer builds a new list on each call, so a caller
                    // that changes it does not affect later calls.
                    return new ArrayList<AdProvider>(){{
                        add( new AdProvider("admob", AdApplication.getContext().getString(R.string.app_admob_banner)));
                    }};
                }
            };

            @Override
            public RatingConfig getRatingConfig() {
                return rating;
            }

            @Override
            public ProviderSource getProviderSource() {
                return new ProviderSource() {
                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public AdProvider getProvider() {
                        return new AdProvider("admob", AdApplication.getContext().getString(R.string.app_admob_openad));
                    }
                };
            }

            @Override
            public AdSettings getSettings() {
                return settings;
            }

            @Override
            public ContentRating getContentRating() {
                return ContentRating.MA;
            }

            @Override
            public RewardList getRewards() {
                return new RewardList() {
                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public List<RewardItem> getRewardItems() {
                        return new ArrayList<RewardItem>() {{
                            add(new RewardItem(RewardItem.ProductId.NoAds_10M,
                                    "admob-rv",
                                    AdApplication.getContext().getString(R.string.app_admob_reward_10min)
                            ));
                        }};
                    }
                };
            }
        };

        // This only works because getSettings returns the same held settings object; if it built a
        // new object on each call, the empty color would be lost.
        config.getSettings().colorHex = "";

        return config;
    }
}
