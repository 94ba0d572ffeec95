/*
 * Throws IllegalArgumentException when a name's UTF-8 encoding exceeds 24 bytes.
 */
package lite.impl.packet;

public class NameFormatUtils {
	public static void checkNameFormat(String name) {
		try {
			byte[] data = name.getBytes("utf-8");
			if (data.length > 24) {
				throw new IllegalArgumentException("name lenght " + data.length + " is illegal.");
			}
		} catch (Exception e) {
			// Rewraps every failure, including the length check itself, so the original exception
			// becomes the cause.
			throw new IllegalArgumentException(e);
		}
	}
}
