package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import com.github.clans.fab.FloatingActionMenu;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import studio.norvavel.library.music.MyMusic;

/** Jobs 9, 10 and 12: the help and music buttons, the options menu, and tapping a computer's face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	private static Game start() {
		Game g = Game.start(null);
		g.acceptRules();
		return g;
	}

	/** Opens the button menu and taps one of its buttons. */
	private static AlertDialog fab(Game g, int id) {
		((FloatingActionMenu) g.activity.findViewById(R.id.fabMenu)).open(false);
		g.idle(300);
		g.activity.findViewById(id).performClick();
		g.idle(300);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static SQLiteDatabase db(Game g) {
		return SQLiteDatabase.openDatabase(g.activity.getDatabasePath(g.get("gPreferenceDB")).getPath(), null, 0);
	}

	private static int stored(Game g, String sql) {
		SQLiteDatabase db = db(g);
		Cursor c = db.rawQuery(sql, null);
		int n = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		db.close();
		return n;
	}

	/** Job 9: the help button shows the rules; closing them leaves the deal as it was. */
	@Test
	public void helpButtonShowsRulesWithoutRedeal() {
		Game g = start();
		List<Integer> hand = g.hand();
		AlertDialog d = fab(g, R.id.fabHelp);
		assertTrue(d.isShowing());
		assertEquals(g.activity.getString(R.string.label_game_rule_desc), shadowOf(d).getTitle().toString());
		assertFalse(((FloatingActionMenu) g.activity.findViewById(R.id.fabMenu)).isOpened());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Game g = start();
		android.media.MediaPlayer first = MyMusic.mp;
		assertNotNull(first);
		AlertDialog d = fab(g, R.id.fabMusic);
		assertEquals(g.activity.getString(R.string.title_change_music), shadowOf(d).getTitle().toString());
		assertEquals(MyMusic.gMusicTypeStr.length, d.getListView().getCount());
		assertEquals(2, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(4);
		g.idle(300);
		assertFalse(d.isShowing());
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
		assertNull(MyMusic.mp);
		g.activity.onBackPressed();
		assertEquals(0, stored(g, "select music_type from preferenceSetup"));

		g.activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 989));
		assertEquals(Intent.ACTION_VIEW, shadowOf(g.activity).getNextStartedActivity().getAction());
	}

	/** Job 12: tapping a computer's face explains the lock below the unlock score, else edits that player. */
	@Test
	public void tapComputerFace() throws Exception {
		Game g = start();
		ImageView[] face = g.get("gFace");
		face[2].performClick();
		g.idle(300);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String why = shadowOf(d).getMessage().toString();
		assertTrue(why, why.contains("2000") && why.contains("100"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		g.activity.onBackPressed();
		g.controller.pause().stop().destroy();
		SQLiteDatabase db = db(g);
		db.execSQL("update preferenceSetup set current_score = ?", new Object[] {2000});
		db.close();
		g = start();
		face = g.get("gFace");
		face[2].performClick();
		g.idle(300);
		d = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = d.findViewById(R.id.peopleName);
		assertEquals(g.<String[]>get("gPlayerName")[2], name.getText().toString());
		name.setText("North");
		d.findViewById(R.id.peopleImage).performClick();

		ShadowActivity a = shadowOf(g.activity);
		ShadowActivity.IntentForResult pick = a.getNextStartedActivityForResult();
		File f = new File(g.activity.getCacheDir(), "face.png");
		Bitmap b = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.MAGENTA);
		try (FileOutputStream os = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		a.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		ShadowActivity.IntentForResult crop = a.getNextStartedActivityForResult();
		ShadowActivity c = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
		a.receiveResult(crop.intent, c.getResultCode(), c.getResultIntent());
		g.idle(300);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals("North", g.<String[]>get("gPlayerName")[2]);
		assertEquals(1, stored(g, "select count(*) from preferenceSetupCustomPic where pic_seq = -12"));
		Bitmap shown = ((BitmapDrawable) face[2].getDrawable()).getBitmap();
		int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(px) > 200 && Color.blue(px) > 200 && Color.green(px) < 60);
	}
}
