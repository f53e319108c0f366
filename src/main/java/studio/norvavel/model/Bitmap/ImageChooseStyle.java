/*
 * Letterboxes a picture into a new transparent bitmap of the asked size; the mode argument is not
 * read.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the maker's picture helper: fit a picture to a size. */
public class ImageChooseStyle {
	/**
	 * A new width x height bitmap with the picture scaled to fit inside it, centred, keeping its
	 * proportions (mode 1, the only one the game uses).
	 */
	public static Bitmap Adjust(Bitmap src, int mode, int width, int height) {
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The smaller ratio fits both sides: fitting 200 x 100 into 100 x 100 gives s = 0.5, a 100
		// x 50 picture drawn from y 25 to 75 with transparency above and below.
		float s = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
		float w = src.getWidth() * s, h = src.getHeight() * s;
		new Canvas(out).drawBitmap(src, null,
				new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
