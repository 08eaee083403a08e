// Stand-in for Google's SDK class com.google.android.ump.ConsentInformation, not served here.
package com.google.android.ump;

import android.app.Activity;

/**
 * Consent state. There is no consent server here, so an update answers at once with NOT_REQUIRED.
 */
public class ConsentInformation {

	private int mConsentStatus = ConsentStatus.UNKNOWN;
	private boolean mUpdated;

	ConsentInformation() {
	}

	/**
	 * Sets the status to NOT_REQUIRED and calls the success listener at once.
	 */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener successListener,
			OnConsentInfoUpdateFailureListener failureListener) {
		mConsentStatus = ConsentStatus.NOT_REQUIRED;
		mUpdated = true;
		successListener.onConsentInfoUpdateSuccess();
	}

	/**
	 * True once the consent information has been updated.
	 */
	public boolean canRequestAds() {
		return mUpdated;
	}

	public int getConsentStatus() {
		return mConsentStatus;
	}

	/**
	 * Values returned by getConsentStatus.
	 */
	public static final class ConsentStatus {
		public static final int UNKNOWN = 0;
		public static final int NOT_REQUIRED = 1;

		private ConsentStatus() {
		}
	}

	/** Called when the consent information was updated. */
	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	/** Called when the consent information could not be updated. */
	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}
}
