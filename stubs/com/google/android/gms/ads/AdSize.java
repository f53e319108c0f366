// Stand-in for Google Mobile Ads: no network, no real ads; only the banner size the game uses (in dp).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize FULL_BANNER = new AdSize(468, 60);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
