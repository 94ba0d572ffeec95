package lite.impl.bean;

/**
 * A device found by a LAN scan: its IP, its mac as 16 hex digits and its sn.
 */
public class Light {
	private final String ipAddr;
	private final String mac;
	private final String sn;

	public Light(String ipAddr, String mac, String sn) {
		this.ipAddr = ipAddr;
		this.mac = mac;
		this.sn = sn;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public String getMac() {
		return mac;
	}

	public String getSn() {
		return sn;
	}

	@Override
	public String toString() {
		return "Light{ipAddr='" + ipAddr + "', mac='" + mac + "', sn='" + sn + "'}";
	}
}
