// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// An ad error.
package com.google.android.gms.ads;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
