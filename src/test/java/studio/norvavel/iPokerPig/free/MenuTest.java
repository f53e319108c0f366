/*
 * Robolectric tests of the floating button menu (help and music), the options-menu music item and
 * its external link, and taps on a computer player's face. fab opens the FloatingActionMenu
 * without animation, idles, taps one of its buttons and returns the newest AlertDialog, which the
 * tests then drive through their shadows. The music test checks the MyMusic.mp player object and
 * the music_type column saved on back. The face test runs once at a fresh score, where the tap
 * explains a lock, and once with a stored score of 2000, where the tap opens an editor whose name
 * and picture changes are saved.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import com.github.clans.fab.FloatingActionMenu;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import studio.norvavel.library.music.MyMusic;

/** Jobs 9, 10 and 12: the help and music buttons, the options menu, and tapping a computer's face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/** Opens the button menu and taps one of its buttons. */
	private static AlertDialog fab(Game g, int id) {
		((FloatingActionMenu) g.activity.findViewById(R.id.fabMenu)).open(false);
		// open(false) skips the opening animation; the idle still lets the buttons settle before
		// one is clicked.
		g.idle(300);
		g.activity.findViewById(id).performClick();
		g.idle(300);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Job 9: the help button shows the rules; closing them leaves the deal as it was. */
	@Test
	public void helpButtonShowsRulesWithoutRedeal() {
		Game g = Game.dealt();
		List<Integer> hand = g.hand();
		AlertDialog d = fab(g, R.id.fabHelp);
		assertTrue(d.isShowing());
		assertEquals(g.activity.getString(R.string.label_game_rule_desc), shadowOf(d).getTitle().toString());
		assertFalse(((FloatingActionMenu) g.activity.findViewById(R.id.fabMenu)).isOpened());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The long idles give any redeal scheduled by closing, confirming or cancelling the rules
		// time to run, so an unchanged hand afterwards means none happened.
		g.idle(2000);
		fab(g, R.id.fabHelp).cancel();
		g.idle(2000);
		assertEquals(hand, g.hand());
		assertEquals(13, g.handFaceUp());
		assertFalse(g.<Boolean>get("gGameRefreshing"));
	}

	/** Job 10: the music button and the options menu open the chooser; a pick plays and is stored. */
	@Test
	public void musicChoice() {
		// Gives every media source a 600000 ms duration so that MediaPlayer can prepare and play
		// under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Game g = Game.dealt();
		android.media.MediaPlayer first = MyMusic.mp;
		assertNotNull(first);
		AlertDialog d = fab(g, R.id.fabMusic);
		assertEquals(g.activity.getString(R.string.title_change_music), shadowOf(d).getTitle().toString());
		assertEquals(MyMusic.gMusicTypeStr.length, d.getListView().getCount());
		// Position 2 is the music choice the chooser opens with in a fresh start.
		assertEquals(2, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(4);
		g.idle(300);
		assertFalse(d.isShowing());
		// Picking a track replaces the MediaPlayer object in MyMusic.mp instead of reusing the
		// first one.
		assertNotSame(first, MyMusic.mp);
		assertTrue(MyMusic.mp.isPlaying());

		RoboMenu menu = new RoboMenu(g.activity);
		g.activity.onCreateOptionsMenu(menu);
		assertEquals(g.activity.getString(R.string.title_change_music), menu.findItem(Menu.FIRST + 9).getTitle().toString());
		g.activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 9));
		g.idle(300);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(0);
		g.idle(300);
		// Choice 0 leaves no player at all.
		assertNull(MyMusic.mp);
		// Back is what writes the choice to preferenceSetup, so the stored 0 is checked only after
		// it.
		g.activity.onBackPressed();
		assertEquals(0, g.stored("select music_type from preferenceSetup"));

		// The item with id Menu.FIRST + 989 is expected to start an ACTION_VIEW intent.
		g.activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 989));
		assertEquals(Intent.ACTION_VIEW, shadowOf(g.activity).getNextStartedActivity().getAction());
	}

	/** Job 12: tapping a computer's face explains the lock below the unlock score, else edits that player. */
	@Test
	public void tapComputerFace() throws Exception {
		Game g = Game.dealt();
		ImageView[] face = g.get("gFace");
		face[2].performClick();
		g.idle(300);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String why = shadowOf(d).getMessage().toString();
		// From a fresh start the lock message must carry both 2000 and 100.
		assertTrue(why, why.contains("2000") && why.contains("100"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Ends the first activity before Game.returning starts one with a stored score of 2000, at
		// which the tap opens the editor instead.
		g.controller.pause().stop().destroy();
		g = Game.returning(null, "current_score = ?", 2000);
		face = g.get("gFace");
		face[2].performClick();
		g.idle(300);
		d = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = d.findViewById(R.id.peopleName);
		assertEquals(g.<String[]>get("gPlayerName")[2], name.getText().toString());
		name.setText("North");
		d.findViewById(R.id.peopleImage).performClick();

		// Hands the image picker a magenta picture; the checks below expect the saved row and the
		// shown face to use it.
		g.pickPicture(Color.MAGENTA);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals("North", g.<String[]>get("gPlayerName")[2]);
		// The edited picture is saved as a preferenceSetupCustomPic row with pic_seq -12.
		assertEquals(1, g.stored("select count(*) from preferenceSetupCustomPic where pic_seq = -12"));
		Bitmap shown = ((BitmapDrawable) face[2].getDrawable()).getBitmap();
		int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// Tests the centre pixel loosely as magenta (high red and blue, low green) to allow for
		// scaling of the drawn bitmap.
		assertTrue(Color.red(px) > 200 && Color.blue(px) > 200 && Color.green(px) < 60);
	}
}
