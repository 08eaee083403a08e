// Stand-in for Google's SDK class com.google.android.ump.ConsentForm, not served here.
package com.google.android.ump;

/**
 * A consent form; only its dismissal listener is used.
 */
public interface ConsentForm {

	/** Called when the consent form is dismissed, with the error if any, else null. */
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}
}
