/*
 * Request packet built with the no-arg Packet constructor, then given frame type 0x0a and code
 * -128 through setters.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

public class DeviceStatusReq extends Packet {
	public static final byte mFrameType = (byte) 0x0a;

	public DeviceStatusReq() {
		super();
		this.setFragType(mFrameType);
		this.setCode((byte) -128);
	}
}
