package net.priralia.android.ui;

/**
 * Receives the outcome of the ad consent step and starts ads accordingly.
 */
public interface AdInitializer {

	/**
	 * @param allowAds whether ads may be requested at all
	 * @param allowPersonalizeAds whether the ads may be personalised
	 */
	void initializeAds(boolean allowAds, boolean allowPersonalizeAds);
}
