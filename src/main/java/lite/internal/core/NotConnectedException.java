/*
 * Checked NbaException subtype that adds nothing of its own; each constructor passes its message
 * and cause straight to NbaException.
 */
package lite.internal.core;

public class NotConnectedException extends NbaException {
    public NotConnectedException() {
        super();
    }

    public NotConnectedException(String message) {
        super(message);
    }

    public NotConnectedException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotConnectedException(Throwable cause) {
        super(cause);
    }
}
