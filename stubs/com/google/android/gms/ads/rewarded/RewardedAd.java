// Stand-in for Google Mobile Ads: no network, no real ads; load always succeeds on the main thread,
// show reports shown, a reward of 1, then dismissed, as a watched ad does.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
	private FullScreenContentCallback callback;

	private RewardedAd() {}

	public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		if (callback != null) callback.onAdShowedFullScreenContent();
		// Rewards inside show, whether a callback is set or not, while Mobile Ads rewards only
		// once the user has watched enough.
		listener.onUserEarnedReward(() -> 1);
		if (callback != null) callback.onAdDismissedFullScreenContent();
	}
}
