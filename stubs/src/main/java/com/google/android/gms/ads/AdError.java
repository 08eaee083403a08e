// Stand-in for Google's SDK class com.google.android.gms.ads.AdError, not served here.
package com.google.android.gms.ads;

/**
 * An ad error: a code, a message and the domain it comes from.
 */
public class AdError {

	private final int mCode;
	private final String mMessage;
	private final String mDomain;

	public AdError(int code, String message, String domain) {
		mCode = code;
		mMessage = message;
		mDomain = domain;
	}

	public int getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}

	public String getDomain() {
		return mDomain;
	}
}
