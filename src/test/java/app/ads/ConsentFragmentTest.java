/*
 * Drives the consent settings dialog under Robolectric, first seeding the consent platform's
 * answer through a system property. showSettings makes the shared ConsentManager take that answer
 * on the main looper. It then builds a host activity, shows the fragment in it and returns the
 * fragment's root view for the tests to inspect. The tests check which consent views show, what
 * confirming a withdrawal does, and what survives a rotation while the confirmation is open.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.manager.consent.ConsentLevel;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentStatus;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import cmp.sdk.ConsentPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class ConsentFragmentTest {

    @After
    public void clearAnswer() {
        // Clearing the property after each test means the next test starts with no seeded platform
        // answer unless it sets one.
        System.clearProperty(ConsentPlatform.answerSetting);
    }

    /**
     * Holds the controller of the activity that showSettings built last, so a test can recreate
     * that activity afterwards.
     */
    private ActivityController<AppCompatActivity> host;

    /**
     * With a null answer the platform is never asked and consent stays unknown. Otherwise, setting
     * the property and adding an empty listener makes ConsentManager take the answer before the
     * fragment exists. The config ends in version "1.0", which the unknown-consent test reads back
     * as "Version 1.0".
     */
    private View showSettings(String answer) {
        if (answer != null) {
            System.setProperty(ConsentPlatform.answerSetting, answer);
            ConsentManager.getInstance().addListener(new ConsentManager.ConsentListener() {
            });
            // The decision arrives on the main looper, so without this idle the fragment would be
            // built before the status changes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        ConsentFragment fragment = ConsentFragment.newInstance(new ConsentFragment.ConsentConfig(ConsentLevel.EN,
                "Ads", true, "https://example.com", false, "mail@example.com", "Bible", "1.0"));
        fragment.show(activity.getSupportFragmentManager(), "settings");
        // Idling commits the dialog's fragment transaction; requireView would throw if the view
        // were not created yet.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    /**
     * The cast means the id must name a TextView inside root.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With personal consent the block shows a title and a withdraw button. The button opens an
     * alert, and its positive button confirms the withdrawal. After that the block hides and the
     * record's status is UNKNOWN again.
     */
    @Test
    public void aPersonalConsentShowsAsGrantedAndItsConfirmWithdrawsIt() {
        View root = showSettings("personal");

        assertEquals(View.VISIBLE, root.findViewById(ViewIds.consentContainer).getVisibility());
        assertEquals("Personalised ads", text(root, ViewIds.consentTitle));
        assertEquals("Withdraw consent", text(root, ViewIds.consentButton));

        root.findViewById(ViewIds.consentButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, root.findViewById(ViewIds.consentContainer).getVisibility());
        assertEquals(ConsentStatus.UNKNOWN, ConsentManager.getInstance().getRecord().getStatus());
    }

    @Test
    public void aRotationWhileTheConfirmShowsClosesItAndKeepsTheSettings() {
        // While the confirmation is open, the activity is recreated. The confirmation tagged
        // "ConsentConfirmationDialog" is not restored, while the "settings" dialog is. The status
        // stays PERSONAL_CONSENT because nothing was confirmed.
        View root = showSettings("personal");
        root.findViewById(ViewIds.consentButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("ConsentConfirmationDialog"));
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("settings"));
        assertEquals(ConsentStatus.PERSONAL_CONSENT, ConsentManager.getInstance().getRecord().getStatus());
    }

    @Test
    public void aNonPersonalConsentShowsAsDenied() {
        // Non-personal consent keeps the block visible but hides the title, explains the choice in
        // consentText and offers "Change choice".
        View root = showSettings("non_personal");

        assertEquals(View.VISIBLE, root.findViewById(ViewIds.consentContainer).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds.consentTitle).getVisibility());
        assertEquals("You chose ads that are not personalised.", text(root, ViewIds.consentText));
        assertEquals("Change choice", text(root, ViewIds.consentButton));
    }

    @Test
    public void anUnknownConsentHidesTheConsentBlock() {
        // Without an answer the consent block is gone, yet the version line is still filled from
        // the config.
        View root = showSettings(null);

        assertEquals(View.GONE, root.findViewById(ViewIds.consentContainer).getVisibility());
        assertEquals("Version 1.0", text(root, ViewIds.versionText));
    }
}
