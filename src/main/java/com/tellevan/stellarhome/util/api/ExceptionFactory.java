/*
 * Maps integer error codes to exception classes and builds an exception for a code, passing the
 * message as the only constructor argument; codes without a mapping produce an ApiException
 * holding both message and code.
 */
package com.tellevan.stellarhome.util.api;

import com.tellevan.stellarhome.exception.ApiException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Objects;

public class ExceptionFactory {
    private final HashMap<Integer, Constructor<? extends Exception>> exceptionMaps;

    public ExceptionFactory() {
        exceptionMaps = new HashMap<>();
    }

    /**
     * Constructor failures, such as an abstract class or a constructor that throws, are rethrown
     * as RuntimeException rather than returned.
     */
    public Exception getException(Integer code, String msg) {
        if (exceptionMaps.containsKey(code)) {
            Constructor<? extends Exception> constructor = exceptionMaps.get(code);
            try {
                return Objects.requireNonNull(constructor).newInstance(msg);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return new ApiException(msg, code);
        }
    }


    /**
     * The class must have a public constructor taking one String, otherwise RuntimeException is
     * thrown; registering an existing code replaces the earlier entry.
     */
    public void register(int code, Class<? extends Exception> clz) {
        try {
            Constructor<? extends Exception> constructor = clz.getConstructor(String.class);
            exceptionMaps.put(code, constructor);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Excepton must decalare contain one String parameter constructor");
        }
    }
}
