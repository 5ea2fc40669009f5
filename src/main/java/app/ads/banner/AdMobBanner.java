/*
 * Wraps one Google Mobile Ads AdView as a BannerAd. The constructor maps the app's AdSize to an
 * SDK size. load(), which start() runs, builds the AdView and hooks its listener. requestNewAd()
 * then enables the view and sends a request carrying consent and content-rating extras. Load
 * results come back through the listener given to start(): a failure clears loaded and calls
 * onBannerFailed, and a success sets loaded, records a creative name and calls onBannerReady.
 * show() and hide() attach and detach the view through the base class helpers.
 */
package app.ads.banner;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdApplication;
import app.ads.AdConfig.ContentRating;
import app.ads.core.util.Logger;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.talsarix.talsaRixLib.utils.AdHelper;

public class AdMobBanner<T extends Activity & BannerHost> extends BannerAd<T>
{
    private final static String logTag = "a";

    /**
     * Null until load() runs, which is why requestNewAd() checks it first.
     */
    private AdView      adView;
    private boolean         requesting;
    private com.google.android.gms.ads.AdSize adViewSize;

    public AdMobBanner(AdSize adSize, String adUnitId)
    {
        super(adSize);

        this.loaded     = false;
        this.adUnitId   = adUnitId;
        this.requesting = false;

        com.google.android.gms.ads.AdSize size;

        // Banner, and any value not listed, falls through to the SDK BANNER size; for example,
        // Leaderboard maps to the 728x90 LEADERBOARD size.
        switch (adSize)
        {
            case Leaderboard:	size = com.google.android.gms.ads.AdSize.LEADERBOARD; break;
            case FullBanner:	size = com.google.android.gms.ads.AdSize.FULL_BANNER; break;
            case LargeBanner:	size = com.google.android.gms.ads.AdSize.LARGE_BANNER; break;
            default:			size = com.google.android.gms.ads.AdSize.BANNER; break;
        }

        this.adViewSize  = size;
    }

    /**
     * Attaches an extras bundle only when one is needed. A configured content rating adds
     * max_ad_content_rating, and a non-personalized consent status adds npa=1. With a rating and
     * personalized consent, the bundle holds one key; with neither, the request has no extras at
     * all.
     */
    private AdRequest createAdRequest()
    {
        ConsentRecord record = ConsentManager.getInstance().getRecord();
        ContentRating  rating = AdApplication.getInstance().getConfig().getContentRating();

        Bundle extras = null;
        if (rating != null)
        {
            extras = new Bundle();
            extras.putString("max_ad_content_rating", rating.getLabel());
        }

        if (!record.getStatus().isPersonalized())
        {
            // Reuses the rating bundle so that both keys travel in the single network-extras
            // bundle passed to the builder.
            extras = extras != null ? extras : new Bundle();
            Logger.info(logTag, "createAdRequest npa - 1");
            extras.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        if (extras != null)
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        return builder.build();

    }

    @Override
    public String getName() { return logTag; }

    @Override
    public void hide()
    {
        Logger.info(logTag, "banners: " + getName() + ".hide");
        if (adView != null)
        {
            Logger.info(logTag, "banners: " + getName() + ".hide mAdView != null");
            adView.setEnabled(false);

            // The blocking layer is removed only while it is still a child of this container,
            // where the base class added it.
            if (activity.getContainer() != null)
            {
                activity.getContainer().removeView(adView);
                if (blockingView.getParent() == activity.getContainer())
                {
                    Logger.info (logTag, "banners: " + getName() + ".hide remove mBlockingView from layout");
                    activity.getContainer().removeView(blockingView);
                }
            }
        }

        shown = false;
    }

    @Override
    protected void load()
    {
        // Each call creates a fresh AdView, so a later start() replaces the old view; it stays
        // disabled until requestNewAd() enables it.
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adViewSize);
        adView.setEnabled(false);

        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode)
            {
                Logger.info(logTag, "banners: AdMobAdsService onBannerFailed");

                loaded = false;
                requesting = false;
                listener.onBannerFailed(AdMobBanner.this);
            }

            @Override
            public void onAdLoaded()
            {
                Logger.info(logTag, "banners: AdMobAdsService onBannerReady name: " + adView.getResponseInfo().getMediationAdapterClassName());

                requesting = false;
                loaded = true;

                // The creative name is derived by AdHelper from the mediation adapter class that
                // served the ad.
                creativeName = AdHelper.convertAdmobMediationName(adView.getResponseInfo().getMediationAdapterClassName());
                listener.onBannerReady(AdMobBanner.this);
            }

            @Override
            public void onAdOpened()
            {
                if (!requesting)
                    requesting = true;
            }
        });
    }

    @Override
    public boolean show()
    {
        if (shown)
        {
            Logger.info(logTag, "banners: " + getName() + ".show already shown");
            return true;
        }

        // The sizes are in dp, and the base class converts them to pixels and places the view at
        // the bottom. Off the UI thread, this returns true before the view is actually attached.
        shown = showOnUiThread(adView, adViewSize.getWidth(), adViewSize.getHeight(), false);
        Logger.info(logTag, "banners: " + getName() + ".show return: " + shown);

        return shown;
    }

    /**
     * Returns true once a request is sent, not when an ad loads; the outcome arrives later through
     * the AdListener.
     */
    public boolean requestNewAd()
    {
        if (adView == null)
        {
            Logger.info(logTag, "banners: " + getName() + ".requestNewAd return false (not initialized)");
            return false;
        }

        Logger.info(logTag, "banners: " + getName() + ".requestNewAd");
        adView.setEnabled(true);
        AdRequest adRequest = createAdRequest();
        adView.loadAd(adRequest);

        return true;
    }
}
