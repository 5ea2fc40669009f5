/*
 * Helps with ad display: it picks a banner size from the real display metrics and the requested
 * orientation, shortens a mediation adapter name, builds an app label from resources and package
 * info, and checks the device maker and network state. The methods share no state beyond the log
 * tag, and the network check gets its context from AdApplication rather than from a parameter.
 */
package com.talsarix.talsaRixLib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import app.ads.AdApplication;
import app.ads.StringIds;
import app.ads.banner.AdSize;
import app.ads.core.util.Logger;

public class AdHelper {
    private static final String logTag = "c";

    /**
     * Takes the long side of the real display in landscape and the short side otherwise, scales it
     * by 0.7 in landscape, converts pixels to dp and returns the largest size that fits. Example:
     * portrait 1080x2340 at density 2.625 gives 411 dp, so Banner; landscape on the same screen
     * gives 2340*0.7/2.625 = 624 dp, so FullBanner.
     */
    public static AdSize adSizeFor(Activity activity, int orientation) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

        // 6 is the sensor-landscape screen orientation
        boolean isLandscape = orientation == 6;

        float adWidthFactor = 1.0f;
        if (isLandscape)
            adWidthFactor = 0.7f;

        float windowWidth = -1;
        if (isLandscape) {
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                windowWidth = outMetrics.widthPixels;
            } else {
                windowWidth = outMetrics.heightPixels;
            }
        } else {
            if (outMetrics.widthPixels < outMetrics.heightPixels) {
                windowWidth = outMetrics.widthPixels;
            } else {
                windowWidth = outMetrics.heightPixels;
            }
        }

        // Both comparisons are strict, so exactly 728 dp yields FullBanner and exactly 468 dp
        // yields Banner.
        if (728 < adWidthFactor * windowWidth / outMetrics.density) {
            return AdSize.Leaderboard;
        } else if (468 < adWidthFactor * windowWidth / outMetrics.density) {
            return AdSize.FullBanner;
        } else {
            return AdSize.Banner;
        }
    }

    /**
     * Any name that contains admob, in any letter case, collapses to admob; other names pass
     * through unchanged, and null returns null.
     */
    public static String convertAdmobMediationName( String admobMediationName ) {
        if (admobMediationName != null) {
            Logger.debug(logTag, "convertAdmobMedName received " + admobMediationName
                    + " string from admob mediation.");
            if (admobMediationName.toLowerCase().contains("admob")) {
                admobMediationName = "admob";
            }
            Logger.debug(logTag, "convertAdmobMedName returned: " + admobMediationName);
            return admobMediationName;
        } else {
            Logger.debug(logTag, "convertAdmobMedName got null name.");
        }
        return null;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) AdApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * A found version is appended after two spaces, a failed lookup appends the ? from
     * getVersionName, and a null version leaves only the app name.
     */
    public static String getAppInfo(Context context) {
        String versionName = getVersionName(context);
        if (versionName == null)
            versionName = "";
        else
            versionName = "  " + versionName;
        return (context.getResources().getString(StringIds.appName) + versionName);
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            // Any lookup failure, including an unknown package, yields ? instead of an exception.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return versionName;
    }

    public static boolean isAmazonDevice() {
        return Build.MANUFACTURER.equals("Amazon");
    }

    public static boolean isNetworkConnected() {
        NetworkInfo ni = getActiveNetworkInfo();
        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return ni != null && ni.isConnected();
    }
}
