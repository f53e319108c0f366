/*
 * A mutable row holder read by PrizeIconListDialogAdapter, whose setStatus rewrites status in
 * place.
 */
package studio.norvavel.library.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's chooser row. type 1: pick-one row, 2: on/off row;
 * status -1 locked, 1 chosen or on, 0 not.
 */
public class PrizeIconItem {
	public String text;
	public Drawable icon;
	public int type, status;

	public PrizeIconItem(String text, Drawable icon, int type, int status) {
		this.text = text;
		this.icon = icon;
		this.type = type;
		this.status = status;
	}

	public PrizeIconItem(String text, int iconResId, Resources res, int type, int status) {
		// The picture is resolved once, with no theme, and the row keeps that Drawable.
		this(text, res.getDrawable(iconResId, null), type, status);
	}
}
