// Stand-in for Google Mobile Ads: no network, no real ads; stand-in loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
