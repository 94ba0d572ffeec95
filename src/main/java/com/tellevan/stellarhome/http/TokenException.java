package com.tellevan.stellarhome.http;

/**
 * The authorization token could not be obtained or refreshed.
 */
public class TokenException extends Exception {

    public TokenException() {
    }

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenException(Throwable cause) {
        super(cause);
    }
}
