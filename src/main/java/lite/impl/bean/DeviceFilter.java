package lite.impl.bean;

import lite.internal.core.Utils;

/**
 * The device type a device reports in its info reply (2 bytes), kept as the raw code.
 */
public final class DeviceFilter {

	public final short type;

	private DeviceFilter(short type) {
		this.type = type;
	}

	public static DeviceFilter lookup(short type) {
		return new DeviceFilter(type);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DeviceFilter && ((DeviceFilter) o).type == type;
	}

	@Override
	public int hashCode() {
		return type;
	}

	@Override
	public String toString() {
		return "0x" + Utils.shortToHexString(type);
	}
}
