/*
 * A plain row holder read by IconListDialogWithDeleteAdapter; its text also becomes the "id" in
 * the delete button's tag, and a null onDelete hides that button.
 */
package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for the maker's list row with an optional delete button (shown when onDelete is set). */
public class IconItemWithDelete {
	public String text;
	public Drawable icon;
	public View.OnClickListener onDelete;

	public IconItemWithDelete(String text, Drawable icon, View.OnClickListener onDelete) {
		this.text = text;
		this.icon = icon;
		this.onDelete = onDelete;
	}
}
