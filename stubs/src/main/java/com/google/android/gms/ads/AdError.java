// Stand-in for Google's SDK class com.google.android.gms.ads.AdError, not served here.
package com.google.android.gms.ads;

/**
 * An ad error; of its code, message and domain only the message is kept.
 */
public class AdError {

	private final String mMessage;

	public AdError(int code, String message, String domain) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
