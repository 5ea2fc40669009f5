/*
 * An activity implements this to host banners: it supplies the container and receives ad-state
 * callbacks.
 */
package app.ads.banner;

import android.view.ViewGroup;

public interface BannerHost
{
	ViewGroup	getContainer		();
	int			getContainerType	();
	void		onAdsShown			();
	void		onAdsHidden			();
	void		onAdsLoaded			();
	void		onAdsFailed			();
	int			getAdOptions		();
	void		init				();
}
