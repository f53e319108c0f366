/*
 * Two ways to put a blurred copy of a picture's shape behind it. Both go through draw, which
 * builds a larger bitmap, paints the blurred alpha mask in one colour, then draws the picture over
 * it.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.BlurMaskFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Stand-in for the maker's picture helper: drop shadow and glow. */
public class ShadowImage {
	/** A new bitmap, size px larger each way, with a grey shadow down-right of the picture. */
	public static Bitmap generateShadow(Bitmap src, int size) {
		// With size 8 the bitmap grows by 8 px; the shadow sits 4 px right and down with a 4 px
		// blur, and the picture stays at the top-left.
		return draw(src, size, size / 2f, 0, size / 2f, 0x88000000);
	}

	/** Replaces the view's picture by itself with a glow of the given colour, size px all round. */
	public static void generateShadow(ImageView view, int size, int color) {
		// The faces are set as bitmaps.
		if (!(view.getDrawable() instanceof BitmapDrawable)) return;
		Bitmap src = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The picture moves in by size px, and the glow, blurred by size, sits at the same spot
		// under it, so it spreads evenly on all sides.
		view.setImageBitmap(draw(src, 2 * size, size, size, size, color));
	}

	// Canvas grown by grow px; the blurred shape (radius blur) at shadowAt, the picture at picAt.
	private static Bitmap draw(Bitmap src, int grow, float shadowAt, float picAt, float blur, int color) {
		Bitmap out = Bitmap.createBitmap(src.getWidth() + grow, src.getHeight() + grow, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		if (blur > 0) p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
		// extractAlpha keeps only the shape, so the paint colour alone sets the shadow's colour.
		c.drawBitmap(src.extractAlpha(), shadowAt, shadowAt, p);
		c.drawBitmap(src, picAt, picAt, null);
		return out;
	}
}
