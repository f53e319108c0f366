/*
 * Shows an indeterminate ProgressDialog from onPreExecute and dismisses it in onPostExecute, so
 * subclasses supply only doInBackground.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/** Stand-in for the maker's waiting task: a progress dialog with the message while the task runs. */
public abstract class WaitingDialog extends AsyncTask<String, String, String> {
	private final Activity activity;
	private final String message;
	private ProgressDialog dialog;

	public WaitingDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		// Not cancelable, so the back key cannot close it; only onPostExecute does.
		dialog = ProgressDialog.show(activity, null, message, true, false);
	}

	@Override
	protected void onPostExecute(String result) {
		// isShowing guards against dismissing a dialog that has already gone.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
