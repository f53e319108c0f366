/*
 * Exercises the table around the game itself: the refresh button's redeal vote, leaving through
 * the back key, interstitial and banner behaviour under stored settings and network state, and the
 * launch intent's extras for effects, background, sound and music. Each test starts a game with
 * Game.start, accepts the rules, and then drives views, keys and dialogs. idle lets time run so
 * delayed work completes. Stored settings are read or written straight through the preference
 * database named by gPreferenceDB.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import studio.norvavel.library.music.MyMusic;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {
	@After
	public void dropMusic() {
		// MyMusic.mp is static, so it outlives the activity. Clearing it keeps one test's player
		// from reaching the next.
		MyMusic.mp = null;
	}

	/** Job 8: the refresh button's vote dialog (answers, cancel, continue, hide box), then an immediate redeal. */
	@Test
	public void redealVoteDialog() {
		Game g = Game.start(null);
		g.acceptRules();
		FloatingActionButton refresh = g.activity.findViewById(R.id.fabRefresh);
		assertTrue(refresh.isEnabled());
		List<Integer> hand = g.hand();
		String pass = g.activity.getString(R.string.label_refresh_pass);
		String[] names = g.get("gPlayerName");
		int[] nameIds = {R.id.player1_name, R.id.player2_name, R.id.player3_name}, sayIds = {R.id.player1_say, R.id.player2_say, R.id.player3_say};
		boolean passed = false, refused = false;
		// The computers' answers vary, so up to 30 votes are opened until both a passing vote and
		// a refused vote have been seen.
		for (int i = 0; i < 30 && !(passed && refused); i++) {
			View v = openVote(g, refresh);
			TextView cont = v.findViewById(R.id.refresh_continue_button), cancel = v.findViewById(R.id.refresh_cancel_button);
			int yes = 0;
			for (int p = 0; p < 3; p++) {
				assertEquals(names[p + 1], ((TextView) v.findViewById(nameIds[p])).getText().toString());
				String say = ((TextView) v.findViewById(sayIds[p])).getText().toString();
				// Any of the three ok texts counts as a yes, and two yeses out of three pass the
				// vote.
				if (say.equals(g.activity.getString(R.string.label_refresh_ok1)) || say.equals(g.activity.getString(R.string.label_refresh_ok2))
						|| say.equals(g.activity.getString(R.string.label_refresh_ok3))) yes++;
			}
			assertEquals(yes >= 2, cont.getText().toString().equals(pass));
			assertEquals(yes >= 2 ? View.GONE : View.VISIBLE, cancel.getVisibility());
			if (yes >= 2) {
				passed = true;
				// A passed vote is cancelled rather than continued, so no redeal happens and the
				// hand stays the same.
				ShadowAlertDialog.getLatestAlertDialog().cancel();
			} else {
				refused = true;
				cancel.performClick();
			}
			g.idle(100);
			// Closing either way leaves gVoteDialogStatus at 1, so the dialog keeps being offered.
			assertEquals(1, (int) g.get("gVoteDialogStatus"));
		}
		assertTrue(passed && refused);
		assertEquals(hand, g.hand());

		View v = openVote(g, refresh);
		AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
		// Continue deals again. After 2500 ms the dialog is gone, the hand differs and all 13
		// cards are face up.
		v.findViewById(R.id.refresh_continue_button).performClick();
		g.idle(2500);
		assertFalse(vote.isShowing());
		assertNotEquals(hand, g.hand());
		assertEquals(13, g.handFaceUp());
		assertEquals(1, (int) g.get("gVoteDialogStatus"));

		v = openVote(g, refresh);
		((CheckBox) v.findViewById(R.id.vote_dialog_hide)).setChecked(true);
		// With the hide box checked, continue sets the status to 0. A later refresh then redeals
		// with no dialog, and gVoteDialogView stays the same view object.
		v.findViewById(R.id.refresh_continue_button).performClick();
		g.idle(2500);
		assertEquals(0, (int) g.get("gVoteDialogStatus"));
		hand = g.hand();
		refresh.performClick();
		g.idle(2500);
		assertSame(v, g.get("gVoteDialogView"));
		assertNotEquals(hand, g.hand());
		assertEquals(13, g.handFaceUp());

		// Accepting the restart question on row 13 brings a new vote view on the next refresh.
		g.sidebarRow(13);
		vote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.activity.getString(R.string.message_restart_dialog), shadowOf(vote).getMessage().toString());
		vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(100);
		assertNotSame(v, openVote(g, refresh));
	}

	/** Job 15: back closes the drawer, then the button menu, then saves and asks; stay keeps, leave finishes. */
	@Test
	public void backClosesDrawerThenMenuThenAsksToLeave() {
		Game g = Game.start(null);
		g.acceptRules();
		DrawerLayout drawer = g.activity.findViewById(R.id.slideMenuLayout);
		ListView list = g.activity.findViewById(R.id.slideMenuList);
		// The menu key opens the drawer. The latest dialog is kept to show that the next backs
		// open nothing new.
		g.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		g.idle(1500);
		assertTrue(drawer.isDrawerOpen(list));
		Dialog rules = ShadowDialog.getLatestDialog();
		g.activity.onBackPressed();
		g.idle(1500);
		assertFalse(drawer.isDrawerVisible(list));

		FloatingActionMenu menu = g.activity.findViewById(R.id.fabMenu);
		menuButton(menu).performClick();
		g.idle(500);
		assertTrue(menu.isOpened());
		g.activity.onBackPressed();
		g.idle(500);
		assertFalse(menu.isOpened());
		assertSame(rules, ShadowDialog.getLatestDialog());
		// No settings row exists before the third back. It appears together with the leave
		// question.
		assertFalse(stored(g));

		g.activity.onBackPressed();
		g.idle(100);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.activity.getString(R.string.library_leave_question), shadowOf(ask).getMessage().toString());
		assertTrue(stored(g));
		// The negative button keeps the game running. leave then finishes it with no loading
		// dialog.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		g.idle(100);
		assertFalse(g.activity.isFinishing());
		leave(g);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	/** Job 15 and its stand-ins: with interstitials stored on, leaving goes through the stand-in interstitial online, straight out offline (no banner either); "don't ask again" then leaves at once. */
	@Test
	public void leavingWithInterstitialsOfflineAndDontAskAgain() {
		Game g = Game.start(null);
		g.acceptRules();
		// A first back stores the preference row, so the update below has a row to change.
		g.activity.onBackPressed();
		g.idle(100);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(g.activity.getDatabasePath(g.<String>get("gPreferenceDB")).getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update preferenceSetup set ads_interstitial_show = ?", new Object[] {1});
		db.close();
		// The activity is destroyed and started again so that the new setting is read at start.
		g.controller.pause().stop().destroy();
		g = Game.start(null);
		g.acceptRules();
		leave(g);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertEquals(g.activity.getString(R.string.label_interstitial_progress_title), shadowOf(loading).getTitle().toString());
		// The loading dialog exists but is not showing once the activity is finishing.
		assertFalse(loading.isShowing());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Marks the network as disconnected. The saved info is put back later for the last part.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		g = Game.start(new Intent().putExtra("admobKeyword", "kw"));
		g.acceptRules();
		// Offline, no banner is added even with a keyword, and leaving shows no loading dialog.
		assertEquals(0, Game.views(g.activity.getWindow().getDecorView(), AdView.class).size());
		leave(g);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		shadowOf(cm).setActiveNetworkInfo(online);
		g = Game.start(null);
		g.acceptRules();
		g.activity.onBackPressed();
		g.idle(100);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The leave question's check box turns off further asking. After staying once, the next
		// back finishes at once, and the latest dialog is still the same one.
		Game.views(ask.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		g.idle(100);
		assertFalse(g.activity.isFinishing());
		g.activity.onBackPressed();
		g.idle(100);
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(g.activity.isFinishing());
	}

	/** Job 17: snow and sakura, background type and alpha, banner keyword, sound and music from the intent; test mode drops the banner. */
	@Test
	public void launchExtrasSetTheTable() {
		MyMusic.mp = null;
		// Gives every media source a length of 600000 ms so the shadow player can play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// snowEnable 3 attaches both se and sakuraView, 1 attaches only se, and 2 attaches only
		// sakuraView. Background type 2 with alpha 90 becomes layer 1 of mainContent's background.
		Intent in = new Intent().putExtra("snowEnable", 3).putExtra("backgroundType", 2).putExtra("backgroundAlpha", 90)
				.putExtra("admobKeyword", "kw").putExtra("soundEnable", 1).putExtra("musicType", 3);
		Game g = Game.start(in);
		g.acceptRules();
		assertTrue(((View) g.get("se")).isAttachedToWindow());
		assertTrue(((View) g.get("sakuraView")).isAttachedToWindow());
		LayerDrawable ground = (LayerDrawable) g.activity.findViewById(R.id.mainContent).getBackground();
		assertEquals(90, ground.getDrawable(1).getAlpha());
		assertEquals(R.drawable.background_2, shadowOf(ground.getDrawable(1)).getCreatedFromResId());
		g.idle(200);
		// The banner appears after a short idle, musicType 3 plays music_2, and a thrown card
		// plays card_throw from soundPool.
		assertEquals(1, Game.views(g.activity.getWindow().getDecorView(), AdView.class).size());
		assertTrue(MyMusic.mp.isPlaying());
		assertEquals(R.raw.music_2, shadowOf(MyMusic.mp).getSourceResId());
		g.throwCard(g.firstLegal());
		g.idle(500);
		assertTrue(shadowOf((android.media.SoundPool) g.get("soundPool")).wasResourcePlayed(R.raw.card_throw));

		// appTestMode drops the banner even with a keyword.
		g = Game.start(new Intent().putExtra("snowEnable", 1).putExtra("admobKeyword", "kw").putExtra("appTestMode", true));
		g.acceptRules();
		assertTrue(((View) g.get("se")).isAttachedToWindow());
		assertNull(g.get("sakuraView"));
		assertEquals(0, Game.views(g.activity.getWindow().getDecorView(), AdView.class).size());
		g = Game.start(new Intent().putExtra("snowEnable", 2));
		assertNull(g.get("se"));
		assertNotNull(g.get("sakuraView"));
	}

	/**
	 * Back, then the positive button on the leave question, must end the activity.
	 */
	private static void leave(Game g) {
		g.activity.onBackPressed();
		g.idle(100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(100);
		assertTrue(g.activity.isFinishing());
	}

	private static View openVote(Game g, View refresh) {
		refresh.performClick();
		g.idle(200);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The title is the refresh label followed by " ?". The returned view is the game's stored
		// gVoteDialogView.
		assertEquals(g.activity.getString(R.string.label_refresh) + " ?", shadowOf(d).getTitle().toString());
		return g.get("gVoteDialogView");
	}

	private static View menuButton(FloatingActionMenu menu) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			View c = menu.getChildAt(i);
			// The menu's own toggle is taken to be the one child FloatingActionButton without an
			// id.
			if (c instanceof FloatingActionButton && c.getId() == View.NO_ID) return c;
		}
		throw new AssertionError("no menu button");
	}

	private static boolean stored(Game g) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(g.activity.getDatabasePath(g.<String>get("gPreferenceDB")).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try {
			// Returns true once exactly one settings row exists. The read-only connection is
			// closed in finally.
			return android.database.DatabaseUtils.queryNumEntries(db, "preferenceSetup") == 1;
		} finally {
			db.close();
		}
	}

}
