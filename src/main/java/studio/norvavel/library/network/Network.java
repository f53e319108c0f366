/*
 * Two static helpers: a connectivity check, and a blocking HTTP GET that returns the body as text,
 * or a message starting with "Error" on a non-200 status or any exception. It can block for up to
 * both timeouts, so it belongs off the main thread.
 */
package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the maker's network helpers, written from the game's calls. */
public class Network {
	/** True when a network is connected. */
	public static boolean checkNetworkStatus(ConnectivityManager cm) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The text of the page at url (GET); oneLine joins its lines without line breaks. On failure
	 * a text starting with "Error".
	 */
	public static String getContentFromHtml(String url, boolean oneLine) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each wait at most 10 seconds; a timeout turns into the Error
			// text.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return "Error: HTTP " + con.getResponseCode();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (String line; (line = in.readLine()) != null; ) {
				// Without oneLine, the lines "a" and "b" give "a\nb"; with it they give "ab".
				if (!oneLine && sb.length() > 0) sb.append('\n');
				sb.append(line);
			}
			in.close();
			return sb.toString();
		} catch (Exception e) {
			return "Error: " + e;
		} finally {
			// Runs on every return, the HTTP error one included.
			if (con != null) con.disconnect();
		}
	}
}
