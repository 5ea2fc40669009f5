/*
 * Runs the real application start under several ad configurations and checks the results. A
 * provider with a blank name or ad unit leaves no ad config. A house-only provider shows a house
 * banner once consent is decided. The content rating and app id reach the ads request
 * configuration and analytics. The no-ads menu item drives the rewarded-ad cooldown.
 */
package com.zenlelor.android.BibleEN_bbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AdApplication;
import app.ads.AdConfig;
import app.manager.AdsServiceManager;
import app.manager.AnalyticsManager;
import app.reader.ViewIds;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import cmp.sdk.ConsentPlatform;
import promo.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class AppConfigTest {

    /** App's config with the one banner provider that provider() gives. */
    public abstract static class OneProviderApp extends AppUnderTest {
        /**
         * Read on every getProviders call, so each subclass's single provider replaces the app's
         * own list.
         */
        abstract AdConfig.AdProvider provider();

        @Override
        protected AdConfig createConfig() {
            // The app's own config still supplies every part except the ad settings, which are
            // forced on with the one provider.
            AdConfig app = super.createConfig();
            return new AdConfig() {
                public ProviderSource getProviderSource() { return app.getProviderSource(); }
                public ContentRating getContentRating() { return app.getContentRating(); }
                public RatingConfig getRatingConfig() { return app.getRatingConfig(); }
                public RewardList getRewards() { return app.getRewards(); }
                public AdSettings getSettings() {
                    return new AdSettings() {
                        public boolean isEnabled() { return true; }
                        public List<AdProvider> getProviders() {
                            return Collections.singletonList(provider());
                        }
                    };
                }
            };
        }
    }

    public static class NamelessProviderApp extends OneProviderApp {
        AdConfig.AdProvider provider() { return new AdConfig.AdProvider("", "unit"); }
    }

    public static class KeylessProviderApp extends OneProviderApp {
        AdConfig.AdProvider provider() { return new AdConfig.AdProvider("admob", ""); }
    }

    public static class HouseOnlyApp extends OneProviderApp {
        AdConfig.AdProvider provider() { return new AdConfig.AdProvider("house", "unit"); }
    }

    @After
    public void noRewardedFill() {
        // RewardedAd keeps its answer in static fields that outlive a test, so each test ends by
        // resetting them to no fill and no reward.
        RewardedAd.setTestAnswer(false, 0);
    }

    @Test
    @Config(application = NamelessProviderApp.class)
    public void aProviderWithoutANameStopsTheAdSetUp() {
        // An empty provider name stops the ad set-up, so the application ends up with no config at
        // all.
        assertNull(AdApplication.getInstance().getConfig());
    }

    @Test
    @Config(application = KeylessProviderApp.class)
    public void aProviderWithoutAnAdUnitStopsTheAdSetUp() {
        assertNull(AdApplication.getInstance().getConfig());
    }

    @Test
    @Config(application = HouseOnlyApp.class)
    public void withoutAnAdMobProviderTheHouseBannerShowsOnceConsentIsKnown() {
        // Consent starts out unknown, and deciding it lets the banner appear. Clearing the
        // property afterwards keeps the answer out of later tests in the same JVM.
        AppUnderTest.decideConsent();
        System.clearProperty(ConsentPlatform.answerSetting);

        MainFragmentActivity reader = AppUnderTest.openReader();

        // The house banner is expected as the container's last child, after the reader's own
        // views.
        assertTrue(reader.getContainer().getChildAt(reader.getContainer().getChildCount() - 1) instanceof BannerView);
    }

    @Test
    public void theContentRatingAndAppIdReachTheirReaders() {
        // The start must have put the app's "MA" rating and a child-directed tag of 0 into the ads
        // request configuration.
        assertEquals("MA", MobileAds.getRequestConfiguration().maxAdContentRating);
        assertEquals(0, MobileAds.getRequestConfiguration().childDirected);
        Map<String, Object> params = new HashMap<>();
        AnalyticsManager.getInstance().addCommonParams(params);
        // addCommonParams fills the shared analytics parameters, and bundle_id must carry the
        // app's numeric id, 212.
        assertEquals(212, params.get("bundle_id"));
    }

    private MainFragmentActivity readerWithRewardedAd(int reward) {
        // The answer must be set before the reader opens, because a load posted to the looper
        // reads the static fill flag only when it runs.
        RewardedAd.setTestAnswer(true, reward);
        return AppUnderTest.openReader();
    }

    @Test
    public void aGrantedRewardStartsTheCooldownAndHidesTheBanner() {
        MainFragmentActivity reader = readerWithRewardedAd(1);
        // With a rewarded ad ready, the container holds two children before the reward is claimed.
        assertEquals(2, reader.getContainer().getChildCount());

        // Clicking the no-ads item shows the rewarded ad, and idling the looper then runs whatever
        // the click posted.
        assertTrue(shadowOf(reader).clickMenuItem(ViewIds.menuNoAds));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdsServiceManager.getInstance().isFirstCooldownExpired());
        assertEquals(0, reader.getContainer().getChildCount());
    }

    @Test
    public void aSkippedRewardOffersAgainAfterThirtySeconds() {
        // A reward of 0 means the ad is shown and dismissed but grants nothing.
        MainFragmentActivity reader = readerWithRewardedAd(0);

        assertTrue(shadowOf(reader).clickMenuItem(ViewIds.menuNoAds));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after a skipped ad, the item is not handled again until the waiting period has
        // passed.
        assertFalse(shadowOf(reader).clickMenuItem(ViewIds.menuNoAds));

        // Idling 30 seconds of looper time runs the delayed work that ends the first cooldown, so
        // the item is offered again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AdsServiceManager.getInstance().isFirstCooldownExpired());
        assertTrue(shadowOf(reader).clickMenuItem(ViewIds.menuNoAds));
    }
}
