/*
 * Callback interface that receives a Connection through connectionCreated.
 */
package lite.internal.core;

public interface ConnectionCreationListener {

	void connectionCreated(Connection connection);
}
