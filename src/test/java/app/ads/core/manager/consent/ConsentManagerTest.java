/*
 * Checks how ConsentManager reacts to the consent platform's answer, which is seeded through a
 * system property. Once the main looper idles, listeners hear the answer with fromCmpSdk true. A
 * separate manager built through init then reads the same status, showing it was stored. Revoking
 * reports UNKNOWN with fromCmpSdk false and stores that too.
 */
package app.ads.core.manager.consent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import cmp.sdk.ConsentPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class ConsentManagerTest {
    /**
     * Each callback is logged as "STATUS fromCmpSdk", so a test compares the whole sequence of
     * calls as one list string.
     */
    private final List<String> heard = new ArrayList<>();
    private final ConsentManager.ConsentListener listener = new ConsentManager.ConsentListener() {
        @Override
        public void onConsentChanged(ConsentRecord record, boolean fromCmpSdk) {
            heard.add(record.getStatus() + " " + fromCmpSdk);
        }
    };

    @After
    public void clearAnswer() {
        System.clearProperty(ConsentPlatform.answerSetting);
    }

    @Test
    public void thePlatformsDecisionReachesListenersAndOutlivesTheProcess() {
        System.setProperty(ConsentPlatform.answerSetting, "non_personal");
        ConsentManager.getInstance().addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[NON_PERSONAL_CONSENT_ONLY true]", heard.toString());
        // This second manager, separate from the singleton, returns the stored status rather than
        // anything held in the singleton's memory.
        ConsentManager restarted = new ConsentManager().init(RuntimeEnvironment.getApplication(), 212);
        assertEquals(ConsentStatus.NON_PERSONAL_CONSENT_ONLY, restarted.getRecord().getStatus());
    }

    @Test
    public void withoutAnAnswerTheStatusStaysUnknown() {
        ConsentManager.getInstance().addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        // With no seeded answer, not a single callback fires.
        assertEquals("[]", heard.toString());
        assertEquals(ConsentStatus.UNKNOWN, ConsentManager.getInstance().getRecord().getStatus());
    }

    @Test
    public void revokingResetsTheRecordAndTellsTheListeners() {
        System.setProperty(ConsentPlatform.answerSetting, "personal");
        ConsentManager.getInstance().addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        // The assertions below run without idling, so revokeConsent has already notified listeners
        // and stored UNKNOWN by the time it returns.
        ConsentManager.getInstance().revokeConsent();

        assertEquals("[PERSONAL_CONSENT true, UNKNOWN false]", heard.toString());
        assertEquals(ConsentStatus.UNKNOWN, new ConsentManager().init(RuntimeEnvironment.getApplication(), 212).getRecord().getStatus());
    }
}
