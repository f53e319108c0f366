// Stand-in for Google Mobile Ads: no network, no real ads; stand-in ads never fail, so an error carries nothing.
package com.google.android.gms.ads;

/**
 * No code, message or domain here, unlike the Mobile Ads AdError.
 */
public class AdError {
}
