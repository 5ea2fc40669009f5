// Stand-in for Firebase Analytics (not served): while collection is on, it records the events it is
// given, in this process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;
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

    /** The service keeps user properties for its reports; nothing here reads them. */
    public void setUserProperty(String name, String value) {
    }

    /** Records the event, its name under the key "event_name"; nothing while collection is off. */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Bundle event = new Bundle(params);
        event.putString("event_name", name);
        events.add(event);
    }

    public List<Bundle> getLoggedEvents() {
        return events;
    }
}
