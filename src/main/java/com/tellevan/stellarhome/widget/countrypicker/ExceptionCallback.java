/*
 * Abstract callback with one handler for JSON parse failures and one for I/O failures. Subclasses
 * must implement both.
 */
package com.tellevan.stellarhome.widget.countrypicker;

import java.io.IOException;

import org.json.JSONException;

/**
 * Exceptions goes here
 */
public abstract class ExceptionCallback {

    public abstract void onJSONException(final JSONException exception);

    public abstract void onIOException(final IOException exception);
}
