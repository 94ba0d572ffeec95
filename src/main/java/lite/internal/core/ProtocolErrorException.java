/*
 * Checked NbaException that carries a ProtocolError next to the usual message and cause; every
 * constructor sets the error, which getError returns unchanged, and none checks it for null.
 */
package lite.internal.core;

public class ProtocolErrorException extends NbaException {
	private final ProtocolError error;

	/**
	 * Leaves the message and cause null, so only the error object describes the failure.
	 */
	public ProtocolErrorException(ProtocolError error)
	{
		this.error = error;
	}

	public ProtocolErrorException(String message, ProtocolError error)
	{
		super(message);
		this.error = error;
	}

	public ProtocolErrorException(String message, Throwable cause, ProtocolError error)
	{
		super(message, cause);
		this.error = error;
	}

	public ProtocolErrorException(Throwable cause, ProtocolError error)
	{
		super(cause);
		this.error = error;
	}

	/**
	 * @return the error
	 */
	public ProtocolError getError()
	{
		return error;
	}
}
