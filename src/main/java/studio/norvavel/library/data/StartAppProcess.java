/*
 * Gives an ad band ImageView a solid dark grey background colour and sets no image.
 */
package studio.norvavel.library.data;

import android.widget.ImageView;

/** Stand-in for the maker's start-up helper: the ad band's background. */
public class StartAppProcess {
	/** A plain dark grey band. */
	public static void setAdMobBackground(ImageView view) {
		view.setBackgroundColor(0xFF404040);
	}
}
