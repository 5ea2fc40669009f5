// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// The AdMob adapter class, named as the key of the network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
