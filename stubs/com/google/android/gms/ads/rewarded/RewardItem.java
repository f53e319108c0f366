// Stand-in for Google Mobile Ads: no network, no real ads.
package com.google.android.gms.ads.rewarded;

/**
 * No getType here, unlike the Mobile Ads RewardItem.
 */
public interface RewardItem {
	int getAmount();
}
