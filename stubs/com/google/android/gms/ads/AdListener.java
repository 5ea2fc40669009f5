// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// Banner events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
