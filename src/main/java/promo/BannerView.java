/*
 * Shows a rotating promotional banner. loadAds picks the app list for the host package and posts
 * refreshTask to a Handler. refreshTask shows the next app's drawable and reschedules itself every
 * intervalMs. Taps on the image report the app currently shown through AdListener. setAdSize must
 * be called before loading, because each refresh builds the drawable name from the size.
 * stopRefresh removes pending runs.
 */
package promo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.ResourceUtils;
import app.ads.ThemeColors;
import app.ads.banner.AdSize;
import app.ads.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BannerView.class.getSimpleName();
    private PromoApp currentApp = null;
    private List<PromoApp> apps = new ArrayList<PromoApp>();
    private int index = 0;
    public AdListener listener = null;
    /**
     * Bound to the looper of the thread that constructs the view, so refreshes run there.
     */
    private Handler handler = new Handler();
    public String packageName = "";
    private AdSize adSize;
    /**
     * The default applies only until loadAds replaces it with seconds times 1000.
     */
    private long intervalMs = 15000L;
    protected ImageView imageView;
    /**
     * A self-rescheduling chain. It stops when the list is empty or when stopRefresh removes the
     * pending run.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            BannerView.this.refresh();
            if(BannerView.this.handler!=null && BannerView.this.apps.size() > 0) {
                BannerView.this.handler.postDelayed(refreshTask, intervalMs);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken from the application context. It decides which promoted apps this banner rotates.
        this.packageName = context.getApplicationContext().getPackageName();
        this.init();
    }

    /**
     * Shows apps[index], then advances index with wrap-around. For example, with 3 apps and index
     * 2 the third app is shown and index becomes 0. adSize is read here, so it must already be
     * set.
     */
    private void refresh() {
        if (this.apps.size() == 0) {
            return;
        }
        Logger.debug(BannerView.TAG, "onRefreshInterval");

        PromoApp app = this.apps.get(this.index);
        this.currentApp = app;
        // For example, a prefix "7" and a 320x50 size give "app7_320x50", which ResourceUtils
        // resolves to a drawable id.
        String resName = String.format("app%s_%dx%d", app.prefix, this.adSize.width, this.adSize.height);

        this.imageView.setVisibility(GONE);
        int resId = ResourceUtils.getDrawableId(this.getContext(), resName);
        this.imageView.setImageResource(resId);
        this.imageView.setVisibility(VISIBLE);

        this.index++;
        if (this.index >= this.apps.size()) {
            this.index = 0;
        }

        if (this.listener != null) {
            this.listener.onBannerRefreshed(this);
        }
    }


    /**
     * Centres a single ImageView. Clicks on the image reach onClick.
     */
    protected void init() {
        this.setGravity(Gravity.CENTER);

        this.imageView = new ImageView(this.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.imageView.setLayoutParams(params);
        this.addView(this.imageView);
        this.imageView.setOnClickListener(this);
        this.setClickable(true);
        this.setBackgroundColor(this.getResources().getColor(ThemeColors.colorBackground));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Loads with a 15-second interval.
     */
    public void start() {
        this.loadAds(15);
    }

    @Override
    public void onClick(View view) {
        // Nothing is reported before the first refresh sets currentApp, or while no listener is
        // set.
        if (this.currentApp != null && this.listener != null) {
            this.listener.onBannerClicked(this, this.currentApp);
        }
    }

    public void loadAds(long interval) {
        Logger.debug("InHBannerView", "load");
        // Cancels any earlier chain, so repeated calls do not run two chains at once.
        this.stopRefresh();
        // The interval arrives in seconds. For example, 30 becomes 30000 ms.
        this.intervalMs = interval * 1000;
        this.apps = PromoApp.appsForLanguage(this.packageName);
        // post runs the first refresh at once instead of after a delay.
        this.handler.post(this.refreshTask);
    }

    public void stopRefresh() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }


}
