// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// The app-open ad: c() loads one, and every load answers "no fill".
package com.google.android.gms.ads.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.l;

public class a_2 {
    private l callback;

    /** Load events: a() failed, b() loaded. */
    public abstract static class a_3 {
        public void a(LoadAdError error) {
        }

        public void b(a_2 ad) {
        }
    }

    /** Loads an app-open ad for the unit. */
    public static void c(Context context, String adUnitId, AdRequest request, int orientation, a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a(LoadAdError.noFill()));
    }

    /** Sets the full-screen content callback. */
    public void d(l fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: it is shown and at once dismissed. */
    public void e(Activity activity) {
        callback.e();
        callback.b();
    }
}
