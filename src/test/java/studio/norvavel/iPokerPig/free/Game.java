/*
 * Launches mainProgram under Robolectric and drives it the way a player would. AsyncTask
 * background steps go into a queue and run only inside idle(), together with the main looper and a
 * draw of the window, so the game moves only while idle() runs. start, dealt and returning build a
 * game in a chosen state; the action helpers tap cards, press keys and pick pictures; get, call
 * and stored read private fields, methods and the settings database.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: starts the game as the launcher does and drives its looper and background tasks. */
class Game {
	final ActivityController<mainProgram> controller;
	final mainProgram activity;
	/** The AsyncTasks' background steps, run by idle(). */
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
	/**
	 * Interrupts the background steps' sleeps (the computers' 0.5 s wait ends at once, as the
	 * game allows), so that whole games run quickly.
	 */
	boolean skipWaits = true;

	private Game(Intent intent) {
		// Installed before the activity is built, so tasks started during setup are queued too;
		// the executor is static, so the newest Game replaces the queue of any earlier one.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		controller = Robolectric.buildActivity(mainProgram.class, intent);
		activity = controller.setup().get();
	}

	static Game start(Intent intent) {
		return new Game(intent);
	}

	/** A first start whose rules dialog is closed with OK: the cards are dealt. */
	static Game dealt() {
		Game g = start(null);
		g.acceptRules();
		return g;
	}

	/**
	 * A returning player: a first start, the back key (which saves), then the stored settings row
	 * changed by the given assignments (e.g. "current_score = ?"), then a new start with its deal.
	 */
	static Game returning(Intent intent, String assignments, Object... values) {
		Game g = start(intent);
		g.acceptRules();
		g.activity.onBackPressed();
		// Two 100 ms steps let the back key's work run before the database is opened.
		g.idle(100);
		SQLiteDatabase db = g.db();
		// assignments is a SET fragment whose ? marks are bound from values in order, e.g.
		// "current_score = ?" with 40; with no where clause, every row changes.
		db.execSQL("update preferenceSetup set " + assignments, values);
		db.close();
		// The first activity finishes its lifecycle before the second start.
		g.controller.pause().stop().destroy();
		g = start(intent);
		g.acceptRules();
		return g;
	}

