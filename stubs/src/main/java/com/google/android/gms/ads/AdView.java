// Stand-in for Google's SDK class com.google.android.gms.ads.AdView, not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Banner view. No ad network can be reached, so loading always fails and the view shows nothing.
 */
public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public AdSize getAdSize() {
		return mAdSize;
	}

	/**
	 * Fails at once: a warning is logged on the main thread and nothing is shown.
	 */
	public void loadAd(AdRequest request) {
		final String message = "No ad network can be reached (ad unit " + mAdUnitId + ")";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.w("Ads", "Banner failed to load: " + message);
			}
		});
	}
}
