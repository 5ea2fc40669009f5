package app.ads.banner;

import android.app.Activity;
import android.os.Looper;

import app.ads.AdApplication;
import app.ads.AdConfig.AdProvider;
import app.ads.AdConfig.AdSettings;
import app.ads.core.util.Logger;
import app.manager.ActivityLifecycleDispatcher;
import app.manager.AdsServiceManager;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;
import app.ads.core.manager.consent.ConsentStatus;

import com.talsarix.talsaRixLib.utils.AdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Coordinates AdMob and the house banner so that at most one is current. It falls back to house
 * ads and retries AdMob.
 */
public class BannerManager<T extends Activity & BannerHost> implements ActivityLifecycleDispatcher.LifecycleListener, BannerAd.BannerListener
{
	protected static final String	logTag		= "d";

	private boolean					enabled;
	private boolean					hiding;
	private boolean					bannerShown;
	private boolean 				paused;
	private boolean					requestOnResume;	// a request was cancelled or dropped while paused
	private List<BannerAd>			banners;
	private BannerAd                currentBanner;
	private AdSize					adSize;
	private AdMobBanner             adMobBanner;
	private HouseBanner		        houseBanner;
	private T 					    activity;
	private Timer					retryTimer = null;
	private Timer					timer;			// timer for delay load or retry
	private long					requestDelay;

	public BannerManager(T activity, AdSize adSize)
	{
		this.activity = activity;
		enabled       = true;
		hiding        = false;
		bannerShown   = false;
		paused        = false;

		if (adSize != null)
			this.adSize = adSize;
		else
			this.adSize = AdHelper.adSizeFor(activity, activity.getContainerType());

		requestDelay  = 0;
		// This is only true for a negative value, so a delay of 0 stays 0.
		if (requestDelay <= 0 && requestDelay < 0)
			requestDelay = 30000;

		banners = new ArrayList<>();
		if (initBanners())
			AdsServiceManager.getInstance().getListenerDispatcher().addListener(activity, this);
	}

	private AdSettings getProvider()
	{
		return AdApplication.getInstance().getConfig().getSettings();
	}

	private void cancelTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	// Stops both the pending request and the consent check.
	private synchronized void cancelTimers()
	{
		cancelTimer();
		if (retryTimer != null)
		{
			retryTimer.cancel();
			retryTimer = null;
		}
	}

	/**
	 * Waits 15 s while the consent status is unknown. Otherwise it requests an AdMob ad and
	 * cancels any pending consent retry.
	 */
	private void checkConsent()
	{
		ConsentManager manager = ConsentManager.getInstance();
		ConsentRecord  record  = manager.getRecord();

		// if no consent created yet, check again 15sec later -> long interval, but shouldnt happen
		if (record.getStatus() == ConsentStatus.UNKNOWN)
		{
			Logger.info(logTag, "banners: waithForConsent");
			scheduleConsentCheck();
		}
		else
		{
			Logger.info(logTag, "banners: consent OK");

			// With no "admob" provider configured only the house banner runs: nothing to request.
			if (adMobBanner == null || adMobBanner.requestNewAd())
			{
				if (retryTimer != null)
				{
					retryTimer.cancel();
					retryTimer = null;
				}
			}
			else
				scheduleConsentCheck();
		}
	}

	/**
	 * Only "admob" providers are recognised. The house banner is always added last and started
	 * with the others.
	 */
	private boolean initBanners()
	{
		for (AdProvider provider : getProvider().getProviders())
		{
			if (provider.name.equalsIgnoreCase("admob"))
			{
				adMobBanner = new AdMobBanner(adSize, provider.adUnitId);
				banners.add(adMobBanner);
			}
			else
				Logger.error(logTag, "provider: " + provider + " is unknown");
		}

		houseBanner = new HouseBanner(activity);
		banners.add(houseBanner);

		for (BannerAd banner : banners)
			banner.start(activity, this);

		return true;
	}

