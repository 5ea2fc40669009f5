/*
 * Runs AnalyticsManager against a local EventsServer, pointing NetworkClient at it through a
 * system property. The tests check the posted JSON, the counting of failed posts, the typed
 * Firebase event and the error-count event sent on a start. Posts complete asynchronously, so
 * tests poll with await, which idles the main looper between checks. The counters are read back
 * from PrefsStore under the anl_ keys.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import app.ads.AdApplication;
import app.network.NetworkClient;
import app.secure.PrefsStore;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import events.EventsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class AnalyticsManagerTest {
    private EventsServer server;

    @Before
    public void startServer() throws Exception {
        // getBaseUrl supplies the address the client is pointed at; some tests later override it
        // with a bad path or port.
        server = new EventsServer(0);
        System.setProperty(NetworkClient.baseUrlSetting, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        // Clearing the property stops the next test from reaching this stopped server through a
        // leftover setting.
        server.stop();
        System.clearProperty(NetworkClient.baseUrlSetting);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    private static void await(int seconds, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in nanoseconds: 10 s gives 10_000_000_000. Once it passes, the assertion
        // fails with "timed out". Each loop idles the main looper, then sleeps 20 ms so the
        // asynchronous post can progress.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Expects at least one received event; an empty list makes get(-1) throw.
     */
    private JSONObject lastEvent() {
        List<JSONObject> events = server.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void anEventIsPostedWithTheCommonParams() throws Exception {
        // Each posted event carries its name and value plus common params: bundle_id 212, the
        // application's client id and session 1. The time of the last post is also stored.
        AnalyticsManager.getInstance().logEvent("open", "x");
        await(10, () -> !server.getEvents().isEmpty());

        JSONObject event = lastEvent();
        assertEquals("open", event.getString("event"));
        assertEquals("x", event.getString("value"));
        assertEquals(212, event.getInt("bundle_id"));
        assertEquals(AdApplication.getInstance().getClientId(), event.getString("client_id"));
        assertEquals(1, event.getInt("session_no"));
        assertTrue(PrefsStore.getLong("anl_last_event_time", 0) > 0);
    }

    @Test
    public void failedPostsAreCountedAndTheCountIsSent() throws Exception {
        // Both a wrong path and an unreachable port count as failures, raising the stored count
        // first to 1, then to 2.
        System.setProperty(NetworkClient.baseUrlSetting, server.getBaseUrl() + "/elsewhere");
        AnalyticsManager.getInstance().logEvent("open", "x");
        await(10, () -> PrefsStore.getLong("anl_error_events_number", 0) == 1);

        System.setProperty(NetworkClient.baseUrlSetting, "http://127.0.0.1:1");
        AnalyticsManager.getInstance().logEvent("open", "x");
        await(10, () -> PrefsStore.getLong("anl_error_events_number", 0) == 2);

        System.setProperty(NetworkClient.baseUrlSetting, server.getBaseUrl());
        // With the server reachable again, logErrorEventCount posts a "session_number" event whose
        // value is the stored count as JSON, here 2.
        AnalyticsManager.getInstance().logErrorEventCount();
        await(10, () -> !server.getEvents().isEmpty());
        assertEquals("session_number", lastEvent().getString("event"));
        assertEquals("{\"eec\":2}", lastEvent().getString("value"));
    }

    @Test
    public void logEventValueGivesTheWrapperTheTypedValue() {
        // Collection is on, as setPersonalizedAds turns it on once a start finds consent decided.
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        firebase.setAnalyticsCollectionEnabled(true);

        // The logged event's "event_name" is "settings", and the value 3 is kept as an int under
        // the key "font_size".
        AnalyticsManager.getInstance().logEventValue("settings", "font_size", 3);

        List<Bundle> logged = firebase.getLoggedEvents();
        Bundle last = logged.get(logged.size() - 1);
        assertEquals("settings", last.getString("event_name"));
        assertEquals(3, last.get("font_size"));
    }

    @Test
    public void aStartLongAfterTheLastPostSendsTheErrorCount() throws Exception {
        // Sets a stored error count of 3 and a last post 73 hours ago: 73*60*60*1000 = 262,800,000
        // ms.
        PrefsStore.putLong("anl_error_events_number", 3);
        PrefsStore.putLong("anl_last_event_time", new java.util.Date().getTime() - 73 * 60 * 60 * 1000L);

        RuntimeEnvironment.getApplication().onCreate();
        // The network is reported up after the start; the start retries every 15 s until then.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The 20 s wait leaves room for the 15 s retry after the start, in case the first attempt
        // found no network.
        await(20, () -> !server.getEvents().isEmpty());

        assertEquals("{\"eec\":3}", lastEvent().getString("value"));
    }
}
