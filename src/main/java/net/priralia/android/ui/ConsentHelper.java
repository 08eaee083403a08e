package net.priralia.android.ui;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers ad consent through the consent SDK and hands the result to an AdInitializer.
 */
public class ConsentHelper {

	private static final String TAG = "ConsentHelper";

	private ConsentHelper() {
	}

	/**
	 * Updates the consent information, shows the consent form if one is required, then calls
	 * initializer.initializeAds. Personalised ads are allowed only when consent is not required.
	 * If the update fails, ads follow canRequestAds() and are never personalised.
	 */
	public static void initializeConsentInformation(final Activity activity, final AdInitializer initializer) {
		final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
		consentInformation.requestConsentInfoUpdate(activity, params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
								new ConsentForm.OnConsentFormDismissedListener() {
									@Override
									public void onConsentFormDismissed(FormError formError) {
										initializer.initializeAds(consentInformation.canRequestAds(),
												consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED);
									}
								});
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
						Log.w(TAG, "Consent info update failed: " + formError.getMessage());
						initializer.initializeAds(consentInformation.canRequestAds(), false);
					}
				});
	}
}
