// Stand-in for Google's SDK class com.google.android.gms.ads.FullScreenContentCallback, not served here.
package com.google.android.gms.ads;

/**
 * Callbacks for full screen ad content; every method does nothing by default.
 */
public abstract class FullScreenContentCallback {

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
