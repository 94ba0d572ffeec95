package lite.impl.packet;

import lite.internal.core.Packet;

/**
 * One piece of a Segmentable packet. seq numbers the pieces; a device answers a piece with its
 * seq (see DeviceRgbRes).
 */
public abstract class PacketSegment extends Packet {
	public byte seq;

	protected PacketSegment() {
	}

	protected PacketSegment(byte frameType, byte code) {
		super(frameType, code);
	}

	/**
	 * Sets up this piece's body (setData) from seq and the whole it belongs to. Runs each time the
	 * body is read.
	 */
	protected abstract void prepareSegment();

	@Override
	public byte[] getData() {
		prepareSegment();
		return super.getData();
	}

	@Override
	public String getChildString() {
		return "seq=" + seq + "," + super.getChildString();
	}
}
