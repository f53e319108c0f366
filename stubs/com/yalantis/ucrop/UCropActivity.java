// Stand-in for the uCrop library's crop screen: no UI; cuts the largest centred part of the asked
// ratio, scales it down to fit the maximum size and writes it as JPEG to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Uri out = Uri.parse(in.getStringExtra(UCrop.EXTRA_OUTPUT));
		// Any failure ends as RESULT_CANCELED here, while uCrop's activity returns
		// UCrop.RESULT_ERROR instead.
		setResult(RESULT_CANCELED);
		try {
			Bitmap src;
			try (InputStream is = getContentResolver().openInputStream(in.getData())) {
				src = BitmapFactory.decodeStream(is);
			}
			if (src != null) {
				float ax = in.getFloatExtra(UCrop.EXTRA_X, 1), ay = in.getFloatExtra(UCrop.EXTRA_Y, 1);
				int w = src.getWidth(), h = src.getHeight();
				// Full width if the ratio fits in the height, else full height.
				int cw = w, ch = Math.round(w * ay / ax);
				if (ch > h) {
					ch = h;
					cw = Math.min(w, Math.round(h * ax / ay));
				}
				float s = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_W, cw) / cw,
						(float) in.getIntExtra(UCrop.EXTRA_MAX_H, ch) / ch));
				Bitmap res = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
				res = Bitmap.createScaledBitmap(res, Math.max(1, Math.round(cw * s)), Math.max(1, Math.round(ch * s)), true);
				try (OutputStream os = "file".equals(out.getScheme())
						? new FileOutputStream(out.getPath()) : getContentResolver().openOutputStream(out)) {
					res.compress(Bitmap.CompressFormat.JPEG, 90, os);
				}
				// The output goes in the result's data, while uCrop puts it in an extra read by
				// UCrop.getOutput.
				setResult(RESULT_OK, new Intent().setData(out));
			}
		} catch (Exception e) {
			// Unreadable source or unwritable destination: stays RESULT_CANCELED.
		}
		finish();
	}
}
