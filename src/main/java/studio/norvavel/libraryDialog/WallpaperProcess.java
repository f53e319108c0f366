// Stand-in for the wallpaper chooser: sets the table's ground for types 0-3 (placeholder
// pictures; other types use 1), drawn with alpha[0] (0-255) over the mark colour
// (markColor[0] 0 black, else white). The chooser dialog (showDialog) is not part of it.
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.RelativeLayout;
import studio.norvavel.iPokerPig.free.R;

/**
 * Works only on the table it is given; showDialog and the last flag are not read.
 */
public class WallpaperProcess {
	private static final int[] GROUNDS = {R.drawable.background_0, R.drawable.background_1,
			R.drawable.background_2, R.drawable.background_3};

	public static void changeBackgroundType(Activity activity, RelativeLayout table, int type, int[] alpha,
			int[] markColor, boolean showDialog, boolean unused) {
		// A type outside 0 to 3 falls back to index 1; mutate() keeps the alpha change on this
		// drawable instead of in state shared with other users of the resource.
		Drawable ground = activity.getDrawable(GROUNDS[type >= 0 && type < GROUNDS.length ? type : 1]).mutate();
		// 255 shows the picture fully; 0 leaves only the mark colour.
		ground.setAlpha(alpha[0]);
		Drawable mark = new ColorDrawable(markColor[0] == 0 ? Color.BLACK : Color.WHITE);
		// Layers draw in array order, so the colour sits under the picture and shows through where
		// it is transparent.
		table.setBackground(new LayerDrawable(new Drawable[]{mark, ground}));
	}
}
