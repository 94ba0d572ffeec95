/*
 * PacketSegment-based response whose provider turns a frame of exactly one byte into the packet's
 * sequence number.
 */
package lite.impl.packet;

import lite.internal.core.Packet;
import lite.internal.core.PacketProvider;

// RGB 控制回包
public class DeviceRgbRes extends PacketSegment {

	@Override
	protected synchronized void prepareSegment() {
	}

	public static class DeviceRgbResProvider implements PacketProvider {

		@Override
		public Packet parsePacket(byte[] data) throws Exception {
			DeviceRgbRes packet = new DeviceRgbRes();
			// Any other length, including empty, leaves seq unset.
			if (data.length == 1) {
				packet.seq = data[0];// 序列号
			}
			return packet;

		}

	}

}
