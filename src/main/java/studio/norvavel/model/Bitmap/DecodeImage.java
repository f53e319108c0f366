/*
 * Reads a picture file and, when both sizes are positive, stretches it to exactly width x height
 * with no regard for proportions, so asking 100 x 50 of a square picture distorts it.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the maker's picture helper: read a picture file. */
public class DecodeImage {
	/** The file's picture scaled to width x height (0, 0 = natural size); null when unreadable. */
	public static Bitmap decodeFile(String path, int width, int height) {
		Bitmap b = BitmapFactory.decodeFile(path);
		if (b == null || width <= 0 || height <= 0) return b;
		return Bitmap.createScaledBitmap(b, width, height, true);
	}
}
