/*
 * Checked base exception for this package; its constructors forward message and cause to
 * Exception, and the nested AlreadyConnectedException always carries a fixed message about an
 * existing connection.
 */
package lite.internal.core;

public class NbaException extends Exception {

    public NbaException() {
    }

    public NbaException(String message) {
        super(message);
    }

    public NbaException(String message, Throwable cause) {
        super(message, cause);
    }

    public NbaException(Throwable cause) {
        super(cause);
    }

    public static class AlreadyConnectedException extends NbaException {
        private static final long serialVersionUID = 5011416918049135231L;

        public AlreadyConnectedException() {
            super("Client is already connected");
        }
    }
}
