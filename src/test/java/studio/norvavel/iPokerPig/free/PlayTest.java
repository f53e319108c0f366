/*
 * Robolectric tests of play itself: raising and throwing cards, the computers' timed turns, the
 * scoring of a circle, full hearts and the grand slam, the hearts-taken dialog and the prompt
 * sounds. Cards are ints: suit = card / 13 indexes SUITS and rank = card % 13 indexes RANKS, so 9
 * is ♣10, 23 is ♦J, 50 is ♠Q and 26 to 38 are the hearts. reach drives a game one looper step at a
 * time, throwing firstLegal on the player's turns, until a condition holds. inSomeGame retries
 * that across new deals. score recomputes a card's value from the rules so totals can be checked.
 * The tests read private fields through g.get and sound playback through the SoundPool shadow.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** Jobs 2, 3, 4, 5, 13 and 14: playing cards, the computers' turns, circles, full hearts, the heart and prompt taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	static final String SUITS = "♣♦♥♠";
	static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	/**
	 * SPECIAL, SOUND and PROMPT are parallel by index: ♠Q, ♦J and ♣10 each pair with their sound
	 * and prompt view.
	 */
	static final int[] SPECIAL = {50, 23, 9};
	static final int[] SOUND = {R.raw.pig_sound, R.raw.sheep_sound, R.raw.change_sound};
	static final String[] PROMPT = {"gSpadeQPromptView", "gRectangleJPromptView", "gFlower10PromptView"};

	static Game start() {
		// soundEnable 1 turns sound on so that the SoundPool shadow records the plays the tests
		// check.
		Game g = Game.start(new Intent().putExtra("soundEnable", 1));
		g.acceptRules();
		return g;
	}

	static ShadowSoundPool sounds(Game g) {
		return shadowOf((SoundPool) g.get("soundPool"));
	}

	/**
	 * A card's top margin tells whether it is raised (gPersonStandInY) or resting
	 * (gPersonOriginalY).
	 */
	static int top(Game g, int card) {
		return ((RelativeLayout.LayoutParams) g.card(card).getLayoutParams()).topMargin;
	}

	static int resId(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Plays the first legal card on the player's turns, a looper step at a time, until done holds (true) or the game ends (false). */
	static boolean reach(Game g, BooleanSupplier done) {
		// Checks done before each throw, so a condition true at the start returns at once. The
		// 3000-step bound and the end of the game both yield false.
		for (int step = 0; step < 3000 && !g.gameOverShown(); step++) {
			if (done.getAsBoolean()) return true;
			if (g.myTurn()) g.throwCard(g.firstLegal());
			g.idle(0);
		}
		return false;
	}

	static void playUntil(Game g, BooleanSupplier done) {
		assertTrue("not reached", reach(g, done));
	}

	/** Like playUntil, but deals a new game (at most three times) when a game ends first; returns the game that got there. */
	static Game inSomeGame(Game g, Predicate<Game> done) {
		for (int i = 0; ; i++) {
			// The copy h is effectively final so the lambda can capture it while g is reassigned
			// below.
			Game h = g;
			if (reach(h, () -> done.test(h))) return h;
			// At most three games are tried: the assertion fails when a third game ends without
			// reaching the state.
			assertTrue("not reached", i < 2);
			g = start();
		}
	}

	/** A card's score from the rules text: hearts -2 … -50 (♥4 -10), ♠Q -100, ♦J 100, ♣10 marked -2000; full hearts turns hearts positive and swaps pig and sheep, a grand slam makes all positive. */
	static int score(int card, boolean full, boolean fullHeart) {
		// Heart values by rank, ace first: ♥A 50, ♥4 10, ♥J 20, ♥K 40. So 38 (♥K) scores -40
		// normally and +40 after full hearts or a grand slam.
		int[] hearts = {50, 2, 3, 10, 5, 6, 7, 8, 9, 10, 20, 30, 40};
		// ♣10 is reported as -2000 so that it counts as a scoring card; callers leave it out of
		// sums.
		if (card == 9) return -2000;
		if (card / 13 == 2) return full || fullHeart ? hearts[card % 13] : -hearts[card % 13];
		// The ♦J keeps +100 unless full hearts alone swaps it to -100; the ♠Q mirrors this, -100
		// becoming +100.
		if (card == 23) return full || !fullHeart ? 100 : -100;
		if (card == 50) return full || fullHeart ? 100 : -100;
		return 0;
	}

	/** Job 2: raise a card (♠Q/♦J/♣10 prompt and sound), throw it; an off-suit card gives the "can't throw" dialog whose button raises the legal cards. */
	@Test
	public void playCard() {
		Game g = null;
		int s = -1;
		// Deals up to 20 times until the hand holds one of the special cards; s is the index of
		// the last one found.
		for (int i = 0; i < 20 && s < 0; i++) {
			g = start();
			for (int k = 0; k < 3; k++) if (g.hand().contains(SPECIAL[k])) s = k;
		}
		assertTrue(s >= 0);
		// other is the hand's first card that is not the special one, so the second click moves
		// the raise to a different card.
		int card = SPECIAL[s], other = g.hand().get(g.hand().get(0) == card ? 1 : 0);
		int down = g.get("gPersonOriginalY"), up = g.get("gPersonStandInY");
		View prompt = g.get(PROMPT[s]);
		assertTrue(g.myTurn());
		g.card(card).performClick();
		g.idle(0);
		assertEquals(up, top(g, card));
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertTrue(sounds(g).wasResourcePlayed(SOUND[s]));
		g.card(other).performClick();
		g.idle(0);
		// Raising a second card lowers the first, and the special card's prompt hides with it.
		assertEquals(down, top(g, card));
		assertEquals(up, top(g, other));
		assertEquals(View.GONE, prompt.getVisibility());
		g.throwCard(card);
		g.idle(1000);
		assertEquals(card, g.<int[]>get("gThisCircleThrowPage")[0]);
		assertFalse(g.hand().contains(card));
		assertEquals(12, g.hand().size());

		// Waits for a turn on which the player has both led-suit and off-suit cards, so an
		// off-suit throw is illegal but possible.
		g = inSomeGame(g, h -> h.myTurn() && h.leadSuit() >= 0 && h.hand().stream().anyMatch(c -> c / 13 == h.leadSuit())
				&& h.hand().stream().anyMatch(c -> c / 13 != h.leadSuit()));
		int lead = g.leadSuit();
		List<Integer> hand = g.hand();
		int off = hand.stream().filter(c -> c / 13 != lead).findFirst().get();
		g.throwCard(off);
		g.idle(0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(g.activity.getString(R.string.info_can_not_throw, SUITS.substring(lead, lead + 1)),
				shadowOf(d).getMessage().toString());
		// The refused throw leaves the player's slot on the table at -1 and the hand unchanged.
		assertEquals(-1, g.<int[]>get("gThisCircleThrowPage")[0]);
		assertEquals(hand, g.hand());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(200);
		// The dialog's button raises exactly the led-suit cards and leaves the rest down.
		for (int c : hand) assertEquals(c / 13 == lead ? up : down, top(g, c));
	}

	/** Job 3: a computer plays only after its 0.5 s wait (the real wait runs), a card from its own hand. */
	@Test
	public void computerWaitsHalfASecond() {
		Game g = start();
		// With skipWaits false, the computer's real delay runs, so the elapsed time below can be
		// measured.
		g.skipWaits = false;
		g.throwCard(g.firstLegal());
		for (int i = 0; i < 30 && g.<Integer>get("gPlayer") != 1; i++) g.idle(0);
		assertEquals(1, (int) g.get("gPlayer"));
		List<Integer> hand = hand(g, 1);
		long t0 = System.nanoTime();
		// Until the throw animation moves a card from player 1's hand, that player's table slot
		// must stay empty; the loop is bounded at 30 steps.
		for (int i = 0; i < 30 && !hand.contains(throwing(g)); i++) {
			assertEquals(-1, g.<int[]>get("gThisCircleThrowPage")[1]);
			g.idle(0);
		}
		assertTrue(hand.contains(throwing(g)));
		assertTrue(System.nanoTime() - t0 >= 500_000_000L);
		int card = throwing(g);
		g.idle(1000);
		assertEquals(card, g.<int[]>get("gThisCircleThrowPage")[1]);
		assertEquals(12, hand(g, 1).size());
	}

	/** The card a throw animation is moving, or -1. */
	static int throwing(Game g) {
		return "throwPage".equals(g.get("gAnimationOnMethod")) ? g.get("gAnimationOnCardNum") : -1;
	}

	static List<Integer> hand(Game g, int player) {
		List<Integer> cards = new ArrayList<>();
		// gPageOrder[player] is the index of that player's last held card in gPageNum, so the loop
		// is inclusive.
		for (int i = 0; i <= g.<int[]>get("gPageOrder")[player]; i++) cards.add(g.<int[][]>get("gPageNum")[player][i]);
		return cards;
	}

	static boolean dialogShows(Game g, int title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && g.activity.getString(title).equals(String.valueOf(shadowOf(d).getTitle()));
	}

	/** Job 4: the "who is bigger" dialog, the cards fly to the taker, the per-card list and sum go to the taker's total, the face changes, the taker leads. */
	@Test
	public void circle() {
		Game g = start();
		// Waits for the first taking of the game (all totals still 0) in which some card on the
		// table other than ♣10 scores, so the sum and pile checks have something to see.
		playUntil(g, () -> dialogShows(g, R.string.title_check_bigger) && Arrays.stream(g.<int[]>get("gTolNum")).allMatch(t -> t == 0)
				&& Arrays.stream(g.<int[]>get("gThisCircleThrowPage")).anyMatch(c -> c != 9 && score(c, false, false) != 0));
		int[] cards = g.<int[]>get("gThisCircleThrowPage").clone();
		int taker = g.get("gThisCircleBigPlayer"), sum = 0;
		List<Integer> pile = new ArrayList<>(g.<List<Integer>[]>get("gTolCards")[taker]);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith(g.<String[]>get("gPlayerName")[taker] + " "));
		TextView box = g.get("gThisCircleScoreInfoView");
		String list = "", total = null, sumLabel = g.activity.getString(R.string.label_this_circle_sum);
		// The score box first shows a growing per-card list, then the sum under its label; the
		// longest list and the sum text are both kept until the circle resets
		// gThisCircleFirstPlayer to -1.
		for (int i = 0; i < 100 && g.<Integer>get("gThisCircleFirstPlayer") != -1; i++) {
			g.idle(0);
			String t = box.getText().toString();
			if (box.getVisibility() == View.VISIBLE && t.startsWith(sumLabel)) total = t;
			else if (box.getVisibility() == View.VISIBLE && t.length() > list.length()) list = t;
		}
		for (int i = 0; i < 4; i++) {
			// The list is checked from the taker's seat onward, wrapping past 3 to 0.
			int c = cards[(taker + i) % 4], score = score(c, false, false);
			assertEquals(View.GONE, g.card(c).getVisibility());
			String text = c == 9 ? g.activity.getString(R.string.label_flower_10_func) : score + (c == 23 ? " (羊)" : c == 50 ? " (豬)" : "");
			assertTrue(list, list.contains(SUITS.charAt(c / 13) + RANKS[c % 13] + "：" + text + "\n"));
			// ♣10 goes into the pile but not into the sum, and zero-score cards go into neither.
			if (c != 9) sum += score;
			if (score != 0) pile.add(c);
		}
		assertEquals(sumLabel + "\n" + sum, total);
		assertEquals(pile, g.<List<Integer>[]>get("gTolCards")[taker]);
		assertEquals(sum, g.<int[]>get("gTolNum")[taker]);
		// A pile holding ♣10 adds two spaces and "♣10" after the face total.
		assertEquals(sum + (pile.contains(9) ? "  \u266310" : ""), g.<TextView[]>get("gFaceTotalNumView")[taker].getText().toString());
		// Player 0's face depends on the taker: as taker, a negative sum gives face 3 and
		// otherwise face 5; when another player takes, a positive sum gives face 2, zero gives
		// face 1 and negative gives face 5.
		int face = taker == 0 ? (sum < 0 ? R.drawable.person_face3 : R.drawable.person_face5)
				: sum > 0 ? R.drawable.person_face2 : sum == 0 ? R.drawable.person_face1 : R.drawable.person_face5;
		assertEquals(face, resId(g.<ImageView[]>get("gFace")[0]));
		assertEquals(taker, (int) g.get("gPlayer"));
		playUntil(g, () -> g.<Integer>get("gThisCircleFirstPlayer") != -1);
		assertEquals(taker, (int) g.get("gThisCircleFirstPlayer"));
	}

	/** Job 5: a pile of all 13 hearts gives the pig-sheep change prompt and rescoring; ♠Q, ♦J and ♣10 added give the get-full prompt and rescoring. */
	@Test
	public void fullHeartsAndGrandSlam() {
		Game g = start();
		List<Integer>[] piles = g.get("gTolCards");
		// Waits until no heart is on the table, then gives player 2 every heart so the coming
		// taking completes the full-hearts state without a heart being taken twice.
		playUntil(g, () -> dialogShows(g, R.string.title_check_bigger) && onTable(g, 26, 39).isEmpty());
		for (int c = 26; c < 39; c++) if (!piles[2].contains(c)) piles[2].add(c);
		change(g, R.drawable.pig_sheep_change, false);
		// Then waits until no ♠Q, ♦J or ♣10 is on the table and adds those three to player 2's
		// pile, making the grand slam.
		playUntil(g, () -> dialogShows(g, R.string.title_check_bigger) && onTable(g, 0, 52).stream().noneMatch(c -> c == 9 || c == 23 || c == 50));
		for (int c : new int[] {9, 23, 50}) if (!piles[2].contains(c)) piles[2].add(c);
		change(g, R.drawable.get_full, true);
	}

	static List<Integer> onTable(Game g, int from, int to) {
		List<Integer> cards = new ArrayList<>();
		for (int c : g.<int[]>get("gThisCircleThrowPage")) if (c >= from && c < to) cards.add(c);
		return cards;
	}

	static void change(Game g, int image, boolean full) {
		ImageView prompt = g.get("gPromptImage");
		sounds(g).clearPlayed();
		// Clears the recorded sounds, then waits for the prompt to show and to hide again, so the
		// change sound and the rescored totals belong to this change.
		playUntil(g, () -> prompt.getVisibility() == View.VISIBLE);
		assertEquals(image, resId(prompt));
		playUntil(g, () -> prompt.getVisibility() == View.GONE);
		assertTrue(sounds(g).wasResourcePlayed(R.raw.pig_sheep_change));
		assertEquals(2, (int) g.get("gHaveFullHeartPlayer"));
		assertEquals(full ? 2 : -1, (int) g.get("gHaveFullPlayer"));
		List<Integer>[] piles = g.get("gTolCards");
		for (int p = 0; p < 4; p++) {
			int sum = 0;
			// Totals are rescored under full hearts, with the grand slam when full is set,
			// skipping ♣10 as the play totals do.
			for (int c : piles[p]) sum += c == 9 ? 0 : score(c, full, true);
			assertEquals(sum, g.<int[]>get("gTolNum")[p]);
			assertTrue(g.<TextView[]>get("gFaceTotalNumView")[p].getText().toString().startsWith(String.valueOf(sum)));
		}
		// Player 0's face is expected to show face 3 after either change.
		assertEquals(R.drawable.person_face3, resId(g.<ImageView[]>get("gFace")[0]));
	}

	/** Job 13: tapping the red heart shows, for each player, a dot under each heart taken. */
	@Test
	public void heartsTaken() {
		Game g = start();
		List<Integer>[] piles = g.get("gTolCards");
		// Waits until at least two hearts sit in the piles and the player is to move, so the
		// dialog has dots to show and no throw is under way.
		playUntil(g, () -> g.myTurn() && Arrays.stream(piles).flatMap(List::stream).filter(c -> c / 13 == 2).count() >= 2);
		g.<View>get("gRedShowImage").performClick();
		g.idle(0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogShows(g, R.string.label_show_red_cards));
		String[] names = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
		for (int p = 0; p < 4; p++)
			for (int r = 0; r < 13; r++) {
				// Each cell id is built as tv<player>_<rank name>, and heart r is card 26 + r.
				int id = g.activity.getResources().getIdentifier("tv" + p + "_" + names[r], "id", g.activity.getPackageName());
				TextView cell = d.findViewById(id);
				assertEquals(piles[p].contains(26 + r) ? "●" : "", cell.getText().toString());
			}
	}

	/** Job 14: tapping each shown pig, sheep or transformer prompt plays that prompt's own sound. */
	@Test
	public void promptSound() {
		Game g = start();
		boolean[] tapped = new boolean[3];
		// The taps run inside the wait condition so each prompt is tapped while it is still shown;
		// playUntil ends once all three have been tapped.
		playUntil(g, () -> {
			for (int i = 0; i < 3; i++) {
				View v = g.get(PROMPT[i]);
				if (tapped[i] || v.getVisibility() != View.VISIBLE) continue;
				sounds(g).clearPlayed();
				v.performClick();
				// After clearing, only the tapped prompt's own sound may be played, not either of
				// the other two.
				for (int s = 0; s < 3; s++) assertEquals(s == i, sounds(g).wasResourcePlayed(SOUND[s]));
				tapped[i] = true;
			}
			return tapped[0] && tapped[1] && tapped[2];
		});
	}
}
