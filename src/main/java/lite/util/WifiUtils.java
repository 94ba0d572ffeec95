package lite.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class WifiUtils {

	/**
	 * The broadcast address of the wifi network the phone is on, from its DHCP address and
	 * netmask. Without a known netmask this is 255.255.255.255.
	 */
	public static InetAddress getBroadcastAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifiManager.getDhcpInfo();
		int ipAddress = dhcp == null ? 0 : dhcp.ipAddress;
		int netmask = dhcp == null ? 0 : dhcp.netmask;
		int broadcast = (ipAddress & netmask) | ~netmask;
		// DhcpInfo holds the address with its first byte lowest.
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++) {
			quads[k] = (byte) (broadcast >> (k * 8));
		}
		try {
			return InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}
}
