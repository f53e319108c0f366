/*
 * Fills each library_icon_list_item row from an IconItemWithDelete: icon, text, a hidden state
 * mark, and a delete button shown only when the item has a listener. That listener receives the
 * button as its View, and the button's tag tells it which row was pressed.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerPig.free.R;
import studio.norvavel.library.item.IconItemWithDelete;

/**
 * Stand-in for the maker's list adapter with delete buttons. Rows use library_icon_list_item (the
 * given resource and the last int are not used). The delete button's tag is a HashMap with "id"
 * (the row's text) and "position" (its index, Integer).
 */
public class IconListDialogWithDeleteAdapter extends ArrayAdapter<IconItemWithDelete> {
	public IconListDialogWithDeleteAdapter(Context context, int resource, List<IconItemWithDelete> items, int unused) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the last row's icon, visibility and tag, so every part below is set
		// again on each bind.
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.library_icon_list_item, parent, false);
		IconItemWithDelete item = getItem(position);
		((ImageView) v.findViewById(R.id.library_item_icon)).setImageDrawable(item.icon);
		((TextView) v.findViewById(R.id.library_item_text)).setText(item.text);
		v.findViewById(R.id.library_item_state).setVisibility(View.GONE);
		View del = v.findViewById(R.id.library_item_delete);
		del.setVisibility(item.onDelete == null ? View.GONE : View.VISIBLE);
		// A fresh map per bind, so a reused button never reports its earlier row; row 3 titled "A"
		// gets {id=A, position=3}.
		HashMap<String, Object> tag = new HashMap<String, Object>();
		tag.put("id", item.text);
		tag.put("position", position);
		del.setTag(tag);
		// A null listener also removes any listener left from the row's earlier use.
		del.setOnClickListener(item.onDelete);
		return v;
	}
}
