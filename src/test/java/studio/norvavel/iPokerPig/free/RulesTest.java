/*
 * Checks the game's scoring and play rules against re-implementations kept in this class: card
 * scores through call(), the circle winner recomputed from the table, taps that must be ignored,
 * every computer throw of a whole game against choice(), and the game-over totals against
 * gTolCards. Cards are numbers 0 to 51, with suit c / 13 and rank c % 13. rank() turns remainder 0
 * into 13 so that the ace sorts above the king. Game state is read with get() by field name, so
 * renaming one of those fields breaks these tests.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerPig.free.PlayTest.*;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the jobs rest on: card scores, the circle's winner, legal cards, the computers' choices, game-over totals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	/**
	 * Maps c % 13 onto 1..13, with 0 becoming 13. Card 13 gives 13 and card 14 gives 1, so the
	 * remainder-0 card beats the remainder-12 card.
	 */
	static int rank(int card) {
		return card % 13 == 0 ? 13 : card % 13;
	}

	/** getCardScore: every card with no holder, with a full-hearts holder (pig and sheep swap) and with a grand-slam holder. */
	@Test
	public void cardScores() {
		Game g = Game.start(null);
		int hearts = 0;
		for (int c = 0; c < 52; c++) {
			// Each card is checked in three holder cases, with PlayTest's score() as the
			// reference.
			assertEquals(score(c, false, false), g.call("getCardScore", c, false, false));
			assertEquals(score(c, false, true), g.call("getCardScore", c, false, true));
			assertEquals(score(c, true, true), g.call("getCardScore", c, true, true));
			// Suit 2 is hearts, and their no-holder scores must total -200.
			if (c / 13 == 2) hearts += score(c, false, false);
		}
		assertEquals(-200, hearts);
	}

	/** checkCardNumsBigger: the highest card of the lead suit takes the circle (off-suit cards never, the ace above the king), as the dialog says. */
	@Test
	public void circleWinner() {
		Game g = start();
		boolean[] seen = new boolean[2];
		AlertDialog[] last = {null};
		// Keeps taking new check-bigger dialogs until two cases have each been met: a circle won
		// by a remainder-0 card (seen[0]), and a circle holding an off-suit card that ranks above
		// the winner (seen[1]).
		while (!seen[0] || !seen[1]) {
			// Comparing with the last dialog object stops the same dialog from being checked
			// twice.
			g = inSomeGame(g, h -> dialogShows(h, R.string.title_check_bigger) && ShadowAlertDialog.getLatestAlertDialog() != last[0]);
			last[0] = ShadowAlertDialog.getLatestAlertDialog();
			int[] cards = g.get("gThisCircleThrowPage");
			// The lead suit comes from the first player's card, not from seat 0.
			int lead = cards[g.<Integer>get("gThisCircleFirstPlayer")] / 13, best = -1;
			for (int p = 0; p < 4; p++)
				if (cards[p] / 13 == lead && (best < 0 || rank(cards[p]) > rank(cards[best]))) best = p;
			assertEquals(best, (int) g.get("gThisCircleBigPlayer"));
			// The expected text is built from the same string resource with its colour arguments,
			// then flattened through Html so that markup plays no part.
			String message = g.activity.getString(R.string.message_check_bigger, SUITS.substring(lead, lead + 1),
					RANKS[cards[best] % 13], g.<String[]>get("gPlayerName")[best], "#0000FF", "#000000");
			assertEquals(Html.fromHtml(message).toString(), shadowOf(last[0]).getMessage().toString());
			seen[0] |= cards[best] % 13 == 0;
			for (int c : cards) seen[1] |= c / 13 != lead && rank(c) > rank(cards[best]);
		}
	}

	/** personPlay: taps on a computer's turn or on a computer's card do nothing; void in the lead suit, an off-suit card is thrown. */
	@Test
	public void legalCards() {
		Game g = start();
		int down = g.get("gPersonOriginalY");
		g.throwCard(g.firstLegal());
		// Up to 30 idle steps wait for seat 1 to be on turn with no animation running, so the tap
		// below lands on a computer's turn.
		for (int i = 0; i < 30 && !(g.<Integer>get("gPlayer") == 1 && !g.<Boolean>get("gAnimationRunningFlag")); i++) g.idle(0);
		assertEquals(1, (int) g.get("gPlayer"));
		assertEquals(-1, g.<int[]>get("gThisCircleThrowPage")[1]);
		List<Integer> hand = g.hand();
		g.card(hand.get(0)).performClick();
		// The tapped card must stay at its resting height.
		assertEquals(down, top(g, hand.get(0)));
		playUntil(g, g::myTurn);
		// Player 2's card is thrown on my own turn. Its position, the table and my hand must all
		// stay unchanged.
		int theirs = PlayTest.hand(g, 2).get(0), y = top(g, theirs);
		g.throwCard(theirs);
		g.idle(0);
		assertEquals(y, top(g, theirs));
		assertEquals(-1, g.<int[]>get("gThisCircleThrowPage")[0]);
		assertEquals(hand.size(), g.hand().size());
		Game v = inSomeGame(g, h -> h.myTurn() && h.leadSuit() >= 0 && h.hand().stream().noneMatch(c -> c / 13 == h.leadSuit()));
		int off = v.hand().get(v.hand().size() - 1);
		v.throwCard(off);
		v.idle(1000);
		assertEquals(off, v.<int[]>get("gThisCircleThrowPage")[0]);
	}

	/** computerPlay and its helpers, for every computer throw of a whole game: lead, follow suit, duck, shed. */
	@Test
	public void computerChoices() {
		Game g = start();
		int last = -1, seen = 0;
		// The 3000-step bound makes a stuck game fail instead of hang.
		for (int step = 0; !g.gameOverShown(); step++) {
			assertTrue(step < 3000);
			if (g.myTurn()) g.throwCard(g.firstLegal());
			g.idle(0);
			int p = g.get("gPlayer"), c = throwing(g);
			// Skips my own throws, steps with nothing being thrown, a card already checked, and a
			// card that has left the hand. choice() must see the hand as it was before the throw.
			if (p == 0 || c < 0 || c == last || !PlayTest.hand(g, p).contains(c)) continue;
			last = c;
			seen++;
			int expected = choice(PlayTest.hand(g, p), g.get("gThisCircleThrowPage"), g.get("gThisCircleThrowScore"),
					g.get("gThisCircleFirstPlayer"), g.get("gRectangleJStatus"));
			assertEquals(expected, c);
		}
		// Three computers throw 13 cards each, giving 39 distinct checks.
		assertEquals(39, seen);
	}

	/** The card computerPlay must pick (no one holding all hearts). */
	static int choice(List<Integer> held, int[] table, int[] scores, int first, int sheep) {
		// Sorting a copy leaves the caller's list in its own order.
		List<Integer> hand = new ArrayList<>(held);
		// The key suit * 14 + rank keeps the suits apart, since 14 exceeds the top rank 13, and it
		// puts the ace last in its suit. For example, card 14 keys 15 and card 13 keys 27.
		hand.sort(Comparator.comparingInt(c -> c / 13 * 14 + rank(c)));
		List<Integer> same = new ArrayList<>(), hearts = new ArrayList<>();
		// lead stays -1 when no one has thrown yet (first < 0).
		int lead = first < 0 ? -1 : table[first] / 13, down = 0, sum = 0;
		for (int c : hand) {
			if (c / 13 == lead) same.add(c);
			if (c / 13 == 2) hearts.add(c);
		}
		// down counts the cards already on the table. sum adds their scores, except for card 9,
		// which the game-over totals treat as ♣10.
		for (int p = 0; p < 4; p++) {
			if (table[p] >= 0) down++;
			if (table[p] != 9) sum += scores[p];
		}
		if (lead < 0) {
			// When leading, the sorted hand makes the last heart with remainder 1 to 3 the highest
			// of those. With no such heart, the shortest suit is led.
			for (int c : hearts) if (c % 13 >= 1 && c % 13 <= 3) lead = c;
			return lead >= 0 ? lead : fewest(hand);
		}
		if (same.isEmpty()) {
			// When void in the lead suit, the order is: ♠Q first, then the highest heart, then the
			// last card in hand order if this is the fourth throw and nothing on the table scores.
			if (hand.contains(50)) return 50;
			if (!hearts.isEmpty()) return hearts.get(hearts.size() - 1);
			return down == 3 && sum == 0 ? hand.get(hand.size() - 1) : fewest(hand);
		}
		int below = 0;
		// below counts thrown cards numbered under 23. It only matters in the diamond cases that
		// follow.
		for (int c : table) if (c >= 0 && c < 23) below++;
		// With diamonds led and gRectangleJStatus 0, the highest diamond is thrown. With status
		// -1, ♦J (23) is thrown only if it is held and three table cards are under 23; otherwise
		// the lowest diamond goes.
		if (lead == 1 && sheep == 0) return same.get(same.size() - 1);
		if (lead == 1 && sheep == -1) return below == 3 && same.contains(23) ? 23 : same.get(0);
		boolean bigSpade = false;
		// Cards 39 and 51 are the spades with remainders 0 and 12, which rank() puts above ♠Q. The
		// held queen is dropped under either of them.
		for (int c : table) bigSpade |= c == 39 || c == 51;
		if (lead == 3 && bigSpade && same.contains(50)) return 50;
		if (down == 3 && sum == 0) {
			// As the last of four on a scoreless table, the highest card of the suit other than ♠Q
			// is thrown. If the queen is the only one, it goes.
			for (int i = same.size() - 1; i >= 0; i--) if (same.get(i) != 50) return same.get(i);
			return same.get(0);
		}
		int max = 0, r = same.get(0);
		// max is the top rank of the lead suit on the table. The highest held card below it is
		// returned, or else the lowest. For example, max 10 with ranks 3, 7, 12 gives 7, while
		// ranks 11, 12 give 11.
		for (int c : table) if (c >= 0 && c / 13 == lead) max = Math.max(max, rank(c));
		for (int c : same) if (rank(c) < max) r = c;
		return r;
	}

	/** The first card, in hand order and not ♠Q or ♦J, of the suit held least (ties to the lower suit). */
	static int fewest(List<Integer> hand) {
		int[] n = new int[4];
		// ♠Q and ♦J are left out of the counts.
		for (int c : hand) if (c != 50 && c != 23) n[c / 13]++;
		int suit = 0;
		// Strict < sends ties to the lower suit. A suit with count 0 can win; the loop below then
		// finds nothing, and the first card is returned.
		for (int s = 1; s < 4; s++) if (n[s] < n[suit]) suit = s;
		for (int c : hand) if (c / 13 == suit && c != 50 && c != 23) return c;
		return hand.get(0);
	}

	/** Game-over totals of a whole game: the pile sums, ♣10 alone 50 or doubling, the first of the best wins, the new score floored at the start score. */
	@Test
	public void gameOverTotals() {
		Game g = start();
		g.playToGameOver();
		List<Integer>[] piles = g.get("gTolCards");
		int[] tol = new int[4];
		int win = 0;
		String[] rows = new String[4];
		for (int p = 0; p < 4; p++) {
			// Card 9 (♣10) adds nothing itself. It makes the pile 50 when it is alone, and
			// otherwise doubles the sum.
			for (int c : piles[p]) tol[p] += c == 9 ? 0 : score(c, false, false);
			if (piles[p].contains(9)) tol[p] = piles[p].size() == 1 ? 50 : tol[p] * 2;
			rows[p] = tol[p] + (piles[p].contains(9) ? " (" + g.activity.getString(R.string.label_flower_10_func) + ")" : "");
		}
		// Strict > gives a tie to the lower seat.
		for (int p = 1; p < 4; p++) if (tol[p] > tol[win]) win = p;
		assertArrayEquals(tol, g.get("gTolNum"));
		assertEquals(win, (int) g.get("gWinner"));
		List<String> texts = new ArrayList<>();
		ViewGroup content = g.activity.findViewById(android.R.id.content);
		// The search starts at the content frame's second child, leaving out the first.
		for (int i = 1; i < content.getChildCount(); i++) texts(content.getChildAt(i), texts);
		// remove, not contains, so two equal rows each need their own text.
		for (String row : rows) assertTrue(row, texts.remove(row));
		assertTrue(texts.contains(g.activity.getString(R.string.winner) + ": "
				+ (win == 0 ? g.activity.getString(R.string.me) : g.<String[]>get("gPlayerName")[win])));
		// From the start score of 100, a win by seat 0 adds three times my total minus the others;
		// any other winner adds my total minus theirs. For example, tol {-50, 10, -100, 0} gives
		// win 1 and add -60, so 40 is shown and 100 is stored.
		int add = win == 0 ? 3 * tol[0] - tol[1] - tol[2] - tol[3] : tol[0] - tol[win];
		assertEquals(String.valueOf(100 + add), g.<TextView>get("gTvNewScore").getText().toString());
		assertEquals(Math.max(100, 100 + add), (int) g.get("gCurrentScore"));
	}

	/**
	 * Walks the view tree depth first, adding the text of each TextView in order.
	 */
	static void texts(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}
}
