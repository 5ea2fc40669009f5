// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public final int childDirected;
    public final List<String> testDeviceIds;
    public final String maxAdContentRating;

    RequestConfiguration(int childDirected, List<String> testDeviceIds, String maxAdContentRating) {
        this.childDirected = childDirected;
        this.testDeviceIds = testDeviceIds;
        this.maxAdContentRating = maxAdContentRating;
    }

    /** A builder holding this configuration. */
    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(childDirected).setTestDeviceIds(testDeviceIds)
                .setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        /**
         * Starts at 0; the SDK starts at unspecified, -1.
         */
        private int childDirected;
        private List<String> testDeviceIds;
        private String maxAdContentRating;

        /** Child-directed treatment, 1 or 0. */
        public Builder setTagForChildDirectedTreatment(int value) {
            childDirected = value;
            return this;
        }

        /** Test device ids. */
        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        /** Maximum ad content rating. */
        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, testDeviceIds, maxAdContentRating);
        }
    }
}
