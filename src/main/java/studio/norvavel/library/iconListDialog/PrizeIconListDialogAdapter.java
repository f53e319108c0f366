/*
 * Shows PrizeIconItem rows in library_icon_list_item, choosing mark, background and text colour
 * from each item's type and status. getView reads the status again at each bind, so after
 * setStatus the new look appears only once the list is redrawn.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import studio.norvavel.iPokerPig.free.R;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * Stand-in for the maker's chooser adapter. Rows use library_icon_list_item (the given resource
 * and the last int are not used): locked rows are grey with a lock, chosen/on rows green with a
 * ticked mark, others white with an empty mark (radio for pick-one rows, check box for on/off rows).
 */
public class PrizeIconListDialogAdapter extends ArrayAdapter<PrizeIconItem> {
	public PrizeIconListDialogAdapter(Context context, int resource, List<PrizeIconItem> items, int unused) {
		super(context, resource, items);
	}

	/** Changes a row's state; the caller refreshes the list. */
	public void setStatus(int position, int status) {
		// The item object is changed in place, so the list that was passed in sees the new status
		// as well.
		getItem(position).status = status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.library_icon_list_item, parent, false);
		PrizeIconItem item = getItem(position);
		((ImageView) v.findViewById(R.id.library_item_icon)).setImageDrawable(item.icon);
		TextView t = (TextView) v.findViewById(R.id.library_item_text);
		t.setText(item.text);
		ImageView state = (ImageView) v.findViewById(R.id.library_item_state);
		state.setVisibility(View.VISIBLE);
		v.findViewById(R.id.library_item_delete).setVisibility(View.GONE);
		// Only type 2 gets check boxes; any other type, 1 included, gets radio buttons.
		boolean onOff = item.type == 2;
		// Every branch sets mark, background and text colour, because a recycled row would
		// otherwise keep the previous row's look.
		if (item.status == -1) {
			state.setImageResource(android.R.drawable.ic_lock_lock);
			v.setBackgroundColor(0xFFDDDDDD);
			t.setTextColor(0xFF777777);
		} else if (item.status == 1) {
			state.setImageResource(onOff ? android.R.drawable.checkbox_on_background : android.R.drawable.radiobutton_on_background);
			v.setBackgroundColor(0xFFCCEECC);
			t.setTextColor(0xFF000000);
		} else {
			// Every status other than -1 and 1 shows as not chosen.
			state.setImageResource(onOff ? android.R.drawable.checkbox_off_background : android.R.drawable.radiobutton_off_background);
			v.setBackgroundColor(0xFFFFFFFF);
			t.setTextColor(0xFF000000);
		}
		return v;
	}
}
