// Stand-in for Google's SDK class com.google.android.ump.ConsentRequestParameters, not served here.
package com.google.android.ump;

/**
 * Parameters of a consent information update; this stand-in carries none.
 */
public class ConsentRequestParameters {

	private ConsentRequestParameters() {
	}

	/**
	 * Builds ConsentRequestParameters.
	 */
	public static class Builder {

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
