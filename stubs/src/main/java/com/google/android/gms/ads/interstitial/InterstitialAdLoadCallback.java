// Stand-in for Google's SDK class com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback, not served here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives the outcome of InterstitialAd.load; both methods do nothing by default.
 */
public abstract class InterstitialAdLoadCallback {

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
