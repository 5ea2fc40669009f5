// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// An ad error.
package com.google.android.gms.ads;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
