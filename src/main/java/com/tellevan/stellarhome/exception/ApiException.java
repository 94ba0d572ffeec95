/*
 * A checked exception that carries an integer error code beside its message and appends that code
 * to every message it reports, so that subclasses only need to fix the code.
 */
package com.tellevan.stellarhome.exception;

import java.util.Locale;

public class ApiException extends StellarHomeException {

    /**
     * Fixed at construction, and the only state added to the parent exception.
     */
    private final int code;

    public ApiException(int code) {
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, int code) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.code = code;
    }

    @Override
    public String getMessage() {
        // Builds "message (code)" on each call. With no message given, the parent returns null and
        // %s prints "null", so new ApiException(10002).getMessage() gives "null (10002)". The
        // default locale can change how the digits are written.
        return String.format(Locale.getDefault(), "%s (%d)", super.getMessage(), code);
    }

    public int getCode() {
        return code;
    }
}
