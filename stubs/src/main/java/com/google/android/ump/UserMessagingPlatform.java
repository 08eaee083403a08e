// Stand-in for Google's SDK class com.google.android.ump.UserMessagingPlatform, not served here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the consent SDK. This stand-in never shows a form.
 */
public final class UserMessagingPlatform {

	private static final ConsentInformation gConsentInformation = new ConsentInformation();

	private UserMessagingPlatform() {
	}

	/**
	 * The single ConsentInformation of this process.
	 */
	public static ConsentInformation getConsentInformation(Context context) {
		return gConsentInformation;
	}

	/**
	 * Shows no form and calls the listener at once with no error.
	 */
	public static void loadAndShowConsentFormIfRequired(Activity activity,
			ConsentForm.OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
