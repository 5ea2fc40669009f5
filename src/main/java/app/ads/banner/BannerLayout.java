/*
 * A plain View used as a tinted layer that sits behind a banner in the host container. setup()
 * must run before use: it marks the layer ready, picks bottom placement, sets 3 dp of extra height
 * and applies the background colour. createLayoutParams() then measures the display and returns
 * params sized to the full display width and to the ad height plus that extra, aligned to the top
 * or bottom for RelativeLayout and FrameLayout parents.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerLayout extends View
{
	private final ViewGroup	parent;
	private final int		orientation;
	private boolean			ready;
	private boolean			useTop;
	private int				extraHeightDp;

	public BannerLayout(Context context, ViewGroup parent, int orientation)
	{
		super(context);

		this.parent = parent;
		this.orientation = orientation;
	}

	public void setup()
	{
		ready = true;
		useTop = false;
		extraHeightDp = 3;

		//set whiteout views background
		String hexColor      = "99000000";
		String colorString     = "#" + hexColor;
		String expression    = "[0-9a-fA-F]+";
		if (hexColor.matches (expression)) setBackgroundColor (Color.parseColor (colorString));
	}

	public ViewGroup.MarginLayoutParams createLayoutParams(Activity activity, AdSize adSize)
	{
		ViewGroup.MarginLayoutParams params = null;
		// Without a parent, it returns null and nothing is measured.
		if (parent == null)
			return params;

		DisplayMetrics metrics = new DisplayMetrics();
		int apiLevel = Build.VERSION.SDK_INT;
		Display       display        = activity.getWindowManager().getDefaultDisplay();

		// getRealMetrics reports the full display size, including system bars; the older
		// getMetrics may exclude them.
		if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			display.getRealMetrics(metrics);            //has been introduced in api 17
		else
			display.getMetrics(metrics);

		if (parent instanceof RelativeLayout)
		{
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			if (useTop)
				((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			else
				((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		if (parent instanceof FrameLayout)
		{
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			if (useTop)
				((FrameLayout.LayoutParams)params).gravity = Gravity.TOP;
			else
				((FrameLayout.LayoutParams)params).gravity = Gravity.BOTTOM;

		}

		if (params == null)
			params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// For Banner (50 dp) at density 2.0, adHeight is 100 px, and the final height is 100 + 3 ×
		// 2 = 106 px.
		int adHeight = (int) (adSize.height * metrics.density);
		int adWidth = (int) (adSize.width * metrics.density);
		int screenWidth = metrics.widthPixels;
		int padding = (screenWidth - (int) (728.0f * metrics.density))/2;

		padding = 0;
		adHeight = (int) (adSize.height * metrics.density);
		adWidth = metrics.widthPixels;

		// In sensor-landscape, the width takes the larger pixel dimension; a 1080x1920 report
		// gives 1920.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
			adWidth = screenWidth > metrics.heightPixels ? screenWidth : metrics.heightPixels;

		params.width = adWidth;
		params.leftMargin = padding;
		params.height = (int) (adHeight  + extraHeightDp * metrics.density);

		return params;
	}

	public boolean isReady()
	{
		return ready;
	}

	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color);
	}
}
