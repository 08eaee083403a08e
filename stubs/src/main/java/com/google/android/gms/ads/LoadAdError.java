// Stand-in for Google's SDK class com.google.android.gms.ads.LoadAdError, not served here.
package com.google.android.gms.ads;

/**
 * An error raised while loading an ad.
 */
public class LoadAdError extends AdError {

	public LoadAdError(int code, String message, String domain) {
		super(code, message, domain);
	}
}
