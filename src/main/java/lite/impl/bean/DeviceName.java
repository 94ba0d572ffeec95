package lite.impl.bean;

/**
 * The name a device reports; gateways report their sn here.
 */
public class DeviceName {
	private final String name;

	public DeviceName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "DeviceName{name='" + name + "'}";
	}
}
