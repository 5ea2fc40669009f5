// Stand-in for Firebase Analytics (not served): it records what it is given, in this process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<Bundle> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** Records the event; its name is kept under the key "event_name". */
    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("event_name", name);
        events.add(event);
    }

    public List<Bundle> getLoggedEvents() {
        return events;
    }
}
