// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// Initialisation and the request configuration are kept; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration(0, java.util.Collections.emptyList(), "");

    public interface InitializationListener {
        void onInitialized(boolean ready);
    }

    /** Initialises the SDK. */
    public static void b(Context context, InitializationListener listener) {
        listener.onInitialized(true);
    }

    /** The request configuration in force. */
    public static RequestConfiguration a() {
        return configuration;
    }

    /** Sets the request configuration. */
    public static void c(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
