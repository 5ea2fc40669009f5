// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// Banner events: a failed load, i() a loaded ad, o() an opened ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void i() {
    }

    public void o() {
    }
}
