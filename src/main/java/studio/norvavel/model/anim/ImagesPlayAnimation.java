// Stand-in: the game only declares a field of this type and calls stopPlay() on it (never set).
package studio.norvavel.model.anim;

public class ImagesPlayAnimation {
	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void stopPlay() {
	}
}
