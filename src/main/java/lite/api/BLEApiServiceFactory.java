/*
 * Builds a LocalApiService proxy that talks to one Bluetooth LE device. Each call to
 * localApiService creates a fresh BLEConnection configured with fixed service, characteristic and
 * descriptor UUIDs. It wraps that connection in a LocalApiServiceImpl behind a
 * ServiceInvocationHandler, which checks the connection and retries calls.
 */
package lite.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lite.impl.bluetooth.BLEConnection;
import lite.impl.bluetooth.BLEConnectionConfiguration;
import lite.internal.util.JdkDynamicPoxyUtils;

public class BLEApiServiceFactory {
	private final ExecutorService executorService;
	private final Context context;

	public BLEApiServiceFactory(
			ExecutorService executorService,
			Context context) {
		this.executorService = executorService;
		this.context = context;
	}


	/**
	 * Gives each factory built this way its own cached thread pool for enqueued calls.
	 */
	public BLEApiServiceFactory(Context context) {
		this(Executors.newCachedThreadPool(), context);
	}


	/**
	 * Returns a new proxy, connection and implementation on every call, so calling it twice for
	 * the same device gives two independent connections.
	 */
	public LocalApiService localApiService(BluetoothDevice bluetoothDevice) {
		BLEConnection BLEConnection = new BLEConnection(
				BLEConnectionConfiguration
						.builder()
						.setContext(context)
						.setBluetoothDevice(bluetoothDevice)
						.setServiceUUID("00001111-0000-1000-8000-00805f9b34fb")
						.setCharacteristicUUID("00002222-0000-1000-8000-00805f9b34fb")
						.setGattDescriptorUUID("00002902-0000-1000-8000-00805f9b34fb")
						.build());
		return JdkDynamicPoxyUtils.createProxy(LocalApiService.class,
						new ServiceInvocationHandler(
								new LocalApiServiceImpl<>(BLEConnection),
								executorService
						)
		);
	}
}
