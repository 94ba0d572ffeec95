/*
 * Request packet with frame type 0x13 carrying a server URL and port. getData encodes them
 * big-endian: a 2-byte URL length, the URL's UTF-8 bytes, then a 2-byte port.
 */
package lite.impl.packet;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import lite.internal.core.Packet;

public class DeviceSetServerInfoReq extends Packet {
	public static final byte mFrameType = (byte) 0x13;
	private String serverUrl;
	private int serverPort;

	public DeviceSetServerInfoReq() {
		super(mFrameType, (byte) -128);
	}

	public DeviceSetServerInfoReq(String serverUrl, int serverPort) {
		super(mFrameType, (byte) -128);
		this.serverUrl = serverUrl;
		this.serverPort = serverPort;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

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
		// serverUrl must be set first; a null URL throws NullPointerException inside str2bytes.
		byte[] urlBytes = str2bytes(serverUrl);

		// Example: URL "a.b" (3 bytes) and port 8080 give 7 bytes: 00 03, the three URL bytes, 1F
		// 90.
		ByteBuffer buffer = ByteBuffer.allocate(2 + urlBytes.length + 2);

		// Masking and casting keep only the low 16 bits, so a port above 65535 wraps around.
		buffer.putShort((short) (urlBytes.length & 0xffff)).put(urlBytes).putShort((short) (serverPort & 0xffff));
		// The buffer is filled exactly, so array() returns the whole payload with no trailing
		// zeros.
		return (byte[]) ((Buffer) buffer).flip().array();
	}

	@Override
	public String getChildString() {
		return "serverUrl='" + serverUrl + "'" + "," + "serverPort='" + serverPort + "'";
	}
}
