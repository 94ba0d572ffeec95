/*
 * Parses a MAC given as exactly 16 hexadecimal digits, in either letter case, into a long.
 */
package lite.api;

import java.math.BigInteger;

public class MacFormatUtis {
	public static long mac2long(String mac) {
		checkMac(mac);
		// longValue keeps only the low 64 bits, so "ffffffffffffffff" becomes -1.
		return new BigInteger(mac, 16).longValue();
	}


	public static void checkMac(String mac) {
		if (mac == null || !mac.toLowerCase().matches("[0-9a-f]{16}")) {
			throw new IllegalArgumentException("mac 地址非法");
		}
	}
}
