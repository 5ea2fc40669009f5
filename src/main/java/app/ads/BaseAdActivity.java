/*
 * Abstract activity base that connects a screen to the ad services: it forwards pause, resume and
 * destroy to AdsServiceManager's listener dispatcher and receives banner, rewarded and consent
 * callbacks. Subclasses call setupAds, which this class never calls itself, to create the banner
 * and the rewarded no-ads ad once and to start two Timer polls: one every 15 seconds until the
 * device is online before registering for consent, one every 30 seconds until the first cooldown
 * expires before showing the banner. Timer callbacks hop to the UI thread through runOnUiThread,
 * and onDestroy cancels both timers. Subclasses also give the container, tooltip layout and anchor
 * view ids.
 */
package app.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.banner.BannerHost;
import app.ads.banner.BannerManager;
import app.manager.AdsServiceManager;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;
import app.ads.core.manager.consent.ConsentStatus;
import app.ads.core.rewards.RewardItem;
import app.ads.core.rewards.RewardedActivity;
import app.ads.core.rewards.RewardedAdController;
import app.ads.core.util.Logger;

import com.talsarix.talsaRixLib.ui.tooltips.ToolTipPlacement;
import com.talsarix.talsaRixLib.ui.tooltips.ToolTipRelativeLayout;
import com.talsarix.talsaRixLib.ui.tooltips.ToolTipView;
import com.talsarix.talsaRixLib.utils.BuildConfigWrapper;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseAdActivity extends AppCompatActivity implements BannerHost, RewardedActivity, ConsentManager.ConsentListener {
    private static final String TAG = BaseAdActivity.class.getSimpleName();
    /**
     * Created at most once per activity in setupAds; it may stay null when the service returns
     * none, and every use checks for null.
     */
    protected BannerManager bannerAd = null;
    /**
     * Created only after the first cooldown has expired, either in setupAds or later by
     * waitForNoAds.
     */
    protected RewardedAdController noAdsAd = null;
    protected Theme theme;
    /**
     * Stays null when getTooltipLayoutId() is not positive, which turns every tooltip call into a
     * no-op.
     */
    private ToolTipRelativeLayout tooltipLayout = null;
    private ToolTipView tooltip = null;
    /**
     * Poll timers for the no-ads cooldown and for connectivity; each is nulled after cancel so the
     * next wait builds a fresh one.
     */
    private Timer noAdsTimer = null;
    private Timer consentTimer = null;

    protected abstract int getContainerId();

    protected abstract int getTooltipLayoutId();

    protected abstract int getTooltipAnchorId();

    // Pick a random color theme for the activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Java's % keeps the sign, so a negative value gives -1 or -2 and lands on Blue, like 0.
        Logger.debug(TAG, "onCreate: savedInstanceState " + ((savedInstanceState == null) ? "NULL" : "NOT NULL"));

        // rand falls in -2..2 with 0 about twice as likely as each other value, so Blue comes up
        // about two thirds of the time and Green and Red about one sixth each.
        int rand = new Random().nextInt() % 3;
        switch (rand) {
            case 1:
                theme = Theme.Green;
                break;
            case 2:
                theme = Theme.Red;
                break;
            default:
                theme = Theme.Blue;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregister before super so the dispatcher, the consent manager and the timers stop
        // calling back into an activity that is being torn down.
        AdsServiceManager.getInstance().getListenerDispatcher().dispatchDestroy(this);
        ConsentManager.getInstance().removeListener(this);
        if (noAdsTimer != null) {
            noAdsTimer.cancel();
            noAdsTimer = null;
        }
        if (consentTimer != null) {
            consentTimer.cancel();
            consentTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause is dispatched before super.onPause and resume after super.onResume, mirroring each
        // other around the framework calls.
        AdsServiceManager.getInstance().getListenerDispatcher().dispatchPause(this);
        super.onPause();
    }

    @Override
    public void onResume() { // Is called every time the activity becomes interactable
        super.onResume();
        AdsServiceManager.getInstance().getListenerDispatcher().dispatchResume(this);
    }

    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdsShown() {
        Logger.warn(TAG, "onBannerShown");
    }

    @Override
    public void onAdsHidden() {
        Logger.warn(TAG, "onBannerHidden");
    }

    @Override
    public void onAdsFailed() {
        Logger.warn(TAG, "onBannerFailed");
    }

    @Override
    public void onRewardedLoaded() {
    }

    @Override
    public int getAdOptions() {
        return 7;
    }

    @Override
    public ViewGroup getContainer() {
        // Returns null when the subclass layout has no view with getContainerId().
        return findViewById(getContainerId());
    }

    /**
     * The requested screen orientation, which sizes the banner and its background strip.
     */
    @Override
    public int getContainerType() {
        return getRequestedOrientation();
    }

    /**
     * Called when no banner could be shown; the container then stays as the layout made it.
     */
    @Override
    public void init() {
        Logger.warn(TAG, "no banner shown");
    }

    // region Consent

    @Override
    public void onConsentChanged(ConsentRecord consentRecord, boolean fromCmpSdk) {
        // personal starts false and is raised only by the statuses below; any status outside the
        // listed cases returns early and applyConsent is not called.
        boolean personal = false;
        // For records from the CMP SDK the non-personal case leaves personal false, and only the
        // two personal statuses take isPersonalized().
        if (fromCmpSdk) {
            switch (consentRecord.getStatus()) {
                case NON_PERSONAL_CONSENT_ONLY:
                    personal = (consentRecord.getStatus() == ConsentStatus.PERSONAL_CONSENT);
                    break;

                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    personal = consentRecord.getStatus().isPersonalized();
                    break;

                default:
                    return;
            }
        } else {
            switch (consentRecord.getStatus()) {
                case NON_PERSONAL_CONSENT_ONLY:
                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    personal = consentRecord.getStatus().isPersonalized();
                    break;

                default:
                    return;
            }
        }
        applyConsent(personal);
    }

    protected void setupAds() {
        // A non-null NASS() skips all ad setup, including the analytics start and finish events.
        if (BuildConfigWrapper.instance().NASS() != null) return;

        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("BRA", "action", "start");

        // A non-positive id leaves tooltipLayout null, so no tooltip is ever shown.
        if (getTooltipLayoutId() > 0) {
            tooltipLayout = findViewById(getTooltipLayoutId());
        }

        // An UNKNOWN consent status waits for connectivity before registering the listener; any
        // other status registers it at once.
        if (ConsentManager.getInstance().getRecord().getStatus() == ConsentStatus.UNKNOWN) {
            waitForConsent();
        } else {
            ConsentManager.getInstance().addListener(this);
        }

        // Init banner once
        if (bannerAd == null) {
            bannerAd = AdsServiceManager.getInstance().createBannerAd(this);
        }

        boolean firstExpired = AdsServiceManager.getInstance().isFirstCooldownExpired();
        // Before the first cooldown expires the banner stays hidden and waitForNoAds polls until
        // it does; with no banner, neither branch runs.
        if (bannerAd != null) {
            if (firstExpired) {
                bannerAd.show();
            } else {
                waitForNoAds();
            }
        }

        // Init reward once
        if (firstExpired && noAdsAd == null) {
            noAdsAd = AdsServiceManager.getInstance().createRewardedAd(this);
        }

        AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("BRA", "action", "finish");
    }

    private void applyConsent(boolean personal) {
    }

    /**
     * The id is ignored; the options menu is simply rebuilt.
     */
    protected void refreshMenu(RewardItem.ProductId id) {
        invalidateOptionsMenu();
    }

    protected abstract void onNoAdsStateChanged(RewardItem.ProductId id);

    // NO ADS

    @Override
    public void onProductPurchased(RewardItem.ProductId id) {
        // Purchases go to the subclass hook, while plain state changes only rebuild the menu.
        onNoAdsStateChanged(id);
    }

    @Override
    public void onProductStateChanged(RewardItem.ProductId id) {
        refreshMenu(id);
    }

    @Override
    public void onRewardGranted(RewardItem item, int quantity) {
        Logger.debug(TAG, "adShouldReward::" + item.product + ", " + quantity);
        // Only the NoAds_10M reward is handled; any other product returns after logging.
        if (item.product != RewardItem.ProductId.NoAds_10M) return;

        // After marking the first show, the banner is hidden and waitForNoAds polls every 30
        // seconds until isFirstCooldownExpired returns true, then shows the banner and calls
        // purchase(NoAds_10M).
        AdsServiceManager.getInstance().markFirstShown();

        invalidateOptionsMenu();

        if (bannerAd != null) bannerAd.hide();

        waitForNoAds();
    }

    @Override
    public void onRewardSkipped(RewardItem item) {
        Logger.debug(TAG, "adShouldNotReward");
        if (item.product != RewardItem.ProductId.NoAds_10M) return;

        // Thirty seconds after a skipped NoAds_10M reward, the main-thread handler calls
        // purchase(NoAds_10M) again if a rewarded ad exists.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (noAdsAd != null) {
                    noAdsAd.purchase(RewardItem.ProductId.NoAds_10M);
                }
            }
        }, 30 * 1000);
    }

    /**
     * Polls connectivity: once online, it stops its Timer and registers as consent listener; until
     * then it runs itself again every 15 seconds.
     */
    private void waitForConsent() {
        if (AdsServiceManager.getInstance().getConnectivityMonitor().isConnected()) {
            if (consentTimer != null) {
                consentTimer.cancel();
                consentTimer = null;
            }
            ConsentManager.getInstance().addListener(this);
            return;
        }

        Logger.debug(TAG, "consent: waithForConsent");
        if (consentTimer == null) {
            consentTimer = new Timer();
        }

        try {
            // The TimerTask runs on the Timer thread, so the retry is handed to the UI thread
            // before it touches the activity.
            consentTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            waitForConsent();
                        }
                    });
                }
            }, 15 * 1000);
        } catch (Exception err) {
            // If scheduling throws, for example on a Timer that was cancelled, the check is
            // retried at once with no delay.
            Logger.error(TAG, "consent: withForNetwork exception: " + err.getMessage());
            waitForConsent();
        }
    }

    /**
     * Once isFirstCooldownExpired reports true it stops its Timer and, on the UI thread, shows the
     * banner and either creates the rewarded ad or, if one exists, calls purchase(NoAds_10M);
     * otherwise it checks again every 30 seconds.
     */
    private void waitForNoAds() {
        if (AdsServiceManager.getInstance().isFirstCooldownExpired()) {
            if (noAdsTimer != null) {
                noAdsTimer.cancel();
                noAdsTimer = null;
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    if (bannerAd != null) bannerAd.show();

                    if (noAdsAd == null) {
                        noAdsAd = AdsServiceManager.getInstance().createRewardedAd(BaseAdActivity.this);
                    } else {
                        noAdsAd.purchase(RewardItem.ProductId.NoAds_10M);
                    }
                }
            });

            return;
        }

        Logger.debug(TAG, "NoAds: waithFor");
        if (noAdsTimer == null) {
            noAdsTimer = new Timer();
        }

        try {
            noAdsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            waitForNoAds();
                        }
                    });
                }
            }, 30 * 1000);
        } catch (Exception err) {
            // As with consent, a failed schedule retries straight away.
            Logger.error(TAG, "NoAds: waithFor exception: " + err.getMessage());
            waitForNoAds();
        }
    }

    // endregion

    protected String getTooltipText(int id) {
        // The tooltip string resource is formatted with the numeric id itself as its argument, not
        // with the text that id names.
        return getString(R.string.tooltip_text, id);

    }

    protected void showTooltip(int text_id) {
        // Passes 0.5, which showTooltipAt uses as the tooltip alpha.
        showTooltipAt(text_id, 0.5f);
    }

    // Show tooltip with provided text identifier
    protected void showTooltipAt(int text_id, float x) {
        // Nothing is shown unless both the tooltip layout and the anchor view exist.
        if (tooltipLayout == null) return;

        View anchorView = findViewById(getTooltipAnchorId());
        if (anchorView == null) return;

        // The x argument sets the tooltip alpha, and the background takes the current theme's
        // color resource.
        ToolTipPlacement toolTip = new ToolTipPlacement().text(getTooltipText(text_id)).textColor(Color.WHITE).backgroundColor(getResources().getColor(theme.textColorRes)).alpha(x).build();
        tooltip = tooltipLayout.addToolTip(toolTip, anchorView);
        // The dismiss runs after 2000 ms on the main thread; the field is cleared only if it still
        // points at this tooltip, so a newer one shown in the meantime stays referenced.
        final ToolTipView shownTooltip = tooltip;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                shownTooltip.dismiss();
                if (tooltip == shownTooltip) {
                    tooltip = null;
                }
            }
        }, 2000);
    }

    /**
     * Each theme pairs an icon id with a color resource id; only textColorRes is read here, as the
     * tooltip background.
     */
    public enum Theme {
        Blue(ThemeDrawables.iconBlue, ThemeColors.colorBlue),
        Green(ThemeDrawables.iconGreen, ThemeColors.colorGreen),
        Red(ThemeDrawables.iconRed, ThemeColors.colorRed);

        public final int imgRes;
        public final int textColorRes;

        Theme(int imgRes, int textColorRes) {
            this.imgRes = imgRes;
            this.textColorRes = textColorRes;
        }
    }
}
