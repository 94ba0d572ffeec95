package lite.impl.packet;

import lite.internal.core.Utils;

/**
 * The communication type a device reports in its info reply (first body byte), kept as the raw
 * code.
 */
public final class ComType {

	public final byte code;

	private ComType(byte code) {
		this.code = code;
	}

	public static ComType toComType(byte code) {
		return new ComType(code);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ComType && ((ComType) o).code == code;
	}

	@Override
	public int hashCode() {
		return code;
	}

	@Override
	public String toString() {
		return "0x" + Utils.bytetoHexString(code);
	}
}
