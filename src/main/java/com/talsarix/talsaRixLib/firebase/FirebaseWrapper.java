/*
 * Adapts Firebase Analytics to the AnalyticsWrapper interface. Events, the personalized-ads user
 * property and the collection switch all go to one FirebaseAnalytics instance, which the
 * constructor obtains from the application context.
 */
package com.talsarix.talsaRixLib.firebase;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.ads.core.common.AnalyticsWrapper;

import com.google.firebase.analytics.FirebaseAnalytics;

@Keep
public class FirebaseWrapper implements AnalyticsWrapper {

    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseWrapper(Context context) {
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        // Collection starts off and stays off until setAnalyticsCollectionEnabled(true) is called
        // through this wrapper.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
    }


    @Override
    public void allowPersonalizedAds(boolean allow) {
        // User properties take string values, so the flag is stored as the text "true" or "false".
        mFirebaseAnalytics.setUserProperty("allow_personalized_ads", allow ? "true" : "false");
    }

    @Override
    public void logEvent(String key, Bundle bundle) {
        mFirebaseAnalytics.logEvent(key, bundle);
    }

    @Override
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }
}
