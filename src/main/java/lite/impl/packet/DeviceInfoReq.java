/*
 * Request packet built with the no-arg Packet constructor, then given frame type 0x00 and code
 * -128 through setters.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

public class DeviceInfoReq extends Packet {

	public static final byte mFrameType = 0x00;

	public DeviceInfoReq() {
		super();
		this.setFragType(mFrameType);
		this.setCode((byte) -128);
	}

}
