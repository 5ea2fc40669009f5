package app.ads.banner;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.core.util.Logger;

import com.talsarix.talsaRixLib.utils.AdHelper;

/**
 * Base for one banner source. start() must run before show() or hide(), because it sets the
 * activity, listener and blocking layer.
 */
abstract public class BannerAd<T extends Activity & BannerHost>
{
    private final static String logTag = "b";

    protected T                   activity;
    protected boolean             shown;
    protected AdSize              adSize;
    protected boolean             loaded;
    protected BannerLayout        blockingView;
    protected String              adUnitId;
    protected BannerListener      listener;
    protected String	          creativeName;

    private DisplayMetrics       		metrics;
    private ViewGroup.MarginLayoutParams marginParams;

    public interface BannerListener
    {
        void onBannerReady  (BannerAd adService);
        void onBannerFailed (BannerAd adService);
    }

    public BannerAd(AdSize adSize)
    {
        this.adSize = adSize;
    }

    abstract public String getName          ();
    abstract public void   hide             ();
    abstract protected void load            ();
    abstract public boolean show            ();

    /**
     * Every start() builds a new blocking layer and clears the cached metrics and params, so a
     * restarted banner never reuses layout state from an earlier container.
     */
    public void start(T activity, BannerListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.shown = false;
        blockingView = new BannerLayout(activity, activity.getContainer(), activity.getContainerType());
        blockingView.setup();

        // reset cached display metrics and the blocking layer's params
        metrics = null;
        marginParams = null;
        load();
    }

    /**
     * Returns true at once when it has to post to the UI thread. That result only means the add
     * was scheduled, not that it worked.
     */
    protected boolean showOnUiThread(final View view, final int width, final int height, final boolean top)
    {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        {
            // we are on the UI Thread so we can add the AdView
            // (if this is called on another Thread, Android will throw an exception)
            return addViewToLayout(view, width, height, top);
        }
        else
        {
            // we are on a background thread so we have to switch to the UI Thread
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    addViewToLayout(view, width, height, top);
                }
            });

            // the view is added later on the UI thread, so success is assumed
            return true;
        }
    }

    /**
     * Width and height come in as dp. Always returns true unless the container is null; exceptions
     * are logged and swallowed.
     */
    protected boolean addViewToLayout(View view, int width, int height, boolean top)
    {
        try
        {
            // convert dp units into px units for a view.
            if (metrics == null)
            {
                metrics = new DisplayMetrics();
                metrics.setTo(this.activity.getResources().getDisplayMetrics());
            }
            // On a density 2.0 screen, a 320x50 dp banner becomes 640x100 px.
            height          = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            width           = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,  metrics);
            ViewGroup.MarginLayoutParams params = null;

            if (activity.getContainer() == null)
                return false;

            if (activity.getContainer() instanceof RelativeLayout)
            {
                params = new RelativeLayout.LayoutParams (width, height);
                if (top)
                    ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else
                    ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            if (activity.getContainer() instanceof FrameLayout)
            {
                params = new FrameLayout.LayoutParams(width, height);
                if (top)
                    ((FrameLayout.LayoutParams)params).gravity = Gravity.TOP;
                else
                    ((FrameLayout.LayoutParams)params).gravity = Gravity.BOTTOM;

                ((FrameLayout.LayoutParams)params).gravity |= Gravity.CENTER;
            }

            // Fallback for containers that are neither RelativeLayout nor FrameLayout. These
            // params carry no positioning rule.
            if (params == null)
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // add blocking layer on top
            if (blockingView.isReady())
            {
                // The params are computed once per start() and then reused until the next one.
                if (marginParams == null)
                    marginParams = blockingView.createLayoutParams(activity, adSize);

                // The getParent checks keep a repeated show from adding the same view twice, which
                // would throw.
                if (blockingView.getParent() == null)
                    activity.getContainer().addView(blockingView, marginParams);
            }

            // add ad on top of blocking layer so its clickable
            if (view.getParent() == null)
            {
                activity.getContainer().addView(view, params);

                if (!AdHelper.isAmazonDevice())
                    view.setAlpha (0.99f);
            }
        }
        catch (Exception ex)
        {
            Logger.error(logTag, "adAdViewToLayoutOnUiThread exception " + ex.getMessage());
        }

        return true;
    }
}
