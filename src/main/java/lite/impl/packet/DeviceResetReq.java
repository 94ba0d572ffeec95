/*
 * Request packet passing frame type 0x08 and code -128 to Packet, with no payload fields.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

public class DeviceResetReq extends Packet {
	public static final byte mFrameType = (byte) 0x08;

	public DeviceResetReq() {
		super(mFrameType, (byte) -128);
	}

}
