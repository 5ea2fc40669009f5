// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** What every load of this stand-in answers. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
