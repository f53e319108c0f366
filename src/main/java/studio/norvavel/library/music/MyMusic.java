/*
 * Plays one looping track at a time through the shared static player, and stops and releases the
 * old player before anything else, so type 0 simply stops the music.
 */
package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;
import studio.norvavel.iPokerPig.free.R;

/** Stand-in for the maker's background music; the tracks are short placeholder tones in res/raw. */
public class MyMusic {
	public static MediaPlayer mp;
	/** Labels by music type: off, random, then one per track. */
	public static int[] gMusicTypeStr = { R.string.library_music_off, R.string.library_music_random,
			R.string.library_music_1, R.string.library_music_2, R.string.library_music_3 };
	public static boolean gAllowCheckMusicFlag = true;
	private static final int[] TRACKS = { R.raw.music_1, R.raw.music_2, R.raw.music_3 };

	/** Stops the current track and loops the chosen one: 0 off, 1 a random track, 2.. the tracks. */
	public static void playMusic(Context context, int type) {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		// Types beyond the tracks act like 0: with three tracks, type 5 leaves nothing playing.
		if (type <= 0 || type - 2 >= TRACKS.length) return;
		// Type 1 picks index 0 to 2 at random; type 3 plays index 1.
		int track = type == 1 ? (int) (Math.random() * TRACKS.length) : type - 2;
		mp = MediaPlayer.create(context, TRACKS[track]);	// null when the track cannot be played
		if (mp != null) {
			mp.setLooping(true);
			mp.start();
		}
	}
}
