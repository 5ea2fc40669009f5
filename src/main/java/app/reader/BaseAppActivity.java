/*
 * Splash screen base that uses the shared base layout and continues to whatever home activity
 * class the application reports.
 */
package app.reader;

import app.ads.BaseSplashActivity;

public abstract class BaseAppActivity extends BaseSplashActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.baseApp;
    }

    @Override
    protected Class<?> getMainActivityClass() {
        return ((BibleApplication)getApplication()).getHomeClass();
    }
}
