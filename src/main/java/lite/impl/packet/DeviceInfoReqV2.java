/*
 * Request packet built with the no-arg Packet constructor, then given frame type 0x16 and code
 * -128 through setters.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

public class DeviceInfoReqV2 extends Packet {
	public static final byte mFrameType = 0x16;

	public DeviceInfoReqV2() {
		super();
		this.setFragType(mFrameType);
		this.setCode((byte) -128);
	}
}
