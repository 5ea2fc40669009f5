// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// The rewarded ad: a load answers "no fill" and a shown ad grants nothing, unless a test's own
// call to setTestAnswer says otherwise.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private static boolean fill;
    private static int rewardAmount;

    public interface LoadCallback {
        void onAdLoaded(RewardedAd ad);

        void onAdFailedToLoad(LoadAdError error);
    }

    public interface ShowCallback {
        void onUserEarnedReward(int amount);

        void onAdDismissed();
    }

    /** For tests only: whether loads fill, and the reward a shown ad grants (0 for none). */
    public static void setTestAnswer(boolean loadsFill, int amount) {
        fill = loadsFill;
        rewardAmount = amount;
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void show(Activity activity, ShowCallback callback) {
        if (rewardAmount > 0) {
            callback.onUserEarnedReward(rewardAmount);
        }
        callback.onAdDismissed();
    }
}