	/**
	 * Reuses one Timer for every consent retry. If scheduling fails, the check runs again at once,
	 * in the same thread.
	 */
	private void scheduleConsentCheck()
	{
		if (retryTimer == null)
			retryTimer = new Timer();

		try
		{
			retryTimer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							checkConsent();
						}
					});
				}
			}, 15000);
		}
		catch (Exception ex)
		{
			Logger.error(logTag, "banners: waithForAdMob exception: " + ex.getMessage());
			checkConsent();
		}
	}

	@Override
	public void onBannerFailed(BannerAd adService)
	{
		Logger.debug(logTag, "banners: onBannerFailed: " + adService.getName());

		// While paused, a failure triggers neither the house fallback nor a new request; onResume
		// requests again.
		if (paused)
		{
			requestOnResume = true;
			return;
		}

		// house banner is the fallback for the other providers
		if (adService == houseBanner)
		{
			Logger.debug(logTag, "banners: adsService == mHouseAdsService");
			return;
		}

		Logger.debug(logTag, "banners: show house ads");

		if (Looper.getMainLooper().getThread() == Thread.currentThread())
			showHouseAds();
		else
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					showHouseAds();
				}
			});

		scheduleNewRequest();
	}

	@Override
	public void onBannerReady(BannerAd adService)
	{
		Logger.debug(logTag, "banners: onBannerReady: " + adService.getName());

		if (Looper.getMainLooper().getThread() == Thread.currentThread())
			// we are on the UI Thread so we can add the AdView
			// (if this is called on another Thread, Android will throw an exception)
			showBanner(adService, true);
		else
			// we are on a background thread so we have to switch to the UI Thread
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					showBanner(adService, true);
				}
			});
	}

	/**
	 * Detaches on the UI thread, but bannerShown is cleared at once, before the removal has run.
	 * Until show() runs again, a late answer to a request shows no banner.
	 */
	public void hide()
	{
		hiding = true;
		enabled = false;
		Logger.debug(logTag, "banners: hide");

		synchronized (this)
		{
			cancelTimers();
			requestOnResume = false;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Logger.debug(logTag, "banners: synced hide");

				// remove ad from the container
				if (currentBanner != null)
				{
					currentBanner.hide();
					currentBanner = null;
					activity.onAdsHidden();
				}

				hiding = false;
			}
		});

		setBannerShown(false);
	}

	public void setBannerShown(boolean shown)
	{
		Logger.error(logTag, "========================= mBannerIsShown == " + bannerShown + " ==> " + shown);
		bannerShown = shown;
	}

	/**
	 * Each call posts one AdMob request after the delay on the given Timer, which is the pending
	 * request's timer field and ends when it fires.
	 */
	protected void scheduleRequest(Timer timer, long delay)
	{
		try
		{
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// the request is no longer pending, so its timer ends
					synchronized (BannerManager.this)
					{
						cancelTimer();
					}
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							adMobBanner.requestNewAd();
						}
					});
				}
			}, delay);
		}
		catch (Exception ex)
		{
			Logger.error(logTag, "banners: runTimerToRequestNewAd exception: " + ex.getMessage());
		}
	}

	@Override
	public void onDestroy()
	{
		cancelTimers();
	}

	@Override
	public void onPause()
	{
		houseBanner.setConsented();

		synchronized (this)
		{
			// the callback is gone so we have to cancel the timer; onResume requests again
			paused = true;
			if (timer != null)
			{
				requestOnResume = true;
				timer.cancel();
				timer = null;
			}
		}
	}

	@Override
	public void onResume()
	{
		houseBanner.clearConsented();

		// we are active again
		if (paused)
		{
			paused = false;
			if (requestOnResume)
			{
				requestOnResume = false;
				scheduleNewRequest();
			}
		}
	}

	protected void scheduleNewRequest()
	{
		if (paused)
			synchronized (this)
			{
				cancelTimer();
			}
		else
		{
			Logger.debug(logTag, "banners: scheduleNewRequest");
			// if device is connected request a new ad now, otherwise retry in 25 seconds
			if (AdsServiceManager.getInstance().getConnectivityMonitor().isConnected())
				adMobBanner.requestNewAd();
			else
				synchronized (this)
				{
					cancelTimer();
					timer = new Timer();
					scheduleRequest(timer, 25000L);
				}
		}
	}

	/**
	 * Shows house ads at once and starts the consent check, which then requests AdMob. It always
	 * returns true.
	 */
	public boolean show()
	{
		Logger.debug(logTag, "banners: show");
		enabled = true;

		if (bannerShown)
		{
			Logger.debug(logTag, "banners: show return true because banners is already shown");
			return true;
		}

		// ensure shown
		showHouseAds();
		checkConsent();

		return true;
	}

	// shows the given banner, falling back to house ads when AdMob fails
	protected boolean showBanner(BannerAd adService, boolean top)
	{
		if (enabled)
		{
			Logger.debug(logTag, "banners: showAd " + adService.getName());

			// see if requested provider is already shown
			if (currentBanner == adService)
			{
				Logger.debug(logTag, "banners: showAd " + adService.getName() + ", is already shown");
				return true;
			}

			// The new banner is shown before the old one is hidden, so there is no empty gap in
			// between.
			if (adService.show())
			{
				Logger.debug(logTag, "banners: showAd " + adService.getName() + " is shown");

				if (!bannerShown)
				{
					setBannerShown(true);
					Logger.debug(logTag, "banners: showAd " + adService.getName() + " is shown, notify application");
					activity.onAdsShown();
				}

				if (currentBanner != null)
				{
					Logger.debug(logTag, "banners: showAd " + adService.getName() + ", is already shown -> hide");
					currentBanner.hide();
				}

				currentBanner = adService;
				return true;
			}
			else
			{
				// eventuell nochmal mit house ads versuchen, wenn die fehlgeschlagen sind
				if (adService == adMobBanner)
					return showBanner(houseBanner, top);
				else if (adService == houseBanner && getProvider().visibility == HouseBanner.HouseState.Disabled && !bannerShown)
				{
					setBannerShown(true);
					activity.onAdsShown();
				}
			}
		}

		return false;
	}

	protected void showHouseAds()
	{
		// The host's init() runs only when the house banner could not be shown.
		if (!showBanner(houseBanner, false))
			activity.init();
	}

}
