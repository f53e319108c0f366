// Stand-in for the holiday decoration: on Christmas (12/24-12/26) and New Year (12/31, 1/1) a
// faded picture sits in the middle of the table, under the cards; other dates show nothing.
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import studio.norvavel.iPokerPig.free.R;

/**
 * Reads only the day and month; the year argument is not used.
 */
public class HolidayLayout {
	/** monthDay is MMdd as a number, e.g. 1225 or 101. */
	public static void showLayout(Activity activity, int year, int monthDay, int width, int height) {
		int pic;
		// Dates compare as MMdd numbers, so 1224 to 1226 cover Dec 24 to 26 and 101 is Jan 1; any
		// other value returns before the table is touched.
		if (monthDay >= 1224 && monthDay <= 1226) pic = R.drawable.holiday_christmas;
		else if (monthDay == 1231 || monthDay == 101) pic = R.drawable.holiday_new_year;
		else return;
		// mainContent must be a RelativeLayout, or this cast throws.
		RelativeLayout table = (RelativeLayout) activity.findViewById(R.id.mainContent);
		// A square a third of the shorter side: a 720 x 1280 screen gives 240 x 240.
		int size = Math.min(width, height) / 3;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView deco = new ImageView(activity);
		deco.setImageResource(pic);
		deco.setAlpha(0.6f);
		table.addView(deco, 0, lp); // first child: drawn over the ground, under the cards
	}
}
