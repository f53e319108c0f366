// Stand-in for the sakura effect library class: a transparent View of falling, turning petals.
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.util.Random;

/**
 * Keeps COUNT petals in parallel arrays, where index i is the same petal in every array; each
 * onDraw moves every petal by the elapsed time, then asks for the next frame.
 */
public class SakuraEffect extends View {
	private static final int COUNT = 30;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random rnd = new Random();
	private final int w, h;
	private final float[] x = new float[COUNT], y = new float[COUNT], angle = new float[COUNT], speed = new float[COUNT];
	private final float size;
	private boolean running;
	private long last;

	public SakuraEffect(Context context, int width, int height, boolean enabled) {
		super(context);
		w = width; h = height; running = enabled;
		// Petal half-width: a 600 px wide view gives 10 px, so each petal is a 20 x 10 oval.
		size = w / 60f;
		paint.setColor(0xFFF8BBD0);
		// Start heights spread over the whole view, so the first frame is already full instead of
		// every petal entering from the top.
		for (int i = 0; i < COUNT; i++) reset(i, rnd.nextFloat() * h);
	}

	private void reset(int i, float top) {
		x[i] = rnd.nextFloat() * w;
		y[i] = top;
		angle[i] = rnd.nextFloat() * 360;
		// With h = 1000 the speed is 50 to 150 px/s, so a petal falls through the view in about 7
		// to 20 seconds.
		speed[i] = h / 10f * (0.5f + rnd.nextFloat()); // pixels per second
	}

	public void setSakuraDisabled() {
		running = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!running) return;
		long now = AnimationUtils.currentAnimationTimeMillis();
		// Zero on the first frame; capped at 100 ms so a long gap between frames does not make
		// petals jump.
		float dt = last == 0 ? 0 : Math.min(now - last, 100) / 1000f;
		last = now;
		for (int i = 0; i < COUNT; i++) {
			y[i] += speed[i] * dt;
			x[i] += speed[i] * dt * 0.3f; // drift with the wind
			angle[i] += 90 * dt;
			// A petal past the bottom or right edge restarts just above the top with a new x, turn
			// and speed.
			if (y[i] > h + size || x[i] > w + size) reset(i, -size);
			canvas.save();
			canvas.rotate(angle[i], x[i], y[i]);
			canvas.drawOval(x[i] - size, y[i] - size / 2, x[i] + size, y[i] + size / 2, paint);
			canvas.restore();
		}
		// Only a running view asks for another frame; once running is false the next draw returns
		// early, shows no petals and ends the loop.
		postInvalidateOnAnimation();
	}
}
