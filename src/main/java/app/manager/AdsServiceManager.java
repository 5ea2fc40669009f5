package app.manager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import app.ads.AdApplication;
import app.ads.AdConfig;
import app.ads.banner.AdSize;
import app.ads.banner.BannerHost;
import app.ads.banner.BannerManager;
import app.ads.core.util.Logger;
import app.ads.core.rewards.RewardedActivity;
import app.ads.core.rewards.RewardedAdController;
import app.ads.core.manager.consent.ConsentManager;
import app.ads.core.manager.consent.ConsentRecord;
import app.ads.core.manager.consent.ConsentStatus;
import app.secure.ObscuredPrefs;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.talsarix.talsaRixLib.openads.AppOpenAdManager;
import com.talsarix.talsaRixLib.utils.AdHelper;
import com.talsarix.talsaRixLib.utils.BuildConfigWrapper;

import java.util.Arrays;
import java.util.Date;

/**
 * Manages the lifecycle of external components and services and provides a simple way to expose these components to the application.
 */
public class AdsServiceManager {

	private static final String TAG = "AdsServiceManager";

	private static AdsServiceManager instance = null;
	private Context appContext = null;
	private boolean initialized = false;
	private boolean firstLoad = true;
	private boolean adsLoaded = false;
	private boolean adsDisabled = false;
	private String firstPrefKey;
	private String secondPrefKey;
	private AppOpenAdManager appOpenAdManager;
	private ActivityLifecycleDispatcher listenerDispatcher;
	private ConnectivityMonitor connectivityMonitor;
	private AnalyticsManager analyticsManager;

	private RewardedAdController rewardedAdsCache = null;

	/**
	 * Built once and cached. markFirstShown and isFirstCooldownExpired must use the same key, and
	 * changing the pieces loses the stored timestamp, which makes the cooldown read as expired.
	 */
	private String getFirstPrefKey() {
		if (firstPrefKey == null) {
			StringBuilder builder = new StringBuilder();
			firstPrefKey = builder.
					append("rw").append("36").append("a").
					append("72").append("b").append("2").
					append("13").append("a").append("6").
					append("c").toString();
		}
		return firstPrefKey;
	}

	private String getSecondPrefKey() {
		if (secondPrefKey == null) {
			StringBuilder builder = new StringBuilder();
			secondPrefKey = builder.
					append("oo").append("06").append("a").
					append("a5").append("k").append("2").
					append("23").append("a").append("b").
					append("c").toString();
		}
		return secondPrefKey;
	}

	private void initMobileAds() {

		// The flag is set before the NASS check, so a later call never initializes the SDK, even
		// in a process where NASS was null.
		if (initialized) { return; }
		initialized = true;

		// A non-null NASS value means no-ads mode, and the ads SDK is left uninitialized.
		if (BuildConfigWrapper.instance().NASS() != null) { return; }

		//	initialize the Google Mobile Ads SDK
		MobileAds.initialize(appContext, initializationStatus -> { });

		boolean gdprApplicable = AdApplication.getInstance().getConfig().getContentRating().isFamilySafe();

		// The GDPR flag is passed as 1 or 0.
		RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder()
				.setTagForChildDirectedTreatment(gdprApplicable ? 1 : 0)
				.setTestDeviceIds(Arrays.asList(TestDeviceIds.getTestDeviceIds()))
				.setMaxAdContentRating(AdApplication.getInstance().getConfig().getContentRating().getLabel())
				.build();
		MobileAds.setRequestConfiguration(configuration);
	}

	private void loadNassConfig() {

		//	no ads mode configuration
		if (BuildConfigWrapper.instance().NASS() != null) {
			analyticsManager.logEvent("nass", BuildConfigWrapper.instance().NASS());
			return;
		}

		//	 initialize personalized ads selection from the stored consent
		ConsentRecord consentRecord = ConsentManager.getInstance().getRecord();
		// An UNKNOWN status leaves personalization untouched, so the once-only setPersonalizedAds
		// call is still available for a later decision.
		if (consentRecord.getStatus() == ConsentStatus.UNKNOWN) { return; }
		analyticsManager.setPersonalizedAds(consentRecord.getStatus().isPersonalized());
	}

	private void initAppOpenAds() {

		if (BuildConfigWrapper.instance().NASS() != null) {			return;		}
		if (!AdApplication.getInstance().getConfig().getProviderSource().isEnabled()) {
			return;
		}
		if (!AdHelper.isNetworkConnected()) {		return;		}


		//	Requires a known consent status and expired cooldowns
		ConsentRecord consentRecord = ConsentManager.getInstance().getRecord();
		// The order matters. isSecondCooldownExpired writes a timestamp on first use, but
		// short-circuiting skips it when the status is UNKNOWN or the first cooldown has not
		// expired.
		if (consentRecord.getStatus() == ConsentStatus.UNKNOWN ||
				!isFirstCooldownExpired() || !isSecondCooldownExpired()) {
			return;
		}

		appOpenAdManager = new AppOpenAdManager();
	}

	public static AdsServiceManager getInstance() {
		if (instance == null) {
			Logger.debug(TAG, "[IKS] instance");
			instance = new AdsServiceManager();
		}
		return instance;
	}

	private boolean isCooldownExpired(String prefKey, int seconds) {

		// A missing, empty or unparseable value counts as expired.
		String lastPrefValue = ObscuredPrefs.getString(prefKey, "");
		boolean isExpired = true;
		if (lastPrefValue != null && !lastPrefValue.equalsIgnoreCase("")) {
			try {
				long lastTimeMillis = Long.parseLong(lastPrefValue);
				long now = new Date().getTime();
				long deltaMillis = Math.abs(now - lastTimeMillis);
				// The seconds argument is used as minutes. For example, 10 gives (600 + 20) * 1000
				// = 620000 ms. Math.abs makes a clock set backwards still count as elapsed time.
				long cooldownMillis = (seconds * 60L + 20L) * 1000L;	//	Add 20 seconds
				isExpired = deltaMillis > cooldownMillis;
			} catch (Exception e) { }
		}

		return isExpired;
	}

