/*
 * Checked NbaException with only the implicit default constructor, so it never carries a message
 * or cause.
 */
package lite.internal.core;

public class NoResponseException extends NbaException {
    private static final long serialVersionUID = -6523363748984543636L;
}
