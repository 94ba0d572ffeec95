/*
 * Holds one process-wide UDP LocalApiService, built eagerly when the class loads. It uses the
 * default server port, no Android Context and its own cached thread pool.
 */
package lite.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiHelper {
	private static ApiHelper instace = new ApiHelper();
	private final LocalApiService localApiService;
	private final ExecutorService executorService = Executors.newCachedThreadPool();

	private ApiHelper() {
		// Passes no DatagramSocketFactory, so the UDP connection gets null for it.
		localApiService = new UdpApiServiceFactory(executorService).localApiService();
	}

	public static ApiHelper getInstace() {
		return instace;
	}


	public LocalApiService localApiService() {
		return localApiService;

	}
}
