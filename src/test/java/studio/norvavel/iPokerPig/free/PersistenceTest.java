/*
 * Robolectric tests that the preferenceSetup row saved by one activity start is read back by the
 * next. Each test first runs returning: one start, back to save, a copy of the saved row into
 * before, an update with the fixed values, then a fresh start. The test then checks the screen,
 * the sidebar texts and the row read directly from the database. Every test ends in restore, which
 * writes before back and starts once more. Those later starts are needed because the choices and
 * unlocks live in shared state, which the next test in the same run would otherwise inherit.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.SeekBar;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersistenceTest {
	/** Columns the launch intent sets on every start; the database does not feed them back. */
	private static final List<String> FROM_INTENT = Arrays.asList("admob_keyword", "background_type", "background_type2",
			"background_alpha_mark_color", "music_type", "sound_enable", "switch_animator", "ads_cover_type",
			"player_voice_flag", "snow_enable", "snow_start_year", "ch_new_year_start_year");

	/** Job 16: score, max score, an unlock, a choice, the throw speed and the game count saved by one start come back in the next, which deals at once. */
	@Test
	public void laterStartReadsBackWhatTheFirstSaved() {
		ContentValues before = new ContentValues(), fix = new ContentValues();
		fix.put("current_score", 1500);
		fix.put("max_score", 1500);
		fix.put("card_type_newyear_unlock", 0);
		// The fixed 1500 leaves room for the unlock below, and card_type_newyear_unlock 0 makes
		// that unlock start locked.
		Game g = returning(before, fix, false);
		try {
			g.acceptRules();
			g.sidebarRow(12);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((SeekBar) d.findViewById(R.id.seekBar1)).setProgress(0);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			g.idle(100);
			g.sidebarRow(2);
			// Item 5 of the card-type choice, once confirmed, takes the score from 1500 to 1000,
			// and card_type_newyear_unlock later reads 1.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
			g.idle(100);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			g.idle(500);
			assertEquals(1000, (int) g.get("gCurrentScore"));
			g.playToGameOver();
			int score = g.get("gCurrentScore"), max = g.get("gMaxScore");
			for (Button b : Game.views(g.activity.getWindow().getDecorView(), Button.class))
				if (b.getText().toString().equals(g.activity.getString(R.string.button_reset))) b.performClick();
			g.idle(1000);
			g.activity.onBackPressed();
			g.idle(100);
			// Back asks for confirmation first; only its positive button finishes the activity and
			// saves.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			g.idle(100);
			assertTrue(g.activity.isFinishing());

			// Counting the rules dialogs before and after the next start shows that the restart
			// does not show the rules again.
			int rules = rulesShown(g);
			g = Game.start(null);
			g.idle(2500);
			assertEquals(rules, rulesShown(g));
			assertEquals(13, g.handFaceUp());
			assertEquals(g.activity.getString(R.string.label_title_score) + score + " " + g.activity.getString(R.string.label_title_max_score)
					+ max, g.activity.getTitle().toString().trim());
			assertEquals(1, (int) g.get("g_time"));
			assertEquals("0.1 " + g.activity.getString(R.string.label_speed_second), g.sidebarShows(12));
			assertEquals(g.activity.getString(R.string.menu_card_type_chinese_new_year), g.sidebarShows(2));
			ContentValues row = row(g);
			assertEquals(1, (int) row.getAsInteger("card_type_newyear_unlock"));
			assertEquals(100, (int) row.getAsInteger("throw_speed"));
		} finally {
			restore(g, before);
		}
	}

	/** Rule: every setting the game reads back (scores, unlocks, choices, names, voices, speeds, switches) is saved unchanged. */
	@Test
	public void everyStoredSettingRoundTrips() {
		ContentValues before = new ContentValues(), fix = new ContentValues();
		Object[] chosen = {"time", 7, "get_admob_date", "20240102", "card_type", 2, "screen_orientation", 1,
				"background_alpha", 77, "card_style", 8, "card_front_canvas", 2, "card_num", 9, "max_score", 2500,
				"current_score", 1500, "card_resolution", 1, "player1_name", "Ann", "player2_name", "Bob",
				"player3_name", "Cid", "player0_voice", 3, "player1_voice", 4, "player2_voice", 5, "player3_voice", 6,
				"winner_transparent_card", 1, "click_anim_type", 0, "throw_speed", 800, "vote_dialog_status", 0,
				"unlock_general_score", 500, "unlock_define_pic_score", 1000, "unlock_define_user_score", 2000,
				"game_process_desc", 0};
		// Values are stored as strings, and the round-trip check compares strings, so an integer
		// column that saves 800 as 800 passes.
		for (int i = 0; i < chosen.length; i += 2) fix.put((String) chosen[i], chosen[i + 1].toString());
		Game g = returning(before, fix, true);
		try {
			g.idle(2500);
			assertEquals(13, g.handFaceUp());
			assertEquals(g.activity.getString(R.string.label_title_score) + "1500 " + g.activity.getString(R.string.label_title_max_score)
					+ "2500", g.activity.getTitle().toString().trim());
			assertEquals("0.8 " + g.activity.getString(R.string.label_speed_second), g.sidebarShows(12));
			// Under these stored values, sidebar row 13 is expected to read the restart-dialog
			// "no" label.
			assertEquals(g.activity.getString(R.string.label_restart_dialog_no), g.sidebarShows(13));
			// Back saves again without a confirm step before the row is read; a column that the
			// game changed or failed to keep would then differ from fix.
			g.activity.onBackPressed();
			g.idle(100);
			ContentValues after = row(g);
			for (String col : fix.keySet()) assertEquals(col, fix.getAsString(col), after.getAsString(col));
		} finally {
			restore(g, before);
		}
	}

	/**
	 * First start, back (saves); keeps that row in before; stores fix over it (with every, each other column
	 * the game reads back gets its own number); then starts again.
	 */
	private static Game returning(ContentValues before, ContentValues fix, boolean every) {
		Game g = Game.start(null);
		g.acceptRules();
		g.activity.onBackPressed();
		g.idle(100);
		before.putAll(row(g));
		// With every set, each remaining readable column gets a distinct value from 10 upward, so
		// one column read into another's place shows up as a mismatch.
		int v = 10;
		for (String col : before.keySet())
			if (every && !FROM_INTENT.contains(col) && !fix.containsKey(col)) fix.put(col, String.valueOf(v++));
		update(g, fix);
		g.controller.pause().stop().destroy();
		// The old activity is ended before the new start so that only the new one reads the
		// updated row.
		return Game.start(null);
	}

	/** Puts the first row back and starts once more, so the next test finds the shared choices and unlocks as they were. */
	private static void restore(Game g, ContentValues before) {
		update(g, before);
		g.controller.pause().stop().destroy();
		// This last start reads the restored row and leaves the shared state as the first start
		// had it.
		Game.start(null);
	}

	private static int rulesShown(Game g) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && g.activity.getString(R.string.label_game_rule_desc).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				n++;
		return n;
	}

	private static ContentValues row(Game g) {
		SQLiteDatabase db = g.db();
		try (Cursor c = db.rawQuery("select * from preferenceSetup", null)) {
			// The game keeps exactly one preferenceSetup row; any other count fails here before a
			// row is copied.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			ContentValues cv = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, cv);
			return cv;
		} finally {
			db.close();
		}
	}

	private static void update(Game g, ContentValues values) {
		SQLiteDatabase db = g.db();
		// With no where clause the update writes every row, which is the single preferenceSetup
		// row.
		db.update("preferenceSetup", values, null, null);
		db.close();
	}
}
