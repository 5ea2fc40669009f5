// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// Initialisation and the request configuration are kept; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration(0, java.util.Collections.emptyList(), "");

    public interface InitializationListener {
        void onInitialized(boolean ready);
    }

    public static void initialize(Context context, InitializationListener listener) {
        // Answers inside this call; the SDK answers later.
        listener.onInitialized(true);
    }

    /** The request configuration in force. */
    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
