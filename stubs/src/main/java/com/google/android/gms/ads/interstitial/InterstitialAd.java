// Stand-in for Google's SDK class com.google.android.gms.ads.interstitial.InterstitialAd, not served here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full screen interstitial ad. No ad network can be reached, so none is ever loaded.
 */
public abstract class InterstitialAd {

	/**
	 * Always fails: callback.onAdFailedToLoad is posted to the main looper.
	 */
	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdFailedToLoad(new LoadAdError(3, "No ad network can be reached",
						"com.google.android.gms.ads"));
			}
		});
	}

	public abstract void show(Activity activity);

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
