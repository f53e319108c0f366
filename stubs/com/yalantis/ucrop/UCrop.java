// Stand-in for the uCrop library (not on Maven Central): a small replacement that hands the crop
// to its own UCropActivity, with only the builder calls the game makes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
	public static final int REQUEST_CROP = 69;
	static final String EXTRA_OUTPUT = "ucrop.out", EXTRA_X = "ucrop.x", EXTRA_Y = "ucrop.y",
			EXTRA_MAX_W = "ucrop.maxW", EXTRA_MAX_H = "ucrop.maxH";

	private final Intent intent = new Intent();

	private UCrop(Uri source, Uri destination) {
		intent.setData(source);
		intent.putExtra(EXTRA_OUTPUT, destination.toString());
	}

	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(source, destination);
	}

	public UCrop withAspectRatio(float x, float y) {
		intent.putExtra(EXTRA_X, x).putExtra(EXTRA_Y, y);
		return this;
	}

	public UCrop withMaxResultSize(int width, int height) {
		intent.putExtra(EXTRA_MAX_W, width).putExtra(EXTRA_MAX_H, height);
		return this;
	}

	public void start(Activity activity) {
		intent.setClass(activity, UCropActivity.class);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
