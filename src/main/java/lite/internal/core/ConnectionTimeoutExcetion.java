/*
 * Checked IOException subtype that adds nothing of its own; its four constructors forward the
 * message and cause to IOException.
 */
package lite.internal.core;

import java.io.IOException;

public class ConnectionTimeoutExcetion extends IOException {
    public ConnectionTimeoutExcetion() {
    }

    public ConnectionTimeoutExcetion(String detailMessage) {
        super(detailMessage);
    }

    public ConnectionTimeoutExcetion(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionTimeoutExcetion(Throwable cause) {
        super(cause);
    }
}
