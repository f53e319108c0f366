/*
 * Two static helpers: one asks the system for any image through a chooser and answers the
 * activity's onActivityResult with requestCode, the other gives the app's external files folder.
 */
package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.File;

/** Stand-in for the maker's file helpers, written from the game's calls. */
public class FileInfo {
	/** The system image picker, in a chooser with the given title, for a result. */
	public static void OpenChooseImageActivity(Activity activity, String title, int requestCode) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		// The chooser wraps the GET_CONTENT intent, so the picker's own intent travels in the
		// chooser's EXTRA_INTENT.
		activity.startActivityForResult(Intent.createChooser(i, title), requestCode);
	}

	/** The app's external files folder, or null when there is none. */
	public static File getExternalAccessDir(Context context) {
		return context.getExternalFilesDir(null);
	}
}
