/*
 * Builds RelativeLayout params that place a child of fixed size at (x, y) from the parent's
 * top-left corner through margins, with no alignment rules.
 */
package studio.norvavel.library.view;

import android.widget.RelativeLayout;

/** Stand-in for the maker's view helper, written from the game's calls. */
public class ViewProcess {
	/** Layout params of the given size, placed at (x, y) by left/top margins. */
	public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int x, int y) {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
		p.leftMargin = x;
		p.topMargin = y;
		return p;
	}
}
