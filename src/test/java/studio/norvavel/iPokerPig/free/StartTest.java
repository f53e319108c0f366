/*
 * Starts a fresh game with no launch intent and checks that the rules dialog shows first. After
 * accepting it, the test follows the starter prompt until the prompt goes away and all 13 cards in
 * hand are face up. It then draws the whole window into a PNG under target/screenshots.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the launcher's start, the rules dialog on a first run, then the deal. Writes a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void firstStartShowsRulesThenDeals() throws Exception {
		Game g = Game.start(null);
		AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rules.isShowing());
		assertEquals(g.activity.getString(R.string.label_game_rule_desc),
				org.robolectric.Shadows.shadowOf(rules).getTitle().toString());
		rules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(800);
		// The "draw from starter" prompt stays a second after its animation, without holding up the UI thread.
		ImageView prompt = g.get("gPromptImage");
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(R.drawable.draw_from_starter, org.robolectric.Shadows.shadowOf(prompt.getDrawable()).getCreatedFromResId());
		// Another 1700 ms covers the second the prompt stays up, after which it is gone and the
		// hand is dealt.
		g.idle(1700);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(13, g.handFaceUp());
		View root = g.activity.getWindow().getDecorView();
		// The decor view is drawn onto an ARGB bitmap of its own size. Parent folders are made
		// first, and PNG ignores the quality of 100.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File("target/screenshots/start.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}
}
