package lite.internal.core;

/**
 * One frame of the device protocol.
 * <p>
 * fragType is the frame type (what the frame is about, e.g. 0x17 device name), code is 0x80 on
 * requests and the result on replies (0 means success). mac addresses one device (0 reaches any
 * device), address is the device's IP: where a request goes, or where a reply came from. data is
 * the frame body; requests build it in getData().
 */
public class Packet {

    private byte fragType;
    private byte code;
    private long mac;
    private String address;
    private byte[] data;

    public Packet() {
    }

    public Packet(byte fragType, byte code) {
        this.fragType = fragType;
        this.code = code;
    }

    public byte getFragType() {
        return fragType;
    }

    public void setFragType(byte fragType) {
        this.fragType = fragType;
    }

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public long getMac() {
        return mac;
    }

    public void setMac(long mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The frame body; never null, a packet without a body gives an empty array.
     */
    public byte[] getData() {
        return data == null ? new byte[0] : data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The subclass's own fields for logging; the base shows the body in hex.
     */
    public String getChildString() {
        return "data=" + Utils.byte2hex(getData());
    }

    @Override
    public String toString() {
        return PacketParserUtils.packetToString(this);
    }
}
