/*
 * Works through the sidebar drawer row by row. A row index opens that row's dialog through
 * sidebarRow, a click or button in the dialog changes a setting, and sidebarShows reads the row's
 * text back. Card bitmaps, stored scores and the custom picture table then confirm the effect.
 * Several rows cost score, so those tests start from a set score with Game.returning and check the
 * balance after each unlock. The helpers here read the preference database directly, build a row
 * view fresh from the list adapter, and compare pictures by their centre pixel with room for JPEG
 * loss.
 */
package studio.norvavel.iPokerPig.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.item.PrizeIconItem;

/** Job 11: the sidebar's rows, each with its current value and its dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarTest {

	/** How many stored pictures match the condition. */
	private static int pictures(Game g, String where) {
		// Opens and closes its own connection on each call, so every count reflects what the game
		// has stored at that moment.
		SQLiteDatabase db = g.db();
		// where is joined into the SQL as text, and every caller here passes a fixed condition.
		Cursor c = db.rawQuery("select pic_seq from preferenceSetupCustomPic where " + where, null);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	private static ListView list(Game g) {
		return g.activity.findViewById(R.id.slideMenuList);
	}

	private static String desc(Game g, int i) {
		ListView l = list(g);
		// Builds the row's view fresh from the adapter, with no recycled view, and reads its
		// description text.
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.library_sidebar_desc)).getText().toString();
	}

	/** The picture resource of drawer row i's mark (lock or hot). */
	private static int mark(Game g, int i) {
		// The first menu key opens the drawer so the row view can be built. The second closes it
		// again, leaving the drawer as it was.
		g.menuKey();
		ListView l = list(g);
		ImageView v = l.getAdapter().getView(i, null, l).findViewById(R.id.library_sidebar_mark);
		g.menuKey();
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static String str(Game g, int id) {
		return g.activity.getString(id);
	}

	/** Setup button and menu key open the drawer; resolution, type, style, number style and front canvas rows. */
	@Test
	public void cardChoosers() {
		Game g = Game.dealt();
		DrawerLayout drawer = g.activity.findViewById(R.id.slideMenuLayout);
		FloatingActionMenu fab = g.activity.findViewById(R.id.fabMenu);
		fab.open(false);
		g.idle(300);
		g.activity.findViewById(R.id.fabSetup).performClick();
		g.idle(800);
		// The setup button opens the drawer and closes the button menu. The menu key then toggles
		// the drawer shut and open again.
		assertTrue(drawer.isDrawerOpen(list(g)));
		assertFalse(fab.isOpened());
		g.menuKey();
		assertFalse(drawer.isDrawerVisible(list(g)));
		g.menuKey();
		assertTrue(drawer.isDrawerOpen(list(g)));
		g.menuKey();

		int card = g.hand().get(0);
		AlertDialog d = g.sidebarRow(0);
		// High resolution makes card bitmaps 180 wide and low makes them 120. With high chosen,
		// the row text only needs to start with the label.
		d.findViewById(R.id.resolutionHigh).performClick();
		g.idle(300);
		assertFalse(d.isShowing());
		assertEquals(180, ((BitmapDrawable) g.card(card).getDrawable()).getBitmap().getWidth());
		assertTrue(g.sidebarShows(0).startsWith(str(g, R.string.label_card_resolution_high)));
		g.sidebarRow(0).findViewById(R.id.resolutionLow).performClick();
		g.idle(300);
		assertEquals(120, ((BitmapDrawable) g.card(card).getDrawable()).getBitmap().getWidth());
		assertEquals(str(g, R.string.label_card_resolution_low), g.sidebarShows(0));

		// The card at gPageNum[2][0] is compared by its centre pixel with PokerCard's back bitmap
		// number 1.
		int back = g.<int[][]>get("gPageNum")[2][0];
		shadowOf(g.sidebarRow(2)).clickOnItem(2);
		g.idle(300);
		assertEquals(str(g, R.string.menu_card_type_blue), g.sidebarShows(2));
		assertEquals(centre(PokerCard.getPokerCardBackgroundBitmap(g.activity, 1)), centre(g.card(back)));

		// The front canvas is set to item 1 first. After the stereoscopic style is chosen, the
		// face is sampled 17/20 across and 1/10 down and compared with card_style_1's centre.
		shadowOf(g.sidebarRow(5)).clickOnItem(1);
		g.idle(300);
		assertEquals(str(g, R.string.poker_canvas_style), g.sidebarShows(5));
		shadowOf(g.sidebarRow(3)).clickOnItem(2);
		g.idle(300);
		assertEquals(str(g, R.string.menu_card_style_stereoscopic), g.sidebarShows(3));
		Bitmap ground = BitmapFactory.decodeResource(g.activity.getResources(), R.drawable.card_style_1);
		Bitmap face = ((BitmapDrawable) g.card(card).getDrawable()).getBitmap();
		assertEquals(ground.getPixel(ground.getWidth() / 2, ground.getHeight() / 2), face.getPixel(face.getWidth() * 17 / 20, face.getHeight() / 10));

		// Item 9 of the number style row selects white numbers.
		shadowOf(g.sidebarRow(4)).clickOnItem(9);
		g.idle(300);
		assertEquals(str(g, R.string.menu_card_num_white), g.sidebarShows(4));
	}

	/** Custom card picture row: unlock by score, pick, crop, store, list, choose, delete. */
	@Test
	public void customPicture() throws Exception {
		// With a stored score of 1100, the 1000-point unlock leaves 100.
		Game g = Game.returning(null, "current_score = ?", 1100);
		assertEquals(R.drawable.lock, mark(g, 1));
		AlertDialog d = g.sidebarRow(1);
		assertTrue(shadowOf(d).getMessage().toString().contains("1000"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals(100, (int) g.<Integer>get("gCurrentScore"));
		// The green pick leads to the crop dialog. Accepting it stores picture 1, turns the row
		// mark to hot, switches the card type row to custom and paints the back green.
		g.pickPicture(Color.GREEN);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(g, R.string.title_poker_define), shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals(1, pictures(g, "pic_seq > 0"));
		assertEquals(R.drawable.favorites_hot, mark(g, 1));
		assertEquals(str(g, R.string.menu_card_type_custom), g.sidebarShows(2));
		int back = g.<int[][]>get("gPageNum")[2][0];
		near(Color.GREEN, centre(g.card(back)));

		d = g.sidebarRow(1);
		// The list always has one row more than the stored pictures: two now, three after the
		// second picture, two again after a delete. Item 0 starts another pick.
		assertEquals(2, d.getListView().getAdapter().getCount());
		shadowOf(d).clickOnItem(0);
		g.pickPicture(Color.RED);
		d = ShadowAlertDialog.getLatestAlertDialog();
		// The red pick's crop dialog is left through its background button, which closes it. The
		// blue pick that follows becomes the shown back, and picture 2 gets a second image.
		d.findViewById(R.id.poker_pic_background).performClick();
		g.idle(300);
		assertFalse(d.isShowing());
		g.pickPicture(Color.BLUE);
		assertEquals(2, pictures(g, "pic_seq > 0"));
		near(Color.BLUE, centre(g.card(back)));
		assertEquals(1, pictures(g, "pic_seq = 2 and pic_image2 is not null"));

		d = g.sidebarRow(1);
		assertEquals(3, d.getListView().getAdapter().getCount());
		// Item 1 chooses the first stored picture and brings the green back.
		shadowOf(d).clickOnItem(1);
		g.idle(300);
		near(Color.GREEN, centre(g.card(back)));
		d = g.sidebarRow(1);
		ListView l = d.getListView();
		// The row for picture 2 is labelled "2". Its delete button removes it from the table and
		// from the open list at once.
		View item = l.getAdapter().getView(2, null, l);
		assertEquals("2", ((TextView) item.findViewById(R.id.library_item_text)).getText().toString());
		item.findViewById(R.id.library_item_delete).performClick();
		assertEquals(1, pictures(g, "pic_seq > 0"));
		assertEquals(2, l.getAdapter().getCount());
	}

	/** Progress display, winner's transparent cards, click animation, card animations, throw speed and redeal vote rows. */
	@Test
	public void onOffAndSpeedRows() {
		Game g = Game.dealt();
		assertEquals(str(g, R.string.label_game_process_desc_1), g.sidebarShows(8));
		AlertDialog d = g.sidebarRow(8);
		// The progress row's dialog opens with item 1 checked, which matches desc_1.
		assertEquals(1, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(2);
		g.idle(300);
		assertFalse(d.isShowing());
		assertEquals(str(g, R.string.label_game_process_desc_2), g.sidebarShows(8));

		assertEquals(str(g, R.string.button_disable), g.sidebarShows(9));
		// The positive button switches the winner's transparent cards from disabled to enabled.
		g.sidebarRow(9).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals(str(g, R.string.button_enable), g.sidebarShows(9));

		assertEquals(str(g, R.string.menu_click_anim_fire), g.sidebarShows(10));
		shadowOf(g.sidebarRow(10)).clickOnItem(2);
		g.idle(300);
		assertEquals(str(g, R.string.menu_click_anim_firework), g.sidebarShows(10));

		String rotate = str(g, R.string.menu_card_anim_rotate) + " ", move = str(g, R.string.menu_card_anim_move) + " ";
		// Rotate and move are on at first, each name followed by a space.
		assertEquals(rotate + move, g.sidebarShows(11));
		d = g.sidebarRow(11);
		ListView l = (ListView) shadowOf(d).getView();
		// Taps on items 0, 1 and 4 turn alpha on, rotate off and bounce on. That leaves alpha,
		// move and bounce, in that order.
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
		l.performItemClick(l.getAdapter().getView(4, null, l), 4, 4);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals(str(g, R.string.menu_card_anim_alpha) + " " + move + str(g, R.string.menu_card_anim_bounce) + " ", g.sidebarShows(11));

		String sec = " " + str(g, R.string.label_speed_second);
		// The default throw speed is 0.3 seconds. Seek position 4 shows 0.8 in the dialog, which
		// uses its own "sec" text.
		assertEquals("0.3" + sec, g.sidebarShows(12));
		d = g.sidebarRow(12);
		((SeekBar) d.findViewById(R.id.seekBar1)).setProgress(4);
		assertEquals("0.8 sec", ((TextView) d.findViewById(R.id.speedNum)).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals("0.8" + sec, g.sidebarShows(12));
		d = g.sidebarRow(12);
		((SeekBar) d.findViewById(R.id.seekBar1)).setProgress(0);
		// Moving the bar and then pressing the negative button keeps 0.8.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		g.idle(300);
		assertEquals("0.8" + sec, g.sidebarShows(12));

		assertEquals(str(g, R.string.label_restart_dialog_yes), g.sidebarShows(13));
		// The negative button on the redeal vote row switches it to the "no" text.
		g.sidebarRow(13).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		g.idle(300);
		DrawerLayout drawer = g.activity.findViewById(R.id.slideMenuLayout);
		long t = SystemClock.uptimeMillis();
		float y = drawer.getHeight() / 2f;
		// Opens the drawer with a drag from x = 2, by the left edge, to x = 400. The drag takes
		// 500 ms in 40-pixel steps. Row 13 is then read straight from the adapter.
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
		for (int x = 20; x <= 400; x += 40)
			drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 400, y, 0));
		g.idle(800);
		assertTrue(drawer.isDrawerOpen(list(g)));
		assertEquals(str(g, R.string.label_restart_dialog_no), desc(g, 13));
	}

	/** Leaderboard, backup save and read (score and unlocks come back), and view all apps rows. */
	@Test
	public void leaderboardBackupAndApps() {
		Game g = Game.returning(null, "current_score = ?", 1100);
		// Row 7's dialog shows the app name and the raw score 1100.
		AlertDialog d = g.sidebarRow(7);
		assertEquals(str(g, R.string.app_name), shadowOf(d).getTitle().toString());
		assertEquals("1100", shadowOf(d).getMessage().toString());
		d.dismiss();

		// The first unlock spends 500, leaving 600. The backup is saved at that point, and a
		// second unlock then leaves 100.
		int kept = unlockStyle(g);
		assertEquals(600, (int) g.<Integer>get("gCurrentScore"));
		g.sidebarRow(14).findViewById(R.id.gameBackupSave).performClick();
		g.idle(300);
		int lost = unlockStyle(g);
		assertEquals(100, (int) g.<Integer>get("gCurrentScore"));
		d = g.sidebarRow(14);
		// Reading the backup brings back 600 in the title along with the first unlock. The style
		// unlocked after saving is locked (-1) again.
		d.findViewById(R.id.gameBackupRead).performClick();
		g.idle(2000);
		assertFalse(d.isShowing());
		assertEquals(str(g, R.string.message_play_services_readed), ShadowToast.getTextOfLatestToast());
		assertTrue(g.activity.getTitle().toString().contains("600"));
		d = g.sidebarRow(3);
		assertNotEquals(-1, status(d, kept));
		assertEquals(-1, status(d, lost));
		d.dismiss();

		g.sidebarRow(15);
		// Row 15 launches an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(g.activity).getNextStartedActivity().getAction());
	}

	/** Edit players row: the locked explanation below the unlock score, editable names at it. */
	@Test
	public void editPlayersRow() throws Exception {
		Game g = Game.dealt();
		AlertDialog d = g.sidebarRow(6);
		String why = ((TextView) d.findViewById(R.id.descTextView)).getText().toString();
		// At score 100 the text names both the 2000 needed and the current 100. The name fields
		// are disabled and only the understand button shows.
		assertTrue(why, why.contains("2000") && why.contains("100"));
		assertFalse(d.findViewById(R.id.peopleName1).isEnabled());
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(str(g, R.string.button_understand), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		g.idle(300);

		// At 2000 the same row allows edits. A new name and a picture for seat 3 are saved on the
		// positive button.
		g = Game.returning(null, "current_score = ?", 2000);
		d = g.sidebarRow(6);
		assertEquals(str(g, R.string.label_click_image_to_edit_player), ((TextView) d.findViewById(R.id.descTextView)).getText().toString());
		EditText name = d.findViewById(R.id.peopleName3);
		assertEquals(g.<String[]>get("gPlayerName")[3], name.getText().toString());
		name.setText("West");
		d.findViewById(R.id.peopleImage3).performClick();
		g.pickPicture(Color.CYAN);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		g.idle(300);
		assertEquals("West", g.<String[]>get("gPlayerName")[3]);
		// The seat's picture is stored under pic_seq -13 and shown on gFace[3].
		assertEquals(1, pictures(g, "pic_seq = -13"));
		near(Color.CYAN, centre(g.<ImageView[]>get("gFace")[3]));
	}

	/**
	 * The style rows unlockStyle may choose, tried in this order.
	 */
	private static final int[] BACKED_UP_STYLES = {3, 4, 6, 7, 10, 11, 13, 14, 15, 16, 17, 18};

	private static int status(AlertDialog d, int i) {
		// A status of -1 marks a locked row.
		return ((PrizeIconItem) d.getListView().getAdapter().getItem(i)).status;
	}

	/** Spends score on the first locked style that the backup covers; returns its row. */
	private static int unlockStyle(Game g) {
		AlertDialog d = g.sidebarRow(3);
		for (int i : BACKED_UP_STYLES) {
			// The first locked style is clicked and its purchase accepted. If every listed style
			// is already unlocked, the test fails.
			if (status(d, i) == -1) {
				shadowOf(d).clickOnItem(i);
				g.idle(300);
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				g.idle(300);
				return i;
			}
		}
		throw new AssertionError("no locked style");
	}

	/** The picture went through JPEG: each channel within a few steps. */
	private static void near(int want, int got) {
		// Shifts 0, 8, 16 and 24 pick blue, green, red and alpha in turn, each allowed to differ
		// by up to 8.
		for (int sh = 0; sh < 32; sh += 8)
			assertEquals(want >>> sh & 255, got >>> sh & 255, 8);
	}

	private static int centre(ImageView v) {
		return centre(((BitmapDrawable) v.getDrawable()).getBitmap());
	}

	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
}
