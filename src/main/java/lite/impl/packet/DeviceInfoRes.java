package lite.impl.packet;

import lite.impl.bean.DeviceFilter;
import lite.internal.core.Packet;

/**
 * Reply to a device info request. Body: comType, softVer, hardVer, then a 2-byte big-endian
 * device type; DeviceInfoResV2 adds the sn.
 */
public class DeviceInfoRes extends Packet {
	public ComType comType;
	public byte softVer;
	public byte hardVer;
	public DeviceFilter deviceType;

	@Override
	public String getChildString() {
		return "comType=" + comType + ",softVer=" + softVer + ",hardVer=" + hardVer + ",deviceType=" + deviceType;
	}
}
