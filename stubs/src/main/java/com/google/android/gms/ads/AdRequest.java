// Stand-in for Google's SDK class com.google.android.gms.ads.AdRequest, not served here.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad request, holding network extras bundles keyed by adapter class.
 */
public class AdRequest {

	private final Map<Class<?>, Bundle> mNetworkExtras;

	private AdRequest(Map<Class<?>, Bundle> networkExtras) {
		mNetworkExtras = networkExtras;
	}

	/**
	 * Builds an AdRequest.
	 */
	public static class Builder {

		private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			mNetworkExtras.put(adapterClass, networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashMap<>(mNetworkExtras));
		}
	}
}
