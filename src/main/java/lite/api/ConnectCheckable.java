/*
 * Makes sure its connection is up and returns it, or throws IOException.
 */
package lite.api;

import java.io.IOException;

public interface ConnectCheckable<T> {
	T connectCheck() throws IOException;
}
