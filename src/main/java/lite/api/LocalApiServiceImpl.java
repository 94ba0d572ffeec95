package lite.api;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import lite.impl.bean.DeviceName;
import lite.impl.bean.Light;
import lite.impl.packet.DeviceInfoReqV2;
import lite.impl.packet.DeviceInfoResV2;
import lite.impl.packet.DeviceRegistrationStartReq;
import lite.impl.packet.DeviceSetServerInfoReq;
import lite.impl.packet.DeviceSetServerTokenReq;
import lite.impl.packet.DeviceSetSsidReq;
import lite.impl.packet.gateway.DeviceDuiParamsReq;
import lite.impl.packet.gateway.DeviceNameReq;
import lite.internal.core.Connection;
import lite.internal.core.FragTypeFilter;
import lite.internal.core.NoResponseException;
import lite.internal.core.NotConnectedException;
import lite.internal.core.Packet;
import lite.internal.core.PacketListener;
import lite.internal.core.ProtocolError;
import lite.internal.core.ProtocolErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Does the work of each LocalApiService request over one connection: builds the request packet,
 * addresses it to the device (mac, address), sends it and waits for the reply with the same frame
 * type. One attempt per execute, waiting the connection's reply timeout; the service proxy retries
 * on NoResponseException.
 */
public class LocalApiServiceImpl<T extends Connection> extends LiteApi<T> implements LocalApiService {

	private static final Logger logger = LoggerFactory.getLogger(LocalApiServiceImpl.class);
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * A scan sends its request this many rounds, twice a round; the rounds share the timeout.
	 */
	private static final int SCAN_ROUNDS = 3;
	private static final int SCAN_SENDS_PER_ROUND = 2;

	public LocalApiServiceImpl(T connection) {
		super(connection);
	}

