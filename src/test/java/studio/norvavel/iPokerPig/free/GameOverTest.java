/*
 * Robolectric tests of the end-of-game result page and of the reward button that can follow a
 * loss. Each test either plays whole games through play, which throws cards on the player's turns
 * until the result page shows, or fills the score piles and calls gameOver directly. Private
 * fields are then read through g.get, and the saved preferenceSetup row through g.stored. Expected
 * values are rebuilt from the per-player totals in gTolNum: the winner, the score change (which
 * depends on whether player 0 won) and the new score, floored at 100. restart taps the result
 * page's reset button, so loseAGame chains games, and each new game begins from the previous
 * result.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import studio.norvavel.iPokerPig.free.poker.GameRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {
	/** Job 6: result rows with labels, winner, change, floored score, unlock; no reward button; a row's cards; restart led by the winner. */
	@Test
	public void resultPageRowsAndRestart() {
		Game g = Game.start(null);
		g.acceptRules();
		play(g, false);
		int[] tol = g.get("gTolNum");
		List<Integer>[] taken = g.get("gTolCards");
		String[] names = g.get("gPlayerName");
		int winner = 0;
		// The scan runs downward from player 3 with >=, so a tie goes to the lowest index, and
		// player 0 takes any tie it is in. For totals {-10, 0, 0, -50} the winner becomes 2 and
		// then 1, and player 0 does not take it because -10 < 0.
		for (int p = 3; p >= 0; p--) if (tol[p] >= tol[winner]) winner = p;
		assertEquals(winner, (int) g.get("gWinner"));
		// If player 0 wins it gains its total from each of the three others, otherwise it loses
		// the gap to the winner. For totals {100, -50, 0, 0} the change is 300 + 50 = 350; for
		// {-40, 10, 0, 0} it is -50.
		int change = winner == 0 ? 3 * tol[0] - tol[1] - tol[2] - tol[3] : tol[0] - tol[winner];
		// A fresh start holds 100, so a change of -250 gives a stored score of 100 while the shown
		// new score is -150.
		int score = Math.max(100, 100 + change);
		List<String> texts = new ArrayList<>();
		for (TextView t : Game.views(g.activity.getWindow().getDecorView(), TextView.class)) texts.add(t.getText().toString());
		assertTrue(texts.contains(g.activity.getString(R.string.winner) + ": "
				+ (winner == 0 ? g.activity.getString(R.string.me) : names[winner])));
		// The change label shows only the magnitude, so a loss of 50 reads "50".
		assertEquals(String.valueOf(Math.abs(change)), ((TextView) g.get("gTvAddScore")).getText().toString());
		assertEquals(String.valueOf(100 + change), ((TextView) g.get("gTvNewScore")).getText().toString());
		// The floored score with its minimum-score label appears only when the change is negative,
		// since only then does the floor apply.
		assertEquals(change < 0, texts.contains(score + " (" + g.activity.getString(R.string.label_least_min_score) + ")"));
		assertEquals(score, (int) g.get("gCurrentScore"));
		assertEquals(score, g.stored("select current_score from preferenceSetup"));
		// Reaching the auto-unlock score is expected to set gDefinePlayerUnlocked to 1; below it
		// the flag stays 0.
		assertEquals(score >= GameRule.gDefinePlayerAutoUnlockScore ? 1 : 0, GameRule.gDefinePlayerUnlocked);
		// The reward button follows a loss above the start score only: from the start score neither a
		// win nor a (floored) loss shows it.
		assertNull(g.get("gRewardImage"));

		// Walks three parents up from the new-score view and takes the first child as the
		// container of the player rows, so this depends on the result layout's nesting.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((View) g.get("gTvNewScore")).getParent().getParent().getParent()).getChildAt(0);
		List<TextView> row = new ArrayList<>();
		// Only the player rows carry click listeners, which is what separates them from the other
		// labels in the container.
		for (TextView t : Game.views(rows, TextView.class)) if (t.hasOnClickListeners()) row.add(t);
		assertEquals(4, row.size());
		// The rows list players 1, 2 and 3 first and player 0 last.
		int[] order = {1, 2, 3, 0};
		int full = g.get("gHaveFullPlayer");
		String flower = " (" + g.activity.getString(R.string.label_flower_10_func) + ")";
		for (int i = 0; i < 4; i++) {
			int p = order[i];
			String t = row.get(i).getText().toString();
			assertTrue(t, t.startsWith(tol[p] + ""));
			// A row ends with the ♣10 label when that player took card 9, unless that player holds
			// the full set (gHaveFullPlayer).
			assertEquals(taken[p].contains(9) && p != full, t.endsWith(flower));
			tap(row.get(i));
			g.idle(100);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The title joins the name and label with a full-width colon, not ":".
			assertEquals(names[p] + "：" + g.activity.getString(R.string.label_show_score_count),
					shadowOf(d).getTitle().toString());
			assertEquals(taken[p].isEmpty(), shadowOf(d).getMessage().toString().contains(g.activity.getString(R.string.label_no_cards)));
			// Closing each dialog before the next tap makes getLatestAlertDialog return the next
			// row's dialog.
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}

		// After the reset, the winner of the finished game is expected to lead, the prompt shows
		// the draw-from-winner image, the title carries the floored score as both score and max,
		// and the game count restarts at 1.
		restart(g);
		assertFalse(g.gameOverShown());
		assertEquals(winner, (int) g.get("gPlayer"));
		assertEquals(R.drawable.draw_from_winner, shadowOf(((ImageView) g.get("gPromptImage")).getDrawable()).getCreatedFromResId());
		assertEquals(g.activity.getString(R.string.label_title_score) + score + " " + g.activity.getString(R.string.label_title_max_score)
				+ score, g.activity.getTitle().toString().trim());
		assertEquals(13, g.handFaceUp());
		assertEquals(1, (int) g.get("g_time"));
	}

	/** Job 7: after a loss the stand-in reward video gives the change back; offline shows the offline dialog first. */
	@Test
	public void rewardAfterLossGivesBackChangeAndOfflineSaysSo() {
		// Starting at 1500 leaves room for a loss that is not floored, which the reward button
		// needs.
		Game g = returning(null);
		int old = loseAGame(g);
		int add = g.get("gAddScore");
		assertTrue(add < 0);
		ImageView reward = g.get("gRewardImage");
		assertEquals(String.valueOf(old + add), ((TextView) g.get("gTvNewScore")).getText().toString());
		ConnectivityManager cm = (ConnectivityManager) g.activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Swaps in a disconnected Wi-Fi network so the reward tap takes the offline branch; the
		// original info is kept in online for later.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		reward.performClick();
		g.idle(200);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.activity.getString(R.string.message_network_offline_reward_0), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The offline dialog leaves the lost score in place.
		assertEquals(old + add, (int) g.get("gCurrentScore"));

		shadowOf(cm).setActiveNetworkInfo(online);
		reward.performClick();
		g.idle(500);
		// Once online, the reward gives the change back: the change reads 0, the new score is the
		// old one again, the button hides and the stored score is restored.
		assertEquals("0", ((TextView) g.get("gTvAddScore")).getText().toString());
		assertEquals(String.valueOf(old), ((TextView) g.get("gTvNewScore")).getText().toString());
		assertEquals(View.GONE, reward.getVisibility());
		assertEquals(old, g.stored("select current_score from preferenceSetup"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Job 7: a won game's result page offers no reward video. */
	@Test
	public void wonGameShowsNoRewardButton() {
		Game g = returning(null);
		// The piles of a game won by the player alone: ♦J and ♣10 (100 doubled), nothing to the others.
		List<Integer>[] piles = g.get("gTolCards");
		for (List<Integer> pile : piles) pile.clear();
		// 23 and 9 are ♦J and ♣10 under the suit = card / 13, rank = card % 13 encoding that
		// PlayTest's SUITS and RANKS use.
		piles[0].addAll(Arrays.asList(23, 9));
		g.<int[]>get("gTolNum")[0] = 100;
		g.call("gameOver");
		// 600 is three times 200: the ♣10 doubles the pile's 100, and a win by player 0 takes the
		// total from each of the three zero-total others.
		assertEquals(600, (int) g.get("gAddScore"));
		assertNull(g.get("gRewardImage"));
	}

	/** Job 7: in test mode the reward button shows no ad and leaves the score. */
	@Test
	public void testModeShowsNoRewardAd() {
		// The appTestMode extra puts the activity into test mode, in which the reward tap is
		// expected to do nothing.
		Game g = returning(new Intent().putExtra("appTestMode", true));
		int old = loseAGame(g);
		int lost = g.get("gCurrentScore");
		Dialog before = ShadowDialog.getLatestDialog();
		ImageView reward = g.get("gRewardImage");
		reward.performClick();
		g.idle(500);
		// The same latest dialog object shows that no new dialog, and so no ad, was opened.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, reward.getVisibility());
		assertEquals(lost, (int) g.get("gCurrentScore"));
		assertEquals(lost, g.stored("select current_score from preferenceSetup"));
		assertTrue(lost < old);
	}

	/** A returning player with 1500 stored (and the 0.1 s throw speed): first start, back (saves), raise the score, start again. */
	private static Game returning(Intent intent) {
		// Stores 1500 as the current score and 100 as the throw speed before starting again; the
		// assertion checks that the start read the score back.
		Game g = Game.returning(intent, "current_score = ?, throw_speed = ?", 1500, 100);
		assertEquals(1500, (int) g.get("gCurrentScore"));
		return g;
	}

	/** Plays the highest legal card until a game is lost (at most 5 games); returns the score before it. */
	private static int loseAGame(Game g) {
		for (int game = 0; game < 5; game++) {
			int before = g.get("gCurrentScore");
			play(g, true);
			// Stops at the first game whose winner is not player 0; a won game is reset and the
			// next one is tried.
			if ((int) g.get("gWinner") != 0) return before;
			restart(g);
		}
		throw new AssertionError("no loss in 5 games");
	}

	private static void play(Game g, boolean highest) {
		for (int step = 0; !g.gameOverShown(); step++) {
			// Bounds the loop at 4000 steps of 200 ms so that a game that never ends fails instead
			// of hanging.
			assertTrue("the game did not end", step < 4000);
			if (g.myTurn()) g.throwCard(highest ? highestLegal(g) : g.firstLegal());
			g.idle(200);
		}
	}

	/**
	 * Picks the highest legal card with aces high: (c + 12) % 13 maps A to 12, K to 11 and 2 to 0.
	 * Any card counts when no suit is led or when firstLegal's card is not of the led suit;
	 * otherwise only led-suit cards count.
	 */
	private static int highestLegal(Game g) {
		int best = -1;
		for (int c : g.hand())
			if ((g.leadSuit() == -1 || c / 13 == g.leadSuit() || g.firstLegal() / 13 != g.leadSuit())
					&& (best == -1 || (c + 12) % 13 > (best + 12) % 13))
				best = c;
		return best;
	}

	private static void restart(Game g) {
		for (Button b : Game.views(g.activity.getWindow().getDecorView(), Button.class))
			if (b.getText().toString().equals(g.activity.getString(R.string.button_reset))) b.performClick();
		// The idle gives the new deal time to finish before the next throw.
		g.idle(1000);
	}

	/** A real touch at the middle of the view, through the window, as a finger gives it. */
	private static void tap(View v) {
		int[] at = new int[2];
		// Uses window coordinates because the events are dispatched from the root view, which
		// hit-tests them down to the view under that point.
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 10 ms after the down at the same point, so it completes a click on
		// the same view.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

}
