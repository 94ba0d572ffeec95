/*
 * Holds a mode byte, a 16-bit time and an int array, serialized big-endian as mode, time, then 4
 * bytes per entry; toString shows the same fields in hex.
 */
package lite.impl.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import lite.internal.core.Utils;

public class RgbEx {
	public byte mode;
	public short time;
	public int[] content;

	public byte[] toBytes() {
		// Example: two entries give 1 + 2 + 8 = 11 bytes; content must be non-null.
		ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + content.length * 4);
		buffer.put(mode);
		buffer.putShort(time);
		for (int i = 0; i < content.length; i++) {
			buffer.putInt(content[i]);
		}
		return (byte[]) ((Buffer) buffer).flip().array();
	}

	@Override
	public String toString() {
		String rgbString = "";
		ByteBuffer buffer = ByteBuffer.allocate(content.length * 4);
		for (int i = 0; i < content.length; i++) {
			buffer.putInt(content[i]);
		}
		// Only content is packed into bytes for hex display, using the same 4-byte big-endian
		// layout as toBytes.
		rgbString = Utils.byte2hex((byte[]) ((Buffer) buffer).flip().array());
		return "mode=" + Utils.bytetoHexString(mode) + "," + "time=" + Utils.shortToHexString(time) + ","
				+ "content=" + rgbString;
	}
}
