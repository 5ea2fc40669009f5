/*
 * Loads and shows app open ads, trying to show one each time the whole process returns to the
 * foreground. It tracks the latest started activity that implements AppOpenAdListener and loads an
 * ad for it with consent and content-rating extras. It keeps one cached ad and shows it on the
 * next process ON_START. The flags isLoadingAd and isShowingAd, the cached ad and the tracked
 * activity are shared between the public methods and the SDK callbacks, and each state change is
 * reported to that activity. The constructor registers both lifecycle observers, and unregister
 * detaches them.
 */
package com.talsarix.talsaRixLib.openads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdApplication;
import app.ads.AdConfig;
import app.ads.AdConfig.AdProvider;
import app.ads.core.util.Logger;
import app.manager.AdsServiceManager;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

@Keep
public class AppOpenAdManager implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = AppOpenAdManager.class.getSimpleName();
    // Utility variables to avoid showing multiple ads at once.
    private long loadTime = 0;
    /**
     * Supplies the ad unit id. It is read once in the constructor and set to null by unregister,
     * so loadAd must not run after unregister.
     */
    private AdProvider provider;
    /**
     * The latest started activity that implements AppOpenAdListener. It both receives state
     * callbacks and hosts the shown ad.
     */
    @Nullable
    private Activity currentActivity;
    @Nullable
    private AppOpenAd appOpenAd = null;
    /**
     * True from the start of a load until either load callback runs, or until the null-context
     * exit; it blocks overlapping loads.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    /**
     * Constructor for AppOpenAdManager.
     */
    public AppOpenAdManager() {
        provider = AdApplication.getInstance().getConfig().getProviderSource().getProvider();
        AdApplication.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The state reaches only the tracked activity; with no tracked activity the state is dropped.
     */
    private void updateAdCallback(AppOpenAdListener.AdState state) {
        if (this.currentActivity != null) {
            if (currentActivity instanceof AppOpenAdListener) {
                ((AppOpenAdListener) currentActivity).onAdStateChanged(state);
            }
        }
    }

    /**
     * Is Ad available *
     */
    public boolean isAdAvailable() {
        // A cached ad with no tracked activity counts as unavailable, so loadAd will start another
        // load in that case.
        return currentActivity != null && appOpenAd != null;
    }

    /**
     * Request an ad from Google Mobile Ads SDK.
     */
    public void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (!isLoadingAd && !isAdAvailable()) {
            isLoadingAd = true;
            ConsentRecord consent = ConsentManager.getInstance().getRecord();
            Bundle extras = null;
            // Extras stay null when no rating is set and consent is personalized; the request then
            // carries no AdMob extras bundle.
            AdConfig.ContentRating contentRate = AdApplication.getInstance().getConfig().getContentRating();
            if (contentRate != null) {
                extras = new Bundle();
                extras.putString("max_ad_content_rating", contentRate.getLabel());
            }

            // Non-personalized consent adds npa=1 to the extras, which asks AdMob for
            // non-personalized ads.
            if (!consent.getStatus().isPersonalized()) {
                if (extras == null) {
                    extras = new Bundle();
                }
                Logger.log(TAG, "createAdRequest npa - 1");
                extras.putString("npa", "1");
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            if (extras != null) {
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            AdRequest request = builder.build();

            // A null context, such as showAdIfAvailable passing no tracked activity, ends the
            // attempt after the request is built. The loading flag is cleared so a later call can
            // try again.
            if (context == null) {
                isLoadingAd = false;
                return;
            }
            // Prepare the load callback.
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Logger.log(TAG, loadAdError.getMessage());
                            isLoadingAd = false;
                            updateAdCallback(AppOpenAdListener.AdState.FailedToLoad);
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            // Called when an app open ad has loaded.
                            Logger.log(TAG, "Ad was loaded.");
                            // Replaces the cached ad; isAdAvailable turns true once an activity is
                            // also tracked.
                            AppOpenAdManager.this.appOpenAd = appOpenAd;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();
                            AdsServiceManager.getInstance().onAppOpenAdLoaded();
                            updateAdCallback(AppOpenAdListener.AdState.Loaded);
                        }
                    };

            AppOpenAd.load(
                    context, provider.adUnitId, request, 1, loadCallback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity started) {
        // Updating the currentActivity only when an ad is not showing.
        if (!isShowingAd) {
            // While an ad is showing, the tracked activity is kept, so the ad's host and callback
            // target don't change mid-show.
            if (started instanceof AppOpenAdListener) {
                currentActivity = started;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Logger.log(TAG, "onStateChanged " + event.toString());
        // The process lifecycle sends ON_START when the app as a whole comes to the foreground,
        // not for each activity, so one show attempt is made per return.
        if (event == Lifecycle.Event.ON_START) {
            showAdIfAvailable();
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isShowingAd) {
            Logger.log(TAG, "The app open ad is already showing.");
            updateAdCallback(AppOpenAdListener.AdState.IsShowing);
            return;
        }

        // With nothing to show, NotReady is reported and a load is started so the next foreground
        // event can show the ad.
        if (!isAdAvailable()) {
            Logger.log(TAG, "The app open ad is not ready yet.");
            updateAdCallback(AppOpenAdListener.AdState.NotReady);
            loadAd(currentActivity);
            return;
        }
        // Set the full screen content callback.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdAvailable() returns false.
                Logger.log(TAG, "Ad dismissed fullscreen content.");
                // Clearing the ad lets the next showAdIfAvailable start a fresh load.
                appOpenAd = null;
                isShowingAd = false;
                updateAdCallback(AppOpenAdListener.AdState.Dismissed);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Set the reference to null so isAdAvailable() returns false.
                Logger.log(TAG, adError.getMessage());
                appOpenAd = null;
                isShowingAd = false;
                updateAdCallback(AppOpenAdListener.AdState.FailedToShow);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Logger.log(TAG, "Ad showed fullscreen content.");
                updateAdCallback(AppOpenAdListener.AdState.ShowedFullScreenContent);
            }
        });

        // The flag is set before show, so a second call while the ad opens reports IsShowing
        // instead of showing twice. It is cleared only in the dismissed and failed-to-show
        // callbacks.
        isShowingAd = true;
        currentActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread runs this at once when already on the main thread and
                        // otherwise posts it. The fields are read when it runs.
                        appOpenAd.show(currentActivity);
                    }
                });
    }

    /**
     * Detaches from both lifecycle sources and drops the provider and activity; the cached ad and
     * both flags are left unchanged.
     */
    public void unregister() {
        AdApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        provider = null;
        currentActivity = null;
    }
}
