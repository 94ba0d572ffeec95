/*
 * Discovery listener that is also told when discovery fails.
 */
package lite.api;

public interface OnDiscoverListener2 extends OnDiscoverListener {

	void onDiscoverError(Throwable throwable);

}
