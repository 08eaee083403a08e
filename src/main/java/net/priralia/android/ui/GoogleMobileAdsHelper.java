package net.priralia.android.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Small helpers around Google Mobile Ads requests.
 */
public class GoogleMobileAdsHelper {

	private GoogleMobileAdsHelper() {
	}

	/**
	 * Builds an ad request. A non-personalised request carries the "npa" = "1" extra.
	 * allowAds is accepted for the callers' symmetry and is not otherwise used.
	 */
	public static AdRequest getAdrequest(boolean allowAds, boolean allowPersonalised) {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (!allowPersonalised) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		return builder.build();
	}

	/**
	 * True when the app appears to run on an emulator or test device, judged from Build fields.
	 */
	public static boolean isTestDevice(Context context) {
		String fingerprint = String.valueOf(Build.FINGERPRINT);
		String model = String.valueOf(Build.MODEL);
		return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
				|| fingerprint.equals("robolectric") || model.contains("Emulator")
				|| model.contains("Android SDK built for") || String.valueOf(Build.PRODUCT).contains("sdk");
	}
}
