// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// An ad error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }
}