	/**
	 * Runs the looper and the background tasks for the given game time, drawing the window each
	 * step: view animations advance, and end, only when drawn.
	 */
	void idle(long millis) {
		// The bound is inclusive: idle(100) runs two steps, 200 ms of looper time, and idle(2000)
		// runs 21.
		for (long t = 0; t <= millis; t += 100) {
			// Drains the whole queue, including tasks that queued tasks add; Thread.interrupted()
			// after each run clears the flag so it reaches neither the next task nor the looper.
			for (Runnable r; (r = tasks.poll()) != null; Thread.interrupted()) {
				// Set before the run, so a sleep inside the background step throws
				// InterruptedException at once.
				if (skipWaits) Thread.currentThread().interrupt();
				r.run();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View root = activity.getWindow().getDecorView();
			if (frame == null && root.getWidth() > 0)
				frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			if (frame != null) {
				// ViewRootImpl sets the drawing time that view animations read; a direct draw must too.
				try {
					Field info = View.class.getDeclaredField("mAttachInfo");
					info.setAccessible(true);
					Object attachInfo = info.get(root);
					Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
					time.setAccessible(true);
					time.setLong(attachInfo, SystemClock.uptimeMillis());
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				root.draw(new Canvas(frame));
			}
		}
	}

	private Bitmap frame;

	/** The card view of a card number: the last child with that id (the faces 1-3 come first). */
	ImageView card(int id) {
		ViewGroup table = activity.findViewById(R.id.mainContent);
		for (int i = table.getChildCount() - 1; i >= 0; i--) {
			View v = table.getChildAt(i);
			if (v instanceof ImageView && v.getId() == id) return (ImageView) v;
		}
		return null;
	}

	/** How many visible cards show a face: the backs all share one bitmap, each face has its own. */
	int handFaceUp() {
		// Example: 13 visible cards, 5 of them backs on one bitmap, give {back: 5, eight faces: 1
		// each}, so the count is 8.
		java.util.Map<Object, Integer> uses = new java.util.HashMap<>();
		for (int id = 0; id < 52; id++) {
			ImageView v = card(id);
			if (v == null || v.getVisibility() != View.VISIBLE) continue;
			Object b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
			uses.merge(b, 1, Integer::sum);
		}
		int n = 0;
		for (int c : uses.values()) if (c == 1) n++;
		return n;
	}

	/** Reads one of the game's fields (to decide a move or check what it stores). */
	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		// Throws AssertionError when no such field exists; a wrong T fails with ClassCastException
		// where the value is used.
		try {
			Field f = mainProgram.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls one of the game's own methods, for a rule a whole game cannot reach on purpose. */
	Object call(String name, Object... args) {
		// The first declared method matching name and argument count wins, whatever the types;
		// getDeclaredMethods has no fixed order, so between overloads with the same count either
		// may run.
		for (java.lang.reflect.Method m : mainProgram.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					m.setAccessible(true);
					return m.invoke(activity, args);
				} catch (java.lang.reflect.InvocationTargetException e) {
					// The game's own exception is unwrapped, so the test sees the cause itself.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no method " + name);
	}

	/** Closes the first run's rules dialog with its OK button, which deals. */
	void acceptRules() {
		// Throws NullPointerException when no dialog has been shown.
		android.app.AlertDialog rules = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		rules.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// 21 steps, 2.1 s of game time, for the deal to finish.
		idle(2000);
	}

	/** The player's hand as card numbers. */
	java.util.List<Integer> hand() {
		// gPageOrder[0] is the index of the player's last card: -1 gives an empty hand, and 2
		// gives num[0][0..2].
		int[][] num = get("gPageNum");
		int last = this.<int[]>get("gPageOrder")[0];
		java.util.List<Integer> cards = new java.util.ArrayList<>();
		for (int i = 0; i <= last; i++) cards.add(num[0][i]);
		return cards;
	}

	boolean myTurn() {
		// The player can move only as player 0, with no animation running and at least one card
		// left.
		return this.<Integer>get("gPlayer") == 0 && !this.<Boolean>get("gAnimationRunningFlag")
				&& this.<int[]>get("gPageOrder")[0] >= 0;
	}

	/** The lead suit of this circle, or -1 when the player leads. */
	int leadSuit() {
		int first = get("gThisCircleFirstPlayer");
		// card / 13 is the suit, so a leader's card 27 gives suit 2.
		return first == -1 ? -1 : this.<int[]>get("gThisCircleThrowPage")[first] / 13;
	}

	/** The first card of the hand that the rules allow now. */
	int firstLegal() {
		// With no lead, or no card of the lead suit, the first card is returned; an empty hand
		// throws.
		for (int c : hand()) if (c / 13 == leadSuit()) return c;
		return hand().get(0);
	}

	/** Taps a card twice: raise, then throw. */
	void throwCard(int card) {
		card(card).performClick();
		// The 100 ms idle lets the raise from the first tap happen before the second tap throws;
		// nothing idles after the second tap.
		idle(100);
		card(card).performClick();
	}

	/** Plays the player's turns with the first legal card until the result page shows. */
	void playToGameOver() {
		// Keeps going while cards remain (for at most 4000 steps) or while the result page is not
		// shown; reaching step 4000 without it fails.
		for (int step = 0; step < 4000 && this.<int[]>get("gPageOrder")[0] >= 0 || !gameOverShown(); step++) {
			if (step >= 4000) throw new AssertionError("the game did not end");
			if (myTurn() && this.<int[]>get("gPageOrder")[0] >= 0) throwCard(firstLegal());
			idle(200);
		}
	}

	boolean gameOverShown() {
		return get("gTvNewScore") != null && ((View) get("gTvNewScore")).isAttachedToWindow();
	}

	/** The game's settings database. */
	SQLiteDatabase db() {
		// The name comes from the game's gPreferenceDB field; the caller must close the database.
		return SQLiteDatabase.openDatabase(activity.getDatabasePath(this.<String>get("gPreferenceDB")).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** The first number the query gives, or -1 when it gives no row. */
	int stored(String sql) {
		SQLiteDatabase db = db();
		try (Cursor c = db.rawQuery(sql, null)) {
			// A stored -1 and a query with no row give the same answer.
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			db.close();
		}
	}

	void menuKey() {
		// Only a key-down event is sent; the nine 100 ms steps let the drawer react.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle(800);
	}

	/** Opens the drawer with the menu key and taps row i; returns the latest dialog. */
	AlertDialog sidebarRow(int i) {
		menuKey();
		ListView l = activity.findViewById(R.id.slideMenuList);
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		idle(800);
		// If the tap opens no dialog, this is whichever dialog was shown last before it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The value drawer row i shows once the menu key has refreshed the drawer. */
	String sidebarShows(int i) {
		menuKey();
		ListView l = activity.findViewById(R.id.slideMenuList);
		String s = ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.library_sidebar_desc)).getText().toString();
		menuKey();
		return s;
	}

	/** Answers the image picker with a new picture of one colour, then runs the crop stand-in and hands its result back. */
	void pickPicture(int colour) throws IOException {
		ShadowActivity a = shadowOf(activity);
		ShadowActivity.IntentForResult pick = a.getNextStartedActivityForResult();
		// The picker comes inside a chooser, so its own intent is the EXTRA_INTENT, as
		// FileInfo.OpenChooseImageActivity sends it.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// One file per colour in the cache folder; a second call with the same colour overwrites
		// it.
		File f = new File(activity.getCacheDir(), "p" + colour + ".png");
		Bitmap b = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		try (FileOutputStream os = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		// The picture comes back as a file Uri; the game must answer by starting the crop activity
		// for a result, or the next line finds nothing.
		a.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		ShadowActivity.IntentForResult crop = a.getNextStartedActivityForResult();
		// The crop activity is really built and set up, and its result code and intent are handed
		// back as its answer.
		ShadowActivity c = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
		a.receiveResult(crop.intent, c.getResultCode(), c.getResultIntent());
		idle(300);
	}

	/** Every view of the type in the tree. */
	static <T> List<T> views(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
		return out;
	}
}
