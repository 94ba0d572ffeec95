package lite.impl.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import lite.internal.core.Packet;

/**
 * Sends the target wifi to the device. Body: 2-byte length and UTF-8 ssid, then 2-byte length
 * and UTF-8 password (an open network has an empty password).
 */
public class DeviceSetSsidReq extends Packet {
	public static final byte mFrameType = (byte) 0x12;
	private final String ssid;
	private final String pwd;

	public DeviceSetSsidReq(String ssid, String pwd) {
		super(mFrameType, (byte) -128);
		this.ssid = ssid;
		this.pwd = pwd == null ? "" : pwd;
	}

	public String getSsid() {
		return ssid;
	}

	public String getPwd() {
		return pwd;
	}

	@Override
	public byte[] getData() {
		Charset utf8 = Charset.forName("UTF-8");
		byte[] ssidBytes = ssid.getBytes(utf8);
		byte[] pwdBytes = pwd.getBytes(utf8);
		ByteBuffer buffer = ByteBuffer.allocate(2 + ssidBytes.length + 2 + pwdBytes.length);
		buffer.putShort((short) ssidBytes.length).put(ssidBytes).putShort((short) pwdBytes.length).put(pwdBytes);
		return (byte[]) ((Buffer) buffer).flip().array();
	}

	@Override
	public String getChildString() {
		// The password is not logged.
		return "ssid='" + ssid + "'";
	}
}
