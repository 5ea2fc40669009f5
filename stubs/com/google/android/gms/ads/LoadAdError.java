// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
package com.google.android.gms.ads;

public class LoadAdError extends a_2 {
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.");
    }
}
