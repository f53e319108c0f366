// Stand-in for the explosion library class: a transparent View over the window that bursts
// particles from a view's place; each burst fades out and is dropped after a second.
package studio.norvavel.library.effect.explosion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each call to explode adds a burst of 40 sparks. onDraw derives every spark's position and fade
 * from its age, removes sparks older than LIFE, and keeps scheduling frames only while any remain.
 */
public class ExplosionField extends View {
	private static final long LIFE = 1000;
	private static final int[] COLORS = {0xFFFFD600, 0xFFFF5722, 0xFFE91E63, 0xFF00E5FF, 0xFF76FF03};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random rnd = new Random();
	private final List<Spark> parts = new ArrayList<>();

	/**
	 * start is compared with AnimationUtils time in onDraw, so all sparks of one burst share the
	 * same age.
	 */
	private static class Spark {
		float x, y, vx, vy; // start place and speed in px/s
		int color;
		long start;
	}

	public ExplosionField(Context context) {
		super(context);
	}

	/**
	 * The field is added over the whole content view at full size, so bursts can draw over any
	 * view inside it.
	 */
	public static ExplosionField attach2Window(Activity activity) {
		ExplosionField field = new ExplosionField(activity);
		((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).addView(field,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	/** Bursts particles from where the view is now; the view itself is left alone. */
	public void explode(View view) {
		int[] v = new int[2], f = new int[2];
		view.getLocationOnScreen(v);
		getLocationOnScreen(f);
		// The view's centre is found from screen positions, so the burst lands in the right place
		// whatever parents lie between the view and the field.
		float cx = v[0] - f[0] + view.getWidth() / 2f, cy = v[1] - f[1] + view.getHeight() / 2f;
		// At a view width of 100 px the reach is 200 px and spark speeds run from 60 to 260 px/s;
		// views narrower than 60 px use 120 px.
		float reach = Math.max(view.getWidth(), 60) * 2;
		long now = AnimationUtils.currentAnimationTimeMillis();
		for (int i = 0; i < 40; i++) {
			double a = rnd.nextDouble() * Math.PI * 2, s = reach * (0.3 + rnd.nextDouble());
			Spark p = new Spark();
			p.x = cx; p.y = cy; p.vx = (float) (Math.cos(a) * s); p.vy = (float) (Math.sin(a) * s);
			// The five colours take turns, so each 40-spark burst has 8 sparks of each.
			p.color = COLORS[i % COLORS.length]; p.start = now;
			parts.add(p);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = AnimationUtils.currentAnimationTimeMillis();
		// The loop runs backwards so that remove(i) does not skip the next spark.
		for (int i = parts.size() - 1; i >= 0; i--) {
			Spark p = parts.get(i);
			long age = now - p.start;
			if (age >= LIFE) { parts.remove(i); continue; }
			float t = age / 1000f;
			paint.setColor(p.color);
			// The alpha must be set after setColor, because setColor also replaces the alpha. It
			// falls linearly: at age 250 ms it is 255 × 750 / 1000 = 191. The downward pull adds
			// 400·t² px, which is 400 px at one second.
			paint.setAlpha((int) (255 * (LIFE - age) / LIFE));
			// a little gravity pulls the sparks down
			canvas.drawCircle(p.x + p.vx * t, p.y + p.vy * t + 400 * t * t, 6, paint);
		}
		// Once the last spark is gone, no more frames are requested, so an idle field does no
		// drawing work.
		if (!parts.isEmpty()) postInvalidateOnAnimation();
	}
}
