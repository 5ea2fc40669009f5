// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;

    ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    /** The class name of the mediation adapter that served the ad. */
    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
