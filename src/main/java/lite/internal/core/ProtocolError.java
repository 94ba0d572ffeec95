/*
 * Empty class with no fields or methods; ProtocolErrorException keeps an instance of it.
 */
package lite.internal.core;

public class ProtocolError
{
}
