/*
 * Lazily created singleton that sends analytics two ways: it posts named events over HTTP with
 * shared app and device params, and it passes bundle events to a wrapper object built by
 * reflection. init must run first because it stores the context that addCommonParams uses and
 * loads the wrapper. If loading fails, the error is logged and the wrapper stays null, so every
 * wrapper-based method does nothing while HTTP logging still works. Failed posts raise a stored
 * counter, which logErrorEventCount later reports.
 */
package app.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.ads.AdApplication;
import app.ads.core.common.AnalyticsWrapper;
import app.ads.core.util.Logger;
import app.network.NetworkCallbacks;
import app.network.NetworkClient;
import app.secure.PrefsStore;

import com.android.volley.VolleyError;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"unused", "MismatchedQueryAndUpdateOfCollection"})
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    public static final String defaultDeviceId = TestDeviceIds.defaultId;
    // This is constant false, so loadWrapperClass always takes the Class.forName branch and the
    // null DexClassLoader is not dereferenced.
    private static final Boolean useDexLoader = false;
    private static AnalyticsManager instance = null;

    @SuppressWarnings("FieldCanBeLocal")
    private AnalyticsWrapper analyticsWrapper = null;
    private Context context;
    private boolean wrapperEnabled = true;
    private boolean personalizedAdsSet = false;

    /**
     *  Returns an instance of the class
     */
    public static AnalyticsManager getInstance() {
        // Created on first call; callers are expected to call init on the returned instance before
        // logging anything.
        if (instance == null) { instance = new AnalyticsManager(); }
        return instance;
    }

    /**
     * Wrapper initialization.
     */
    public AnalyticsManager init(Context appContext) {
        context = appContext;

        // Load analytics wrapper and initialize
        try {
            // Any reflection failure reaches this point after loadWrapper has logged it, and it is
            // logged again with its message only; init still returns this.
            loadWrapper();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        return this;
    }

    private void loadWrapper() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Logger.info(TAG, "[IKS] initWrapper");

        DexClassLoader classloader = null;

        // Instantiate the wrapper class
        Class<?> clazz = null;
        try {
            clazz = loadWrapperClass("com.talsarix.talsaRixLib.firebase.FirebaseWrapper", classloader);
        } catch (ClassNotFoundException e) {
            // Stack index 2 resolves to the method that called loadWrapper, here init, so the log
            // names the caller.
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage());
            throw e;
        }

        // Get the class constructor
        Constructor<?> constructor = null;
        try {
            // The wrapper class must declare a constructor that takes a Context; setAccessible
            // lets a non-public one be used.
            constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
            throw e;
        } catch (SecurityException e) {
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
            throw e;
        }

        // Instantiate the wrapper with context parameter
        Object ob = null;
        try {
            ob = constructor.newInstance(context);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
            throw e;
        } catch (InstantiationException e) {
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        } catch (IllegalAccessException e) {
            Logger.error(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
            throw e;
        }

        // If the loaded class does not implement AnalyticsWrapper, this cast throws
        // ClassCastException, which init's generic catch handles.
        analyticsWrapper = (AnalyticsWrapper) ob;

    }

    private Class<?> loadWrapperClass(String wrapperClass, DexClassLoader dcl) throws ClassNotFoundException {

        if (useDexLoader && !Logger.isDebug)
            return dcl.loadClass(wrapperClass);
        else
            return Class.forName(wrapperClass);
    }

    public void addCommonParams(Map<String, Object> params) {

        int appVerCode = 0;
        try {
            // Reads versionCode from the package info; if the lookup fails, the version sent stays
            // 0.
            appVerCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }

        params.put("store", 1);
        // The bundle_id entry is filled with the rating config's age value.
        params.put("bundle_id", AdApplication.getInstance().getConfig().getRatingConfig().getAge());
        params.put("version", appVerCode);
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("client_id", AdApplication.getInstance().getClientId());
        params.put("session_no", AdApplication.getInstance().getSessionNumber());
    }

    /**
     * Set if user accepts to see personalized ads
     */
    public void setPersonalizedAds(boolean personalized) {

        // Enable analytics collection only once, then return
        if (personalizedAdsSet)
            return;
        else
            personalizedAdsSet = true;

        // The one-time flag is already set at this point, so a call made before the wrapper loaded
        // uses up the setting with no effect.
        if (analyticsWrapper == null) return;

        analyticsWrapper.allowPersonalizedAds(personalized);
        // Collection is enabled in the same call, whatever the personalized flag says.
        analyticsWrapper.setAnalyticsCollectionEnabled(true);
    }

    public void logConsentEvent(AnalyticsEventType eventType, ConsentType consentType) {
        logEvent(eventType.eventName, consentType.consentValue);
    }

    public void logEvent(String event, String value) {
        Map<String, Object> params = new HashMap<>();
        addCommonParams(params);
        params.put("event", event);
        params.put("value", value);

        String endPoint = "/events/";
        String completeUrl = NetworkClient.buildUrl(endPoint);

        // The post is asynchronous, so the last-event time below is stored when the request is
        // sent, whether or not it succeeds.
        postEvent(completeUrl, params);

        long now = new Date().getTime();
        PrefsStore.putLong("anl_last_event_time", now);
    }

    public void logErrorEventCount() {
        long eventCount = PrefsStore.getLong("anl_error_events_number", 0L);
        // The count goes out as a JSON-style string under the session_number event name; for
        // example, a stored count of 3 sends {"eec":3}.
        logEvent(AnalyticsEventType.SessionNumber.eventName, "{\"eec\":" + eventCount + "}");
    }

    public void postEvent(String url, Map<String, Object> params) {

        NetworkClient.post(url, params, new NetworkCallbacks.ResponseCallback() {

            @Override
            public void onResponse(int statusCode, JSONObject response, VolleyError error) {
                Logger.info(TAG, "statusCode: " + statusCode);

                // Any status other than 200 counts as a failure; the counter defaults to 0, so the
                // first failure stores 1.
                if (statusCode != 200) {
                    long errorEventCount = PrefsStore.getLong("anl_error_events_number", 0L);
                    errorEventCount++;
                    PrefsStore.putLong("anl_error_events_number", errorEventCount);
                }

            }

        });
    }

    /**
     * Log select content event
     *
     * @param selectContentBundle Bundle containing select content information
     */
    public void logSelectContent(Bundle selectContentBundle) {
        logEventBundle("select_content", selectContentBundle);
    }

    public void logSelectItem(String id, String name, String type) {
        // Returns early so that no bundle is built when there is no wrapper to receive it.
        if (analyticsWrapper == null) return;
        Bundle selectItemBundle = new Bundle();
        selectItemBundle.putString("item_id", id);
        selectItemBundle.putString("item_name", name);
        selectItemBundle.putString("content_type", type);
        logSelectContent(selectItemBundle);
    }

    /**
     * Log any event
     *
     * @param eventName Name of the event
     * @param bundle    Bundle containing additional event information
     */
    public void logEventBundle(String eventName, Bundle bundle) {
        if (analyticsWrapper == null) return;
        analyticsWrapper.logEvent(eventName, bundle);
    }

    public void logEventValue(String eventName, String paramName, Object paramValue) {
        if (analyticsWrapper == null) return;
        Bundle bundle = new Bundle();

        // Only String, Integer and Double values are stored; any other type, or null, leaves the
        // bundle empty, but the event name is still logged.
        if (paramValue instanceof String)
            bundle.putString(paramName, (String) paramValue);
        else if (paramValue instanceof Integer)
            bundle.putInt(paramName, (Integer) paramValue);
        else if (paramValue instanceof Double)
            bundle.putDouble(paramName, (Double) paramValue);

        logEventBundle(eventName, bundle);
    }

    public enum AnalyticsEventType {
        GdprConsent("gdpr_consent"),      //  Use with logConsentEvent
        SessionNumber("session_number");

        private final String eventName;

        AnalyticsEventType(String name) {
            eventName = name;
        }
    }

    public enum ConsentType {
        Personal("personal"),
        NonPersonal("nonpersonal"),
        Automatic_NoEAA("auto_no_eaa"),
        Withdraw("withdraw"),
        Empty("");

        private final String consentValue;

        ConsentType(String name) {
            consentValue = name;
        }
    }

}
