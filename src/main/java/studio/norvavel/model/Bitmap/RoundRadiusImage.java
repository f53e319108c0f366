/*
 * Masks a picture with a rounded rectangle in two passes on one canvas: first the shape, then the
 * picture, which is kept only where the shape was drawn.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** Stand-in for the maker's picture helper: rounded corners. */
public class RoundRadiusImage {
	/** A new bitmap of the same size with corners rounded by radius. */
	public static Bitmap generateRoundRadius(Bitmap src, int radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		c.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, p);
		// SRC_IN keeps the picture's pixels only where the rounded shape is, so the cut corners
		// stay transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(src, 0, 0, p);
		return out;
	}
}