	@Override
	public Call<Void> connect() {
		return call(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				connectCheck();
				return null;
			}
		});
	}

	@Override
	public Call<DeviceName> queryDeviceName(final String mac, final String address) {
		return call(new Callable<DeviceName>() {
			@Override
			public DeviceName call() throws Exception {
				Packet reply = request(new DeviceNameReq(), mac, address);
				if (reply.getCode() != 0) {
					throw new ProtocolErrorException("query device name fail:" + (reply.getCode() & 0xff), new ProtocolError());
				}
				return new DeviceName(new String(reply.getData(), UTF8));
			}
		});
	}

	@Override
	public Call<Integer> setDuiParams(final String mac, final String address, final String userId, final String authCode, final String codeVerify) {
		return resultCall(new Callable<Packet>() {
			@Override
			public Packet call() {
				return DeviceDuiParamsReq.create()
						.setUserId(userId)
						.setAuthCode(authCode)
						.setCodeVerify(codeVerify)
						.build();
			}
		}, mac, address);
	}

	@Override
	public Call<Integer> setSsid(final String mac, final String address, final String ssid, final String pwd) {
		return resultCall(new Callable<Packet>() {
			@Override
			public Packet call() {
				return new DeviceSetSsidReq(ssid, pwd);
			}
		}, mac, address);
	}

	@Override
	public Call<Integer> setServerInfo(final String mac, final String address, final String serverUrl, final int serverPort) {
		return resultCall(new Callable<Packet>() {
			@Override
			public Packet call() {
				return new DeviceSetServerInfoReq(serverUrl, serverPort);
			}
		}, mac, address);
	}

	@Override
	public Call<Integer> setServerToken(final String mac, final String address, final String serverToken) {
		return resultCall(new Callable<Packet>() {
			@Override
			public Packet call() {
				return new DeviceSetServerTokenReq(serverToken);
			}
		}, mac, address);
	}

	@Override
	public Call<Integer> registrationStart(final String mac, final String address) {
		return resultCall(new Callable<Packet>() {
			@Override
			public Packet call() {
				return new DeviceRegistrationStartReq();
			}
		}, mac, address);
	}

	@Override
	public Call<List<Light>> scanDevices2(final byte[] broadcastAddress, final int timeout) {
		return call(new Callable<List<Light>>() {
			@Override
			public List<Light> call() throws Exception {
				return scan(broadcastAddress, timeout, null);
			}
		});
	}

	@Override
	public void scanDevicesV2(byte[] broadcastAddress, OnDiscoverListener2 listener, int timeout) {
		List<Light> lights;
		try {
			lights = scan(broadcastAddress, timeout, listener);
		} catch (Exception e) {
			logger.debug("scan fail", e);
			listener.onDiscoverError(e);
			return;
		}
		listener.onDiscoverComplete(lights);
	}

	/**
	 * Broadcasts DeviceInfoReqV2 (mac 0, so every device answers) and gathers the replies, one
	 * Light per device mac, in the order they first answered. The listener hears of new devices
	 * after each round, on the calling thread: the reader thread must stay free, as a listener
	 * may send the next request and wait for its reply.
	 */
	private List<Light> scan(byte[] broadcastAddress, int timeout, final OnDiscoverListener listener)
			throws IOException, NotConnectedException, InterruptedException {
		final DeviceInfoReqV2 request = new DeviceInfoReqV2();
		request.setAddress(InetAddress.getByAddress(broadcastAddress).getHostAddress());
		final Map<String, Light> found = new LinkedHashMap<String, Light>();
		PacketListener packetListener = new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				if (!(packet instanceof DeviceInfoResV2)) {
					return;
				}
				Light light = toLight((DeviceInfoResV2) packet);
				synchronized (found) {
					if (!found.containsKey(light.getMac())) {
						found.put(light.getMac(), light);
					}
				}
			}
		};
		T connection = connectCheck();
		long delay = Math.max(timeout / SCAN_ROUNDS, 1);
		int reported = 0;
		connection.addPacketListener(packetListener, new FragTypeFilter(request));
		try {
			for (int i = 0; i < SCAN_ROUNDS; i++) {
				if (listener != null && listener.isAbort()) {
					break;
				}
				for (int j = 0; j < SCAN_SENDS_PER_ROUND; j++) {
					connection.sendPacket(request);
				}
				Thread.sleep(delay);
				List<Light> snapshot;
				synchronized (found) {
					snapshot = new ArrayList<Light>(found.values());
				}
				if (listener != null && snapshot.size() > reported) {
					reported = snapshot.size();
					listener.OnDiscover(snapshot);
				}
			}
		} finally {
			connection.removePacketListener(packetListener);
		}
		synchronized (found) {
			return new ArrayList<Light>(found.values());
		}
	}

	private static Light toLight(DeviceInfoResV2 packet) {
		return new Light(packet.getAddress(), String.format("%016x", packet.getMac()), packet.getSn());
	}

	/**
	 * A request whose result is the reply code.
	 */
	private Call<Integer> resultCall(final Callable<Packet> requestFactory, final String mac, final String address) {
		return call(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				Packet reply = request(requestFactory.call(), mac, address);
				return reply.getCode() & 0xff;
			}
		});
	}

	/**
	 * Sends the request to the device and returns its reply; NoResponseException when none came
	 * within the reply timeout.
	 */
	private Packet request(Packet request, String mac, String address) throws Exception {
		request.setMac(MacFormatUtis.mac2long(mac));
		request.setAddress(address);
		Packet reply = sendPacket(request, new FragTypeFilter(request), connection.getPacketReplyTimeout(), 1);
		if (reply == null) {
			throw new NoResponseException();
		}
		return reply;
	}

	private static <R> Call<R> call(final Callable<R> task) {
		return new RealCall<R>() {
			@Override
			public R execute() throws Exception {
				executed = true;
				if (isCanceled()) {
					throw new IOException("Canceled");
				}
				return task.call();
			}
		};
	}
}
