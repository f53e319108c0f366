// Stand-in for the snow effect library class: a transparent View of falling flakes.
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.util.Random;

/**
 * Flakes are held in parallel arrays indexed by flake. Each onDraw moves them by the time since
 * the last frame and schedules the next frame. Once running is false, onDraw returns before
 * scheduling, and nothing in this class sets running back to true.
 */
public class SnowEffect extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random rnd = new Random();
	private final int w, h;
	private final float[] x, y, r, speed;
	private boolean running;
	private long last;

	// The last argument is not used by this stand-in.
	public SnowEffect(Context context, int width, int height, int count, boolean enabled, boolean unused) {
		super(context);
		w = width; h = height; running = enabled;
		x = new float[count]; y = new float[count]; r = new float[count]; speed = new float[count];
		paint.setColor(Color.WHITE);
		// Starting heights are spread over the whole view, so the first frame already shows snow
		// everywhere instead of a band at the top.
		for (int i = 0; i < count; i++) reset(i, rnd.nextFloat() * h);
	}

	private void reset(int i, float top) {
		x[i] = rnd.nextFloat() * w;
		y[i] = top;
		// Radius is 1 to 3 times w/360: at a width of 720 px, flakes are 2 to 6 px.
		r[i] = w / 360f * (1 + rnd.nextFloat() * 2);
		// At a height of 1280 px, speeds range from 80 to 240 px/s.
		speed[i] = h / 8f * (0.5f + rnd.nextFloat()); // pixels per second
	}

	public void setSnowDisabled() {
		running = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!running) return;
		long now = AnimationUtils.currentAnimationTimeMillis();
		// The first frame moves nothing, and a gap longer than 100 ms counts as 100 ms, so flakes
		// do not jump after a pause.
		float dt = last == 0 ? 0 : Math.min(now - last, 100) / 1000f;
		last = now;
		for (int i = 0; i < x.length; i++) {
			y[i] += speed[i] * dt;
			// A sine of the height, offset by the index, sways each flake sideways on its own
			// phase.
			x[i] += (float) Math.sin(y[i] / 40f + i) * r[i] * dt * 10;
			// A flake past the bottom edge is reused just above the top, so the flake count never
			// changes.
			if (y[i] > h + r[i]) reset(i, -r[i]);
			canvas.drawCircle(x[i], y[i], r[i], paint);
		}
		postInvalidateOnAnimation();
	}
}
