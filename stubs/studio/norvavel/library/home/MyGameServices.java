// Stand-in for the maker's wrapper of Google Play Games services (sign-in, leaderboard, achievements):
// always signed in; leaderboard scores and achievement states are kept on the device in SharedPreferences,
// under "<type>:<id>" ("leaderboard" or "archieve").
package studio.norvavel.library.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameServices {
	/** Rows read back by backupGameInfoRead, each with "type", "id" and "val". */
	public static final List<Map<String, String>> gBackupList = new ArrayList<>();
	public static volatile boolean gBackupReadArchieveFinished = false, gBackupReadLeaderboardFinished = false;

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("MyGameServices", Context.MODE_PRIVATE);
	}

	// No sign-in here: the stand-in is always signed in.
	public static void initialGameService(Activity activity) {}

	public static void disconnect() {}

	public static void processOnActivityResult(Context ctx, Intent data) {}

	/** Keeps the best score of the leaderboard and shows it, titled with app. */
	public static void SubmitScoreAndShowLeaderboard(Activity activity, Context ctx, String leaderboard, String app, int score) {
		SharedPreferences p = prefs(ctx);
		String key = "leaderboard:" + leaderboard;
		int best = Math.max(score, Integer.parseInt(p.getString(key, String.valueOf(score))));
		p.edit().putString(key, String.valueOf(best)).apply();
		new AlertDialog.Builder(ctx).setTitle(app).setMessage(String.valueOf(best))
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void addBackupInfo(ArrayList<ArrayList<String>> rows, String type, String id, String val) {
		rows.add(new ArrayList<>(Arrays.asList(type, id, val)));
	}

	/** Stores each row's value ("leaderboard" score, "archieve" "lock"/"unlock") under its type and id. */
	public static void backupGameInfoSave(Activity activity, Context ctx, ArrayList<ArrayList<String>> rows) {
		SharedPreferences.Editor e = prefs(ctx).edit();
		for (ArrayList<String> r : rows)
			e.putString(r.get(0) + ":" + r.get(1), r.get(2));
		e.apply();
	}

	/**
	 * Clears gBackupList and both flags, then on a new thread fills the list with the stored score of
	 * each asked leaderboard (if any) and every stored achievement, and sets both flags.
	 */
	public static void backupGameInfoRead(Activity activity, Context ctx, final List<String> leaderboardIds) {
		gBackupList.clear();
		gBackupReadArchieveFinished = false;
		gBackupReadLeaderboardFinished = false;
		final SharedPreferences p = prefs(ctx);
		new Thread(() -> {
			List<Map<String, String>> list = new ArrayList<>();
			for (String id : leaderboardIds) {
				String v = p.getString("leaderboard:" + id, null);
				if (v != null) list.add(row("leaderboard", id, v));
			}
			for (Map.Entry<String, ?> en : p.getAll().entrySet())
				if (en.getKey().startsWith("archieve:"))
					list.add(row("archieve", en.getKey().substring(9), String.valueOf(en.getValue())));
			gBackupList.addAll(list);
			gBackupReadLeaderboardFinished = true;
			gBackupReadArchieveFinished = true;
		}).start();
	}

	private static Map<String, String> row(String type, String id, String val) {
		Map<String, String> m = new HashMap<>();
		m.put("type", type);
		m.put("id", id);
		m.put("val", val);
		return m;
	}
}
