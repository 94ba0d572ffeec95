/*
 * Request packet with frame type 0x14 carrying a server token string. getData encodes it as a
 * big-endian 2-byte length followed by the token's UTF-8 bytes.
 */
package lite.impl.packet;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import lite.internal.core.Packet;

public class DeviceSetServerTokenReq extends Packet {
	public static final byte mFrameType = (byte) 0x14;
	private String serverToken;

	public DeviceSetServerTokenReq() {
		super(mFrameType, (byte) -128);
	}

	public DeviceSetServerTokenReq(String serverToken) {
		super(mFrameType, (byte) -128);
		this.serverToken = serverToken;
	}

	public String getServerToken() {
		return serverToken;
	}

	public void setServerToken(String serverToken) {
		this.serverToken = serverToken;
	}

	/**
	 * Returns null only if UTF-8 is unsupported, which every standard Java runtime must support.
	 */
	public static byte[] str2bytes(String s) {
		try {
			return s.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public byte[] getData() {
		// serverToken must be set first; null throws NullPointerException.
		byte[] tokenBytes = str2bytes(serverToken);
		// Example: token "abc" yields 5 bytes: 00 03 61 62 63.
		ByteBuffer buffer = ByteBuffer.allocate(2 + tokenBytes.length);
		buffer.putShort((short) (tokenBytes.length & 0xffff)).put(tokenBytes);
		return (byte[]) ((Buffer) buffer).flip().array();
	}

	@Override
	public String getChildString() {
		return "serverToken='" + serverToken + "'";
	}
}
