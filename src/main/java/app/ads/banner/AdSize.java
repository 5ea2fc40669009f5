/*
 * Banner sizes in dp; each carries the width and height used for layout and pixel scaling.
 */
package app.ads.banner;

public enum AdSize
{
	// sorted smallest to larger
	Banner          (320, 50),
	FullBanner      (468, 60),
	LargeBanner     (320, 100),
	Leaderboard     (728, 90);


	public final int width;
	public final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
