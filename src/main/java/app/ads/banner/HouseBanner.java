/*
 * Shows the app's own promotional BannerView as a BannerAd, acting as the fallback banner. It
 * counts as loaded from construction and uses the package name as its ad unit. Its mode stays
 * Disabled until load(), run by start(), builds the view and enables it. show() refuses while
 * Disabled; otherwise it attaches the view on the UI thread and starts the view's refresh only
 * after attachment. hide() always posts detaching to the UI thread, where the refresh stops and
 * the view and blocking layer are removed.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import promo.AdListener;
import promo.BannerView;
import promo.PromoApp;
import app.ads.core.util.Logger;

public class HouseBanner<T extends Activity & BannerHost> extends BannerAd<T>
{
	private final static String logTag = "g";

	public enum HouseState
	{
		Enabled,
		Disabled,
		EnabledNotClickeable
	}

	private BannerView		houseView;
	/**
	 * Set by setConsented() and cleared by clearConsented().
	 */
	private Boolean consented;
	private HouseState mode = HouseState.Disabled;

	public HouseBanner(T activity)
	{
		super(AdSize.Banner);

		this.activity = activity;
		this.loaded   = true;
		this.adUnitId = activity.getPackageName();
		this.consented = false;
	}

	@Override
	public String getName() { return logTag; }

	@Override
	public void hide()
	{
		// remove ad from the container
		Logger.info (logTag, "banners: " + getName() + ".hide");

		activity.runOnUiThread (new Runnable()
		{
			@Override
			public void run ()
			{
				hideBanner();
			}
		});
	}

	@Override
	protected void load()
	{
		// create the house banner view once
		if (houseView == null)
		{
			// The view and its listener are built only once; a repeated start() reuses them and
			// only resets the mode.
			houseView = new BannerView(activity);
			houseView.setAdSize(adSize);
			houseView.packageName = adUnitId;

			houseView.setAdListener(new AdListener()
			{
				@Override
				public void onBannerClicked(final BannerView inHBannerView, PromoApp promoApp)
				{
					try
					{
						// The market: URI needs an app that handles it; if none does,
						// ActivityNotFoundException leads to the https store page instead.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promoApp.packageName));
						activity.startActivity(intent);
					}
					catch (ActivityNotFoundException anfe)
					{
						// With no browser either, the click does nothing.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + promoApp.packageName));
						try
						{
							activity.startActivity(intent);
						}
						catch (ActivityNotFoundException ignored)
						{
						}
					}
				}

				@Override
				public void onBannerRefreshed(final BannerView inHBannerView)
				{
				}
			});
		}

		mode = HouseState.Enabled;
	}

	@Override
	public boolean show()
	{
		if (shown)
		{
			Logger.info (logTag, "banners: " + getName() + ".show already shown");
			return true;
		}

        if (mode == HouseState.Disabled)
        {
            Logger.info (logTag, "banners: " + getName() + ".show return false (disable)");
            return false;
        }

        // When called off the UI thread, showBanner() is only posted, so the value returned below
        // is still false until that post runs.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        {
            // we are on the UI Thread so we can add the AdView
            // (if this is called on another Thread, Android will throw an exception)
            showBanner();
        }
        else
        {
            // we are on a background thread so we have to switch to the UI Thread
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    showBanner();
                }
            });
        }

        // the view may still be added later on the UI thread
        return shown;
	}

	private void hideBanner()
	{
		Logger.info(logTag, "banners: " + getName() + ".hide");

		if (houseView != null)
		{
			// Stops the refresh that showBanner() started, before the view leaves the container.
			houseView.stopRefresh();
			Logger.info(logTag, "banners: " + getName() + ".hide inHBannerView != null");

			if (activity.getContainer() != null)
			{
				activity.getContainer().removeView(houseView);
				if (blockingView.getParent() == activity.getContainer())
				{
					Logger.info(logTag, "banners: " + getName() + ".hide remove mBlockingView from layout");
					activity.getContainer().removeView(blockingView);
				}
			}
		}

		shown = false;
	}

	private void showBanner()
	{
		// Runs on the UI thread, so addViewToLayout runs directly; shown is false only when the
		// host has no container.
		shown = showOnUiThread(houseView, adSize.width, adSize.height, false);

		Logger.info (logTag, "banners: " + getName() + ".show return: " + shown);
		// Refreshing starts only once the view is attached.
		if (shown)
			houseView.start();
	}

	public void setConsented() { consented = true; }
	public void clearConsented() { consented = false; }
}
