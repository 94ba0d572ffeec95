/*
 * Builds LocalApiService proxies that talk over UDP. Each proxy gets a fresh UDPConnection made
 * from a configuration with this factory's server port and Context. That connection is wrapped in
 * a LocalApiServiceImpl and a ServiceInvocationHandler that shares this factory's executor. The
 * convenience constructors fall back to DEFAULT_SERVER_PORT, a null Context and a new cached
 * thread pool.
 */
package lite.api;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lite.impl.udp.UDPConnection;
import lite.impl.udp.UDPConnectionConfiguration;
import lite.internal.util.JdkDynamicPoxyUtils;

public class UdpApiServiceFactory {
	public static final int DEFAULT_SERVER_PORT = 13434;
	public final int serverPort;
	public final Context context;
	private final ExecutorService executorService;

	public UdpApiServiceFactory(int serverPort,  Context context,  ExecutorService executorService) {
		this.serverPort = serverPort;
		this.context = context;
		this.executorService = executorService;
	}

	public UdpApiServiceFactory(Context context, ExecutorService executorService) {
		this(DEFAULT_SERVER_PORT, context, executorService);
	}


	/**
	 * Leaves the Context null and creates a private cached thread pool for this factory.
	 */
	public UdpApiServiceFactory(int dpPort) {
		this(dpPort, null, Executors.newCachedThreadPool());

	}

	public UdpApiServiceFactory(ExecutorService executorService) {
		this(null, executorService);
	}

	public UdpApiServiceFactory() {
		this(DEFAULT_SERVER_PORT);
	}



	/**
	 * Every call creates a new connection and proxy, so the returned services do not share
	 * connection state.
	 */
	public LocalApiService localApiService(DatagramSocketFactory datagramSocketFactory) {
		final UDPConnection UDPConnection = new UDPConnection(getDefaultConfiguration(),datagramSocketFactory);
		return JdkDynamicPoxyUtils.createProxy(LocalApiService.class,
						new ServiceInvocationHandler(
								new LocalApiServiceImpl<>(UDPConnection),
								executorService
						)
		);

	}

	public LocalApiService localApiService() {
		return localApiService(null);
	}
	/**
	 * Builds a new configuration on each call, always with the multicast lock disabled and with
	 * whatever Context the factory holds, which may be null.
	 */
	public UDPConnectionConfiguration getDefaultConfiguration() {
		return UDPConnectionConfiguration
				.builder()
				.setDpPort(serverPort)
				.setContext(context)
				.setEnableMulticastLock(false)
				.build();
	}

}
