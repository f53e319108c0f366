/*
 * A BaseAdapter over four parallel lists, one entry per drawer row at the same index. The row
 * count comes from the titles, so the other lists need at least as many entries.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import studio.norvavel.iPokerPig.free.R;

/** Stand-in for the maker's drawer adapter: icon, title, description and mark per row (0 = no picture). */
public class SidebarListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> title, desc;
	private final List<Integer> icon, mark;

	public SidebarListAdapter(Context context, List<String> title, List<String> desc, List<Integer> icon, List<Integer> favoritesIcon) {
		inflater = LayoutInflater.from(context);
		this.title = title;
		this.desc = desc;
		this.icon = icon;
		this.mark = favoritesIcon;
	}

	@Override public int getCount() { return title.size(); }
	/**
	 * The item is the title text, and the row id is its index.
	 */
	@Override public Object getItem(int position) { return title.get(position); }
	@Override public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : inflater.inflate(R.layout.library_sidebar_item, parent, false);
		((TextView) v.findViewById(R.id.library_sidebar_title)).setText(title.get(position));
		TextView d = (TextView) v.findViewById(R.id.library_sidebar_desc);
		d.setText(desc.get(position));
		// An empty description hides its line so the title has the row; a null description throws
		// here.
		d.setVisibility(desc.get(position).length() == 0 ? View.GONE : View.VISIBLE);
		setPicture((ImageView) v.findViewById(R.id.library_sidebar_icon), icon.get(position));
		// The mark list is the constructor's favoritesIcon argument.
		setPicture((ImageView) v.findViewById(R.id.library_sidebar_mark), mark.get(position));
		return v;
	}

	private static void setPicture(ImageView iv, int resId) {
		// 0 clears the picture instead of loading resource 0, so a recycled row drops its old
		// picture.
		if (resId == 0) iv.setImageDrawable(null);
		else iv.setImageResource(resId);
	}
}
