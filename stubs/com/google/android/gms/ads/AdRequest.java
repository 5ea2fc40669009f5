// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /** The SDK hands the extras to the adapter's network; no load here reaches one. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
