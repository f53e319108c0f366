// Stand-in for the blink animation: fades the view's alpha down and back the given number of times.
package studio.norvavel.model.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Started with execute and a count: the background step only passes the count on to onPostExecute,
 * which starts the fade on the main thread.
 */
public class ImageViewAlphaAnimation extends AsyncTask<Integer, Void, Integer> {
	private final ImageView view;

	public ImageViewAlphaAnimation(ImageView view) {
		this.view = view;
	}

	@Override
	protected Integer doInBackground(Integer... times) {
		return times[0];
	}

	@Override
	protected void onPostExecute(Integer times) {
		if (times <= 0) return; // a repeat count of -1 would blink forever
		ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0.2f);
		a.setDuration(250);
		a.setRepeatMode(ValueAnimator.REVERSE);
		// Each blink is a fade down plus a fade back: 3 blinks repeat 5 times, giving 6 legs of
		// 250 ms, 1.5 s in all.
		a.setRepeatCount(times * 2 - 1); // ends back at the start alpha
		a.start();
	}
}
