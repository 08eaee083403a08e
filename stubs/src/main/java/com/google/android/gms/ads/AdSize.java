// Stand-in for Google's SDK class com.google.android.gms.ads.AdSize, not served here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Banner size. BANNER is 320 x 50 dp; SMART_BANNER spans the width with a height set by the screen.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize(50);
	/** Full width; the height depends on the screen height. */
	public static final AdSize SMART_BANNER = new AdSize(-2);

	private final int mHeightDp;

	private AdSize(int heightDp) {
		mHeightDp = heightDp;
	}

	/**
	 * The height in pixels. SMART_BANNER is 32 dp on screens up to 400 dp high, 50 dp up to
	 * 720 dp, and 90 dp above that.
	 */
	public int getHeightInPixels(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int heightDp = mHeightDp;
		if (this == SMART_BANNER) {
			float screenHeightDp = context.getResources().getDisplayMetrics().heightPixels / density;
			heightDp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
		}
		return Math.round(heightDp * density);
	}
}
