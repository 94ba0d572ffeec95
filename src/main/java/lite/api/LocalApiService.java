package lite.api;

import java.io.Closeable;
import java.util.List;

import lite.impl.bean.DeviceName;
import lite.impl.bean.Light;

/**
 * Requests to a device on the LAN (UDP) or over BLE. mac is the device mac as 16 hex digits (all
 * zeros reaches any device), address its IP ("" over BLE). The Integer results are the device's
 * reply code: 0 means success.
 * <p>
 * Used through a proxy made by UdpApiServiceFactory or BLEApiServiceFactory, which connects first
 * and retries calls that get no reply.
 */
public interface LocalApiService extends Closeable {

	Call<Void> connect();

	Call<DeviceName> queryDeviceName(String mac, String address);

	Call<Integer> setDuiParams(String mac, String address, String userId, String authCode, String codeVerify);

	Call<Integer> setSsid(String mac, String address, String ssid, String pwd);

	Call<Integer> setServerInfo(String mac, String address, String serverUrl, int serverPort);

	Call<Integer> setServerToken(String mac, String address, String serverToken);

	Call<Integer> registrationStart(String mac, String address);

	/**
	 * Broadcasts a device info request to the given address and returns the devices that answered
	 * within timeout milliseconds.
	 */
	Call<List<Light>> scanDevices2(byte[] broadcastAddress, int timeout);

	/**
	 * Same scan, blocking the calling thread: OnDiscover gets the list, on that thread, whenever
	 * new devices have answered, onDiscoverComplete the final list; failures go to
	 * onDiscoverError. The scan stops early when isAbort returns true.
	 */
	void scanDevicesV2(byte[] broadcastAddress, OnDiscoverListener2 listener, int timeout);
}
