/*
 * Checks the card type, style and number choosers (sidebar rows 2 to 4) in a Robolectric game. A
 * short score leaves a locked item locked, and an item is unlocked and chosen once the score
 * covers its 500 price. Random picks must land on allowed unlocked items. The helpers open a
 * chooser, tap its first item with status -1 and read the exchange dialog as the latest
 * AlertDialog. In these checks status -1 marks a locked item and 1 the chosen one.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.item.PrizeIconItem;

/** The rules under job 11's card choosers: unlocking by score, and the random picks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
	/** The drawer rows of the card type, style and number style choosers. */
	private static final int[] CHOOSERS = {2, 3, 4};

	private static PrizeIconItem item(AlertDialog d, int i) {
		return (PrizeIconItem) d.getListView().getAdapter().getItem(i);
	}

	/** Taps the first row chooser r shows locked; returns that row. The exchange dialog is then the latest. */
	private static int tapLocked(Game g, int r) {
		AlertDialog d = g.sidebarRow(r);
		// The loop below starts at row 0 and has no bound of its own, so the chooser must show at
		// least one locked row.
		int i = 0;
		while (item(d, i).status != -1) i++;
		shadowOf(d).clickOnItem(i);
		g.idle(300);
		assertEquals(g.activity.getString(R.string.label_title_prize_exchange), shadowOf(exchange()).getTitle().toString());
		return i;
	}

	private static AlertDialog exchange() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int score(Game g) {
		return g.get("gCurrentScore");
	}

	/** Unlock exchange with too little score: the "not enough" message, nothing spent, chosen or unlocked. */
	@Test
	public void notEnoughScoreKeepsItemsLocked() {
		Game g = Game.dealt();
		for (int r : CHOOSERS) {
			String before = g.sidebarShows(r);
			int l = tapLocked(g, r);
			AlertDialog x = exchange();
			String msg = shadowOf(x).getMessage().toString();
			// A dealt game holds 100 points, which is checked again after OK, so the message names
			// both 100 and the 500 price.
			assertTrue(msg, msg.contains("100") && msg.contains("500"));
			assertEquals(g.activity.getString(R.string.button_understand), x.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			// With no way to pay, only the understand button is offered.
			assertFalse(x.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
			x.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			g.idle(300);
			assertEquals(100, score(g));
			assertEquals(before, g.sidebarShows(r));
			AlertDialog d = g.sidebarRow(r);
			assertEquals(-1, item(d, l).status);
			d.dismiss();
		}
	}

	/** Unlock exchange with enough score (the last one with exactly the price): cancel keeps all, OK spends, unlocks and chooses. */
	@Test
	public void enoughScoreUnlocksAndSpends() {
		Game g = Game.dealt();
		// The first game is backed out and destroyed before the database edit, and a new one is
		// dealt after it, so the game starts from 1500.
		g.activity.onBackPressed();
		g.controller.pause().stop().destroy();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(g.activity.getDatabasePath(g.get("gPreferenceDB")).getPath(), null, 0);
		// 1500 covers three buys at 500: 1500, 1000 and 500 remain before each one, so the last
		// buy spends exactly the price and leaves 0.
		db.execSQL("update preferenceSetup set current_score = ?", new Object[] {1500});
		db.close();
		g = Game.dealt();
		int left = 1500;
		for (int r : CHOOSERS) {
			int l = tapLocked(g, r);
			String msg = shadowOf(exchange()).getMessage().toString();
			assertTrue(msg, msg.contains("" + left) && msg.contains("500"));
			// Cancel comes first: the score and the lock must stay unchanged.
			exchange().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			g.idle(300);
			assertEquals(left, score(g));
			AlertDialog d = g.sidebarRow(r);
			assertEquals(-1, item(d, l).status);
			d.dismiss();

			// The cancelled item is still the first locked one, so the same row is tapped again.
			assertEquals(l, tapLocked(g, r));
			exchange().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			g.idle(300);
			left -= 500;
			assertEquals(left, score(g));
			assertTrue(g.activity.getTitle().toString().contains("" + left));
			d = g.sidebarRow(r);
			assertEquals(1, item(d, l).status);
			String label = item(d, l).text;
			d.dismiss();
			// The unlocked item's label is now what the sidebar shows for that chooser.
			assertEquals(label, g.sidebarShows(r));
		}
	}

	/** Random card type, style and number picks end on a first start, on an unlocked item the first start allows. */
	@Test
	public void randomPicksEndOnFirstStart() {
		Game g = Game.dealt();
		assertEquals(0, (int) g.<Integer>get("g_time"));
		// Round 0 checks only choosers already set to random (row 0 chosen), and rounds 1 to 4 tap
		// row 0 to draw again.
		for (int n = 0; n < 5; n++) {
			for (int r : CHOOSERS) {
				AlertDialog d = g.sidebarRow(r);
				boolean random = item(d, 0).status == 1;
				if (n > 0) {
					shadowOf(d).clickOnItem(0);
					g.idle(300);
					assertFalse(d.isShowing());
				} else if (!random) {
					d.dismiss();
					continue;
				}
				// Rows 2, 3 and 4 map to the type, style and number picks, and list row pick + 1
				// holds the pick because row 0 is random.
				int pick = r == 2 ? PokerCard.gUserCardType : r == 3 ? PokerCard.gUserCardStyle : PokerCard.gUserCardNum;
				assertNotEquals(-1, item(d, pick + 1).status);
				if (r == 2) assertNotEquals(3, pick);
				if (r == 3) assertTrue("style " + pick, pick > 1 && (pick != 18 || PokerCard.gCardHighResolutionFlag));
				d.dismiss();
			}
		}
	}
}
