/*
 * Keeps one shared consent record, loading it from PrefsStore in init and writing every change
 * back under two keys. Screens register through addListener, and while the status is UNKNOWN each
 * registration asks ConsentPlatform for a decision, with at most one request in flight. Each
 * change goes through update, which stamps the current time, stores the status and time, and
 * notifies the listeners. init must run before addListener, because with no context no request is
 * made.
 */
package app.ads.core.manager.consent;

import android.content.Context;

import app.secure.PrefsStore;

import cmp.sdk.ConsentPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the consent record across starts and asks the consent platform for a decision while the
 * status is unknown and a screen is listening. Decisions of the platform reach the listeners with
 * fromCmpSdk true, a withdrawal with fromCmpSdk false.
 */
public class ConsentManager {
    private static final String TAG = "ConsentManager";
    private static final String statusKey = "consent_status";
    private static final String timeKey = "consent_time";

    public interface ConsentListener {
        default void onConsentChanged(ConsentRecord consentRecord, boolean fromCmpSdk) {
        }

        default void onLog(String tag, String message) {
        }

        default void onError(String tag, String message, Throwable e) {
        }
    }

    private static ConsentManager instance;
    private final List<ConsentListener> listeners = new ArrayList<>();
    /**
     * Starts as a no-op listener, so the onLog and onError calls need no null check before
     * setListener is called.
     */
    private ConsentListener logListener = new ConsentListener() {
    };
    private Context context;
    private int appId;
    /**
     * Holds status UNKNOWN with time 0 until init replaces it with the stored values.
     */
    private ConsentRecord record = new ConsentRecord(ConsentStatus.UNKNOWN, 0);
    private boolean requesting;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public ConsentManager init(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // A stored name that matches no ConsentStatus constant makes valueOf throw
        // IllegalArgumentException. A missing key gives UNKNOWN with time 0.
        ConsentStatus status = ConsentStatus.valueOf(PrefsStore.getString(statusKey, ConsentStatus.UNKNOWN.name()));
        record = new ConsentRecord(status, PrefsStore.getLong(timeKey, 0));
        return this;
    }

    public void setListener(ConsentListener listener) {
        logListener = listener;
    }

    /**
     * Adding the same listener twice keeps a single entry, but each call still asks the platform
     * while the status is UNKNOWN.
     */
    public void addListener(ConsentListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (record.getStatus() == ConsentStatus.UNKNOWN) {
            requestConsent();
        }
    }

    public void removeListener(ConsentListener listener) {
        listeners.remove(listener);
    }

    public ConsentRecord getRecord() {
        return record;
    }

    /**
     * Withdrawal stores UNKNOWN with the current time, so the next addListener asks the platform
     * again.
     */
    public void revokeConsent() {
        logListener.onLog(TAG, "consent withdrawn");
        update(ConsentStatus.UNKNOWN, false);
    }

    private void requestConsent() {
        if (requesting || context == null) {
            return;
        }
        requesting = true;
        logListener.onLog(TAG, "asking the consent platform, app " + appId);
        ConsentPlatform.requestConsent(context, appId, new ConsentPlatform.Callback() {
            @Override
            public void onDecision(boolean personal) {
                requesting = false;
                update(personal ? ConsentStatus.PERSONAL_CONSENT : ConsentStatus.NON_PERSONAL_CONSENT_ONLY, true);
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves the record as it was and clears requesting, so a later
                // addListener retries the request.
                requesting = false;
                logListener.onError(TAG, message, null);
            }
        });
    }

    private void update(ConsentStatus status, boolean fromCmpSdk) {
        record = new ConsentRecord(status, System.currentTimeMillis());
        PrefsStore.putString(statusKey, status.name());
        PrefsStore.putLong(timeKey, record.getTimestamp());
        // Iterates over a copy so that a listener can remove itself inside onConsentChanged
        // without a ConcurrentModificationException.
        for (ConsentListener listener : new ArrayList<>(listeners)) {
            listener.onConsentChanged(record, fromCmpSdk);
        }
    }
}
