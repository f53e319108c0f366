// Stand-in for Google Mobile Ads: no network, no real ads; the banner is a plain grey band reading "AD".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize size) {
		float d = getResources().getDisplayMetrics().density;
		setMinWidth((int) (size.width * d));
		setMinHeight((int) (size.height * d));
	}

	/**
	 * Paints "AD" at once here, while Mobile Ads fetches an ad over the network.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("AD");
	}
}
