/*
 * Checked exception for the third-party login flow that carries an int code alongside the usual
 * message and cause; isCancel treats a code of 0 as a cancellation.
 */
package com.tellevan.stellarhome.login;

public class ThirdPartLoginException extends Exception{


    private final int code;

    public ThirdPartLoginException(int code) {
        this.code = code;
    }

    public ThirdPartLoginException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ThirdPartLoginException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public ThirdPartLoginException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isCancel(){
        return code == 0;
    }
}
