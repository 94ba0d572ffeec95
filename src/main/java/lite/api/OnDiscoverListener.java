/*
 * Listener for discovered Light lists, with a completion callback and an abort query.
 */
package lite.api;

import java.util.List;

import lite.impl.bean.Light;

public interface OnDiscoverListener {

	void OnDiscover(List<Light> lights);

	void onDiscoverComplete(List<Light> lights);

	boolean isAbort();
}
