// Stand-in for Google Mobile Ads (AdMob mediation adapter): only the class the game names as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
