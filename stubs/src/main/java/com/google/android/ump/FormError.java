// Stand-in for Google's SDK class com.google.android.ump.FormError, not served here.
package com.google.android.ump;

/**
 * An error from the consent SDK.
 */
public class FormError {

	private final String mMessage;

	public FormError(int errorCode, String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
