/*
 * Checked DcaException subtype, so callers can catch it apart from other dca failures; each
 * constructor forwards message and cause unchanged.
 */
package com.tellevan.stellarhome.dca;

public class DcaAliasSyncException extends DcaException {
    public DcaAliasSyncException() {
    }

    public DcaAliasSyncException(String message) {
        super(message);
    }

    public DcaAliasSyncException(String message, Throwable cause) {
        super(message, cause);
    }

    public DcaAliasSyncException(Throwable cause) {
        super(cause);
    }
}
