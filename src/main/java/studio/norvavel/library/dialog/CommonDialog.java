/*
 * Shows a leave-or-stay AlertDialog with a "don't ask again" checkbox bound to a caller-owned
 * boolean[]. The box writes its inverted state into askFlag[0] as soon as it is toggled, and the
 * leave button either runs the caller's listener or finishes the activity.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import studio.norvavel.iPokerPig.free.R;

/** Stand-in for the maker's common dialogs, written from the game's calls. */
public class CommonDialog {
	public static void AppWillBeReturnHome(Activity activity, boolean[] askFlag, String message) {
		// With no listener, leaving finishes the activity.
		AppWillBeReturnHome(activity, askFlag, message, null);
	}

	/**
	 * The "leave the game?" dialog. Ticking "don't ask again" sets askFlag[0] to false (true means
	 * ask). Leaving runs onLeave, or finishes the activity when it is null; staying does nothing.
	 */
	public static void AppWillBeReturnHome(final Activity activity, final boolean[] askFlag, String message,
			final DialogInterface.OnClickListener onLeave) {
		CheckBox box = new CheckBox(activity);
		box.setText(R.string.library_dont_ask_again);
		// The box shows the inverse of askFlag[0], so a caller that has already stopped asking
		// sees it ticked.
		box.setChecked(!askFlag[0]);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				// The flag is written on every toggle, before any button is pressed, so it keeps
				// its new value even when the player chooses to stay.
				askFlag[0] = !checked;
			}
		});
		new AlertDialog.Builder(activity)
				.setMessage(message != null ? message : activity.getString(R.string.library_leave_question))
				.setView(box)
				.setPositiveButton(R.string.library_leave, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The caller's listener replaces finish() entirely; it must end the
						// activity itself if that is wanted.
						if (onLeave != null) onLeave.onClick(dialog, which);
						else activity.finish();
					}
				})
				.setNegativeButton(R.string.library_stay, null)
				.show();
	}
}
