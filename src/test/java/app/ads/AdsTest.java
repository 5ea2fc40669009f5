/*
 * Robolectric tests of the reader's ad behaviour. They cover the banner's fallback and hiding, the
 * retry and consent timers across the activity lifecycle, the splash screen's hand-off with and
 * without an app-open ad, the first cooldown, and the tooltip. Activities are built through
 * AppUnderTest helpers, and posted work runs by idling the main looper. Private timer fields are
 * read by reflection, and a null field means nothing is scheduled. After each test the consent
 * answer property is cleared, so one test's answer does not reach the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.ads.banner.AdMobBanner;
import app.ads.banner.BannerManager;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;
import app.manager.AdsServiceManager;
import app.reader.ViewIds;
import app.secure.ObscuredPrefs;

import com.google.android.gms.ads.AdView;
import com.zenlelor.android.BibleEN_bbe.IntroActivity;
import com.zenlelor.android.BibleEN_bbe.MainFragmentActivity;
import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import cmp.sdk.ConsentPlatform;
import promo.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Runs under Robolectric with AppUnderTest as the application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class AdsTest {

    /** The home activity, counting what the banner tells it. */
    public static class CountingReader extends MainFragmentActivity {
        /**
         * These counters are raised by the overridden callbacks below. The overrides replace the
         * parent's handling without calling it.
         */
        int shown;
        int hidden;
        int consentChanges;

        @Override
        public void onAdsShown() {
            shown++;
        }

        @Override
        public void onAdsHidden() {
            hidden++;
        }

        @Override
        public void onConsentChanged(ConsentRecord consentRecord, boolean fromCmpSdk) {
            consentChanges++;
        }
    }

    /** A part of the banner or the screen; a timer is null when none is scheduled. */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, not its superclasses. Callers must
        // therefore pass the declaring class, for example BaseAdActivity for noAdsTimer.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @After
    public void clearAnswer() {
        System.clearProperty(ConsentPlatform.answerSetting);
    }

    private static void idle() {
        // Runs every message already due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedAdMobLoadLeavesTheHouseBannerShown() throws Exception {
        AppUnderTest.decideConsent();
        CountingReader reader = AppUnderTest.openReader(CountingReader.class);

        ViewGroup container = reader.getContainer();
        boolean houseBanner = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child is checked: at least one must be the house BannerView, and none may be
            // an AdMob AdView.
            houseBanner |= container.getChildAt(i) instanceof BannerView;
            assertFalse(container.getChildAt(i) instanceof AdView);
        }
        assertTrue(houseBanner);
        // onAdsShown must have been called exactly once.
        assertEquals(1, reader.shown);
        // The banner lies over the screens, which keep the window's height.
        assertTrue(reader.findViewById(ViewIds.fragmentContainer).getHeight() > 0);
        assertTrue(reader.getSupportFragmentManager().getFragments().get(0).getView().getHeight() > 0);

        // A request still on its way when the banner hides brings no banner back.
        ((AdMobBanner) field(reader.bannerAd, BannerManager.class, "adMobBanner")).requestNewAd();
        reader.bannerAd.hide();
        idle();

        assertEquals(0, container.getChildCount());
        assertEquals(1, reader.hidden);
    }

    @Test
    public void aPauseStopsTheBannerRetryAndTheResumeStartsItAgain() throws Exception {
        AppUnderTest.decideConsent();
        ActivityController<MainFragmentActivity> controller = AppUnderTest.readerController(MainFragmentActivity.class);
        BannerManager banner = controller.get().bannerAd;
        // Offline, the failed AdMob load waits for a retry.
        assertNotNull(field(banner, BannerManager.class, "timer"));

        // Pausing clears the retry timer and resuming sets it again. The final pause, stop and
        // destroy must leave it null.
        controller.pause();
        assertNull(field(banner, BannerManager.class, "timer"));

        controller.resume();
        assertNotNull(field(banner, BannerManager.class, "timer"));

        controller.pause().stop().destroy();
        assertNull(field(banner, BannerManager.class, "timer"));
    }

    @Test
    public void hidingTheBannerStopsItsConsentCheck() throws Exception {
        MainFragmentActivity reader = AppUnderTest.openReader();
        // retryTimer is a second BannerManager timer, separate from timer. Here it is set as soon
        // as the reader opens, without decideConsent.
        assertNotNull(field(reader.bannerAd, BannerManager.class, "retryTimer"));

        reader.bannerAd.hide();

        assertNull(field(reader.bannerAd, BannerManager.class, "retryTimer"));
    }

    @Test
    public void aDestroyedReaderGetsNoConsentChangesAndStopsItsTimers() throws Exception {
        AppUnderTest.decideConsent();
        // markFirstShown runs before the reader opens, and noAdsTimer is expected to be set once
        // the reader has opened.
        AdsServiceManager.getInstance().markFirstShown();
        ActivityController<CountingReader> controller = AppUnderTest.readerController(CountingReader.class);
        assertNotNull(field(controller.get(), BaseAdActivity.class, "noAdsTimer"));

        controller.pause().stop().destroy();
        // Consent is revoked only after destroy, so a count of zero shows the destroyed reader is
        // no longer notified.
        ConsentManager.getInstance().revokeConsent();

        assertEquals(0, controller.get().consentChanges);
        assertNull(field(controller.get(), BaseAdActivity.class, "noAdsTimer"));
    }

    @Test
    public void withoutAnAppOpenAdTheSplashOpensTheHomeActivity() {
        Activity splash = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Nothing may be started by 1400 ms, but by 1600 ms the home activity must be started and
        // the splash finishing. The hand-off therefore falls inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAppOpenAdThatFailsToLoadClosesTheSplash() throws Exception {
        AppUnderTest.decideConsent();
        // The second cooldown has run out long ago, so the start prepares an app-open ad.
        Method secondPrefKey = AdsServiceManager.class.getDeclaredMethod("getSecondPrefKey");
        // The key comes from the private getSecondPrefKey, reached by reflection, so the test
        // writes under the same key the manager uses.
        secondPrefKey.setAccessible(true);
        ObscuredPrefs.setString((String) secondPrefKey.invoke(AdsServiceManager.getInstance()), "1");
        AdsServiceManager.getInstance().init(RuntimeEnvironment.getApplication());
        // init must create an app-open ad manager here. After the failed load and the splash
        // hand-off, the manager must be null again.
        assertTrue(AdsServiceManager.getInstance().getAppOpenAdManager() != null);
        // A return to the foreground while no screen is tracked does not block later loads.
        AdsServiceManager.getInstance().getAppOpenAdManager().showAdIfAvailable();
        // Android starts the process lifecycle through this provider of the manifest.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Activity splash = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // One 1600 ms idle lets both the failed load and the splash's hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AdsServiceManager.getInstance().getAppOpenAdManager());
    }

    @Test
    public void theFirstCooldownRunsFromTheLastShownRound() {
        // At the start of this test the first cooldown counts as expired. markFirstShown restarts
        // it, so right afterwards it is not expired.
        assertTrue(AdsServiceManager.getInstance().isFirstCooldownExpired());

        AdsServiceManager.getInstance().markFirstShown();

        assertFalse(AdsServiceManager.getInstance().isFirstCooldownExpired());
    }

    @Test
    public void theTooltipShowsItsTextAndGoesAfterTwoSeconds() {
        MainFragmentActivity reader = AppUnderTest.openReader();
        ViewGroup layer = reader.findViewById(ViewIds.tooltipLayout);

        // The value 10 appears as the minutes in the text checked below. After two seconds of
        // idled time, the layer must have no children left.
        reader.showTooltip(10);

        assertEquals("Watch a video for 10 minutes without ads", ((TextView) layer.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layer.getChildCount());
    }
}
