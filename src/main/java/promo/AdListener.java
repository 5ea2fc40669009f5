/*
 * Callbacks from BannerView after each rotation and when the shown app is tapped.
 */
package promo;

public interface AdListener {
    void onBannerRefreshed(BannerView view);

    void onBannerClicked(BannerView view, PromoApp app);
}
