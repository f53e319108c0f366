/*
 * Two static helpers for an activity: a message dialog whose single OK button only closes it, and
 * a store search opened through a VIEW intent.
 */
package studio.norvavel.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the maker's base helpers, written from the game's calls. */
public class baseModel {
	/** A message dialog with an OK button; a null title shows none. */
	public static void showDialog(Context context, String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null);
		if (title != null) b.setTitle(title);
		b.show();
	}

	/** Opens the maker's page in the app store (the int is not used); nothing happens without a store. */
	public static void myViewAllApp(Activity activity, int unused) {
		// When no app handles the link, startActivity throws ActivityNotFoundException; it is
		// caught, so the call then does nothing.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Norvavel+Studio")));
		} catch (ActivityNotFoundException e) {
			// no store app
		}
	}
}
