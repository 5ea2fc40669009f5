/*
 * Application subclass that, at process start, keeps a persisted launch counter, makes a fresh
 * per-launch UUID and a persisted client UUID, builds the ad configuration through createConfig
 * and checks its providers, then initialises AdsServiceManager. A failed check clears the
 * configuration and stops setup before the service manager is touched. The static instance, set
 * early in onCreate, backs getInstance and getContext for other code. When the last analytics
 * event time is more than 72 hours old, checkSessionEvent logs the error event count, retrying
 * every 15 seconds on a Timer until the connectivity monitor reports a connection.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.manager.AdsServiceManager;
import app.manager.AnalyticsManager;
import app.ads.core.manager.consent.ConsentManager;
import app.secure.PrefsStore;
import app.ads.core.util.Logger;

import com.talsarix.talsaRixLib.utils.BuildConfigWrapper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AdApplication extends Application {
    protected static final String TAG = AdApplication.class.getSimpleName();

    static {
        // These static Logger switches are set when the class loads, before onCreate runs.
        Logger.debugEnabled = false;
        Logger.errorEnabled = false;
    }

    /**
     * Set in onCreate; before that, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static AdApplication instance;
    /**
     * Null until onCreate runs, and set back to null when validation throws.
     */
    private AdConfig config;
    /**
     * Created on demand by scheduleSessionEvent and dropped once the event has been logged.
     */
    private Timer eventTimer;

    private long sessionNumber;
    private String sessionId;
    private long startTimeSec;
    private String clientId;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static AdApplication getInstance() {
        return instance;
    }

    /**
     * Queues one checkSessionEvent run after delay milliseconds on the Timer's own background
     * thread, so retries do not run on the main thread.
     */
    private void scheduleSessionEvent(long delay) {
        if (eventTimer == null) {
            eventTimer = new Timer();
        }

        try {
            eventTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkSessionEvent();
                }
            }, delay);
        } catch (Exception err) {
            Logger.error(TAG, "eventSession: exception: " + err.getMessage());
        }
    }

    /**
     * Logs the event count only when online; otherwise it reschedules itself in 15 seconds, so it
     * keeps polling until a connection is seen.
     */
    private void checkSessionEvent() {
        if (AdsServiceManager.getInstance().getConnectivityMonitor().isConnected()) {
            AnalyticsManager.getInstance().logErrorEventCount();

            // Nulling the cancelled Timer lets a later schedule build a new one, since scheduling
            // on a cancelled Timer throws IllegalStateException.
            if (eventTimer != null) {
                eventTimer.cancel();
                eventTimer = null;
            }
        } else {
            final int EVENT_POST_TIME = 15 * 1000;

            Logger.debug(TAG, "eventSession: schedule: " + (EVENT_POST_TIME / 1000) + "s");
            scheduleSessionEvent(EVENT_POST_TIME);
        }
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "[ACME] BaseApp onCreate");

        BuildConfigWrapper wrapper = BuildConfigWrapper.instance();
        // Assigned before super.onCreate and the rest of setup, so getContext already works for
        // the AdsServiceManager init below.
        instance = this;
        super.onCreate();

        // Launch time in whole seconds since the epoch, truncated by integer division.
        startTimeSec = System.currentTimeMillis() / 1000;

        // The launch counter is read, bumped and written back on every start, so a stored 4
        // becomes 5 for this session; the session id is new for each launch and is not stored.
        sessionNumber = PrefsStore.getLong("app_session_number", 0);
        sessionId = UUID.randomUUID().toString();
        sessionNumber++;
        PrefsStore.putLong("app_session_number", sessionNumber);

        // The client id is made once and then reused across launches through PrefsStore.
        clientId = PrefsStore.getString("app_client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            PrefsStore.putString("app_client_id", clientId);
        }

        Logger.info(TAG, "[ACME] setupGlobalAppData");
        // Subclasses supply the config; the base createConfig returns null.
        config = createConfig();

        // Any exception during validation clears config and returns before AdsServiceManager is
        // initialised, so getConfig then yields null and the 72-hour check below is skipped.
        try {
            Logger.error(TAG, "[ACME] before validateGlobalAppData");
            validateAppData();
            Logger.error(TAG, "[ACME] validateGlobalAppData");
        } catch (Exception e) {
            config = null;
            Logger.error(TAG, "[ACME] " + e.getMessage());
            return;
        }

        Logger.info(TAG, "[ACME] init ServiceManager");
        AdsServiceManager.getInstance().init(getContext());

        // A stored 0 means no event time was saved, so the check is skipped.
        long lastPostTime = PrefsStore.getLong("anl_last_event_time", 0);
        if (lastPostTime > 0) {
            long now = new Date().getTime();
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms; this first check runs on the calling
            // thread, and only its retries go to the Timer.
            if (now - lastPostTime > 3 * 24 * 60 * 60 * 1000L) { // more than 72 hours
                checkSessionEvent();
            }
        }
    }

    /**
     * Returns null here; subclasses override it to give the AdConfig that onCreate validates.
     */
    protected AdConfig createConfig() {
        return null;
    }

    public String getClientId() {
        return clientId;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Revokes consent first, then logs a GDPR consent event of type Withdraw.
     */
    public void withdrawConsent() {
        ConsentManager.getInstance().revokeConsent();
        AnalyticsManager.getInstance().logConsentEvent(AnalyticsManager.AnalyticsEventType.GdprConsent, AnalyticsManager.ConsentType.Withdraw);
    }

    /**
     * The count made in onCreate for this launch, which is 1 on the very first run.
     */
    public long getSessionNumber() {
        return sessionNumber;
    }

    /**
     * Validation runs only when NASS() is null and the settings report themselves valid. A
     * provider with an empty name or an empty ad unit id throws.
     */
    private void validateAppData() {
        // This call throws exception if something in settings is not right
        if (BuildConfigWrapper.instance().NASS() != null) {
            // A non-null NASS() skips every provider check, the same condition that makes
            // BaseAdActivity.setupAds return early.
            Logger.debug(TAG, "[ACME] skip validateGlobalAppData");
            return;
        }

        Logger.debug(TAG, "[ACME] validateGlobalAppData NASS is NULL");
        // Provider checks run only when isEnabled() is true, and the loop stops by throwing at the
        // first provider with an empty name or ad unit id.
        if (config.getSettings().isEnabled()) {
            for (int i = 0; i < config.getSettings().getProviders().size(); i++) {
                AdConfig.AdProvider provider = config.getSettings().getProviders().get(i);
                if (TextUtils.isEmpty(provider.name)) {
                    Logger.error(TAG, "The provider at index: " + i + " is missing the name!");
                    throw new IllegalArgumentException("The provider at index: " + i + " is missing the name!");
                }

                if (TextUtils.isEmpty(provider.adUnitId)) {
                    Logger.error(TAG, "The provider at index: " + i + " is missing the adKey!");
                    throw new IllegalArgumentException("The provider at index: " + i + " is missing the adKey!");
                }
            }
        }
    }
}
