/*
 * Splash screen that waits for an app-open ad, then opens the subclass's main activity and
 * finishes. With no app-open manager it closes after 1.5 seconds; otherwise it polls every 800 ms,
 * logging elapsed seconds, and gives up after 8 seconds unless the ad loads first. Ad events show
 * a loaded ad or, on failure or dismissal, close after whatever remains of the 1.5 second minimum.
 * Every path closes through closeAfter, whose isClosing flag lets only the first request schedule
 * startMainActivity.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.manager.AdsServiceManager;
import app.ads.core.util.Logger;

import com.talsarix.talsaRixLib.openads.AppOpenAdListener;

public abstract class BaseSplashActivity extends Activity implements AppOpenAdListener {
    private static final String TAG = BaseSplashActivity.class.getSimpleName();
    private final int delayMs = 1500;
    private Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean isClosing;
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Once closing has started, the poll stops rescheduling itself.
            if (isClosing) {
                Logger.debug(TAG, "checkStartupTime isClosing");
                return;
            }

            long now = System.currentTimeMillis();
            long timeMs = (now - startTime);
            // Rounded to whole seconds: 2400 ms logs 2 and 2500 ms logs 3.
            int timeSec = (int) Math.round((now - startTime) / 1000.0);
            Logger.debug(TAG, "OpenAds time: " + timeMs + ", sec: " + timeSec);

            AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("OPEN_ADS", "time", timeSec);
            // The limit is strict, so a tick at exactly 8000 ms keeps waiting; a Loaded event
            // removes this runnable, so the limit no longer applies once the ad loads.
            if (timeMs > 8 * 1000) {
                Logger.debug(TAG, "OpenAds time > 8 sec");
                closeAfter(0);
            } else {
                handler.postDelayed(checkRunnable, 800);
            }
        }
    };
    private Runnable startMainRunnable = () -> startMainActivity();

    protected abstract Class<?> getMainActivityClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Reads the global always-finish-activities setting, defaulting to 0, and logs it only
        // when an analytics manager exists.
        int always_finish = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        if (AdsServiceManager.getInstance().getAnalyticsManager() != null) {
            AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("AFA", "value", always_finish);
        }

        waitForAd();
    }

    /**
     * Back presses are swallowed without calling super, so the splash cannot be left by hand.
     */
    @Override
    public void onBackPressed() {
    }

    private void waitForAd() {
        if (AdsServiceManager.getInstance().getAppOpenAdManager() == null) {
            closeAfter(delayMs);
        } else {
            // startTime is set only on this branch; without a manager the splash is already
            // closing and ad events are ignored.
            startTime = System.currentTimeMillis();
            handler.postDelayed(checkRunnable, 800);
        }
    }

    protected abstract int getLayoutId();

    private void startMainActivity() {
        Logger.debug(TAG, "startMainActivity");

        // Stops the poll and releases the app-open ad before starting the main activity and
        // finishing this one.
        handler.removeCallbacks(checkRunnable);

        AdsServiceManager.getInstance().releaseAppOpenAd();

        startActivity(new Intent(this, getMainActivityClass()));
        finish();
    }

    @Override
    public void onAdStateChanged(AppOpenAdListener.AdState event) {
        Logger.debug(TAG, "onAppOpenAdStateChanged " + event.toString());
        if (isClosing) {
            Logger.debug(TAG, "onAppOpenAdStateChanged isClosing");
            return;
        }

        long delayTime;
        switch (event) {
            case Loaded:
                handler.removeCallbacks(checkRunnable);
                AdsServiceManager.getInstance().getAppOpenAdManager().showAdIfAvailable();
                break;

            case FailedToLoad:
            case Dismissed:
            case FailedToShow:
                // Waits out the rest of the 1.5 s minimum: an event at 600 ms closes after 900 ms,
                // while one after 1500 ms closes after 100 ms.
                delayTime = System.currentTimeMillis() - startTime;

                if (delayTime > delayMs) {
                    delayTime = 100;
                } else {
                    delayTime = delayMs - delayTime;
                }
                Logger.debug(TAG, "onAppOpenAdStateChanged delay: " + delayTime);
                closeAfter(delayTime);
                break;
            default:
                break;
        }
    }

    /**
     * The isClosing guard makes only the first close take effect. A positive delay is waited
     * before the main activity opens.
     */
    public synchronized void closeAfter(long delayMs) {
        // The parameter shadows the 1500 ms field of the same name.
        Logger.debug(TAG, "close ms: " + delayMs);
        if (isClosing) {
            Logger.debug(TAG, "close isClosing");
            return;
        }
        isClosing = true;

        if (delayMs > 0) {
            handler.postDelayed(startMainRunnable, delayMs);
        } else {
            handler.post(startMainRunnable);
        }
    }
}
