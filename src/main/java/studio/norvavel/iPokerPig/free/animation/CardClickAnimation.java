// The card click animation: type 1 shows the fire picture over the thrown card for
// the given milliseconds, type 2 bursts sparks from it through the ExplosionField, 0 does nothing.
package studio.norvavel.iPokerPig.free.animation;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import studio.norvavel.iPokerPig.free.R;
import studio.norvavel.library.effect.explosion.ExplosionField;

/**
 * onPreExecute runs on the UI thread and places the fire picture or starts the burst.
 * doInBackground only hands the duration through, and onPostExecute schedules removal of the
 * picture. Type 2 adds no view, so nothing needs removing.
 */
public class CardClickAnimation extends AsyncTask<Integer, Void, Integer> {
	private final Context context;
	private final RelativeLayout table;
	private final View card;
	private final ExplosionField field;
	private final int size, type;
	private ImageView fire;

	public CardClickAnimation(Context context, RelativeLayout table, View card, ExplosionField field,
			int width, int height, int type) {
		this.context = context;
		this.table = table;
		this.card = card;
		this.field = field;
		// The fire is a square a quarter of the smaller dimension: 1080×1920 gives 270 px.
		this.size = Math.min(width, height) / 4;
		this.type = type;
	}

	// Runs inside execute(), before the game moves the card, so the card is still in its place.
	@Override
	protected void onPreExecute() {
		if (type == 1) {
			int[] c = new int[2], t = new int[2];
			card.getLocationInWindow(c);
			table.getLocationInWindow(t);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			// The fire is centred on the card in table coordinates. Example: a card at window x
			// 300 that is 200 px wide, on a table at x 0, gives 300 + (200 − 270) / 2 = 265, so
			// the fire spreads 35 px past each side.
			lp.leftMargin = c[0] - t[0] + (card.getWidth() - size) / 2;
			lp.topMargin = c[1] - t[1] + (card.getHeight() - size) / 2;
			fire = new ImageView(context);
			fire.setImageResource(R.drawable.gifa_005);
			table.addView(fire, lp);
		} else if (type == 2 && field != null) {
			field.explode(card);
		}
	}

	// No sleep here: that would hold up the game's own tasks on the shared serial executor.
	@Override
	protected Integer doInBackground(Integer... millis) {
		return millis[0];
	}

	@Override
	protected void onPostExecute(Integer millis) {
		if (fire != null) {
			final ImageView f = fire;
			// The delay counts from when onPostExecute runs, not from when the fire first
			// appeared.
			table.postDelayed(() -> table.removeView(f), millis);
		}
	}
}
