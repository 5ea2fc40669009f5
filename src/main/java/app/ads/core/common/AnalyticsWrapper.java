package app.ads.core.common;

import android.os.Bundle;

/**
 * The analytics service that AnalyticsManager loads by reflection (FirebaseWrapper).
 */
public interface AnalyticsWrapper {
    void allowPersonalizedAds(boolean allow);

    /**
     * key names the event and bundle carries its parameters.
     */
    void logEvent(String key, Bundle bundle);

    void setAnalyticsCollectionEnabled(boolean enabled);
}
