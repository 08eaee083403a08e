// Stand-in for Google's SDK class com.google.ads.mediation.admob.AdMobAdapter, not served here.
package com.google.ads.mediation.admob;

/**
 * Used only as the key of the AdMob network extras bundle.
 */
public class AdMobAdapter {
}