	public ActivityLifecycleDispatcher getListenerDispatcher() {
		return listenerDispatcher;
	}

	public ConnectivityMonitor getConnectivityMonitor() {
		return connectivityMonitor;
	}

	public <T extends Activity & BannerHost> BannerManager createBannerAd(T bannerHost) {

		//	If ads are disabled, do not create and return null
		if (adsDisabled) { return null; }

		//	Create and return a BannerAd only if enabled in ads config
		if (!AdApplication.getInstance().getConfig().getSettings().isEnabled()) {
			Logger.info(TAG, "Banners is disabled");
			return null;
		} else {

			DisplayMetrics displayMetrics = new DisplayMetrics();
			bannerHost.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
			Logger.info(TAG, "DisplayMetrics W: " + width + ", H: " + height + " - " + displayMetrics.density);

			float density = displayMetrics.density;
			int dpWidth = (int) (width / density);
			int dpHeight = (int) (height / density);

			// Narrower than FullBanner: height of 640 dp or less gives Banner, taller gives
			// LargeBanner. Otherwise FullBanner is used. For example, 1080x2340 px at density 3.0
			// is 360x780 dp.
			AdSize bannerSize = dpWidth < AdSize.FullBanner.width ?
					dpHeight <= 640 ? AdSize.Banner : AdSize.LargeBanner : AdSize.FullBanner;

			return new BannerManager<>(bannerHost, bannerSize);
		}
	}

	public <T extends Activity & RewardedActivity> RewardedAdController createRewardedAd(T billingHost) {

		//	Create and return a RewardedAdController only if enabled in rewards config
		AdConfig.RewardList rewardList = AdApplication.getInstance().getConfig().getRewards();
		if (!rewardList.isEnabled()) {
			Logger.info(TAG, "RewardedAdsConfig is disabled");
			return null;
		} else {
			//	If ads are disabled, remove the no-ads item from rewards list
			if (adsDisabled) { rewardList.removeNoAdsItem(); }
			return new RewardedAdController<>(billingHost);
		}
	}

	public AnalyticsManager getAnalyticsManager() {
		return analyticsManager;
	}

	public AdsServiceManager init(Context context) {
		Logger.debug(TAG, "[IKS] ServiceManager init");
		appContext = context.getApplicationContext();

		// analyticsManager and ConsentManager must be set up before loadNassConfig and
		// initAppOpenAds, which both use them.
		analyticsManager = AnalyticsManager.getInstance().init(context);
		listenerDispatcher = new ActivityLifecycleDispatcher();
		connectivityMonitor = new ConnectivityMonitor();

		ConsentManager consentManager = ConsentManager.getInstance().init(appContext,
				AdApplication.getInstance().getConfig().getRatingConfig().getAge());
		consentManager.setListener(new ConsentManager.ConsentListener() {
			@Override public void onLog(String tag, String message) { Logger.info(String.format("ServiceManager [%s]", tag), message); }
			@Override public void onError(String tag, String message, Throwable e) { Logger.errorWithThrowable(String.format("ServiceManager [%s]", tag), message, e); }
		});

		loadNassConfig();
		initMobileAds();
		initAppOpenAds();
		return this;
	}

	/**
	 * True if enough time has passed from last completed round of ads (based on first delay value)
	 */
	public boolean isFirstCooldownExpired() {
		int cooldown = Logger.isDebug ? 1 : 10;		//	First ad cooldown time (minutes)
		return isCooldownExpired(getFirstPrefKey(), cooldown);
	}

	/**
	 * True if enough time has passed from first completed round of ads (based on second delay value)
	 */
	public boolean isSecondCooldownExpired() {
		String prefKey = getSecondPrefKey();
		String lastPrefValue = ObscuredPrefs.getString(prefKey, "");
		if (lastPrefValue == null || lastPrefValue.equalsIgnoreCase("")) {
			//	Mark second ad current time to start counting first
			markSecondShown();
			return false;
		} else {
			int cooldown = Logger.isDebug ? 1 : 180;	//	Second ad cooldown time (minutes)
			return isCooldownExpired(prefKey, cooldown);
		}
	}

	public AppOpenAdManager getAppOpenAdManager() {
		return appOpenAdManager;
	}

	/**
	 * An app-open ad has loaded: ads are loaded, and the first one starts the second cooldown, so
	 * the next app-open ad waits for it.
	 */
	public void onAppOpenAdLoaded() {
		adsLoaded = true;
		if (firstLoad) {
			firstLoad = false;
			markSecondShown();
		}
	}

	public void releaseAppOpenAd() {
		if (appOpenAdManager == null) { return; }
		appOpenAdManager.unregister();
		// Cleared after unregistering, so repeated calls do nothing and getAppOpenAdManager
		// returns null.
		appOpenAdManager = null;
	}

	/**
	 * Marks the current time as completion time for the first round of ads
	 */
	public void markFirstShown() {
		ObscuredPrefs.setString(getFirstPrefKey(), Long.toString(new Date().getTime()));
	}

	/**
	 * Marks the current time as completion time for the second round of ads
	 */
	public void markSecondShown() {
		ObscuredPrefs.setString(getSecondPrefKey(), Long.toString(new Date().getTime()));
	}

}
