/*
 * Extends the device info response with a serial-number string that the nested provider parses
 * from a received byte frame. The provider reads fixed fields from bytes 0 to 4. It then treats
 * byte 5 as an unsigned length for ASCII serial bytes starting at byte 6. If the frame is too
 * short, it logs a warning and returns the packet with sn left unset.
 */
package lite.impl.packet;

import lite.impl.bean.DeviceFilter;
import lite.internal.core.Packet;
import lite.internal.core.PacketProvider;
import lite.internal.util.AsciiUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceInfoResV2 extends DeviceInfoRes {
	String sn;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	@Override
	public String getChildString() {
		return super.getChildString() + ",sn=" + sn;
	}

	public static class DeviceInfoResV2Provider implements PacketProvider {
		private static final Logger logger = LoggerFactory.getLogger(DeviceInfoResV2Provider.class);

		@Override
		public Packet parsePacket(byte[] data) throws Exception {
			// data needs at least five bytes; a shorter array throws
			// ArrayIndexOutOfBoundsException out of parsePacket.
			DeviceInfoResV2 packet = new DeviceInfoResV2();
			packet.comType = ComType.toComType(data[0]);
			packet.softVer = data[1];
			packet.hardVer = data[2];
			// Big-endian 16-bit value from bytes 3 and 4; the short cast keeps only the low 16
			// bits, e.g. 0x01,0x02 gives 0x0102.
			long type = (data[3] << 8 | (data[4] & 0xff));
			packet.deviceType = DeviceFilter.lookup((short) type);

			if (data.length > 5) {
				int sn_len = 0xff & data[5];
				// Example: a length byte of 4 needs at least 10 bytes in total, since the serial
				// starts at index 6.
				if (sn_len + 6 <= data.length) {
					byte[] sn_byte = new byte[sn_len];
					System.arraycopy(data, 6, sn_byte, 0, sn_len);
					String sn = AsciiUtils.bytesToAsciiStr(sn_byte);
					packet.setSn(sn);
				} else {
					logger.warn("查询设备SN数据帧格式非法");
				}
			} else {
				logger.warn("设备可能未支持SN查询");
			}

			return packet;
		}
	}
}
