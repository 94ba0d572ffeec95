/*
 * Holds the device, the service, characteristic and descriptor UUIDs, the Context and the timeout
 * parameters that a BLE connection reads while connecting. The Builder collects these as strings
 * and objects and checks that all but the parameters are present. It fills in default timeouts
 * when none were given, then parses the UUID strings as it builds the immutable configuration.
 */
package lite.impl.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.google.common.base.Preconditions;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lite.internal.core.ConnectionConfiguration;
import lite.internal.core.ConnectionParams;

/**
 * Holds the configuration used while making a connection to a BLE device.
 *
 */
public class BLEConnectionConfiguration extends ConnectionConfiguration {

    /**
     * Public final fields read directly by BLEConnection and BluetoothGattCallbackHandler. The
     * three UUIDs name the service, the characteristic that is written and notified, and the
     * descriptor written to enable notifications.
     */
    public final BluetoothDevice bluetoothDevice;
    public final UUID serviceUUID;
    public final UUID characteristicUUID;
    public final UUID gattDescriptorUUID;

    public BLEConnectionConfiguration(BluetoothDevice bluetoothDevice, UUID serviceUUID, UUID characteristicUUID,UUID gattDescriptorUUID, Context context, ConnectionParams connectionParams) {
        super(context, connectionParams);
        this.bluetoothDevice = bluetoothDevice;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
        this.gattDescriptorUUID = gattDescriptorUUID;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private BluetoothDevice bluetoothDevice;
        /**
         * UUIDs stay strings until build, so a malformed value only fails there, with the
         * IllegalArgumentException thrown by UUID.fromString.
         */
        private String serviceUUID;
        private String characteristicUUID;
        private Context context;
        private ConnectionParams connectionParams;
        private String gattDescriptorUUID;

        public Builder setServiceUUID(String serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setCharacteristicUUID(String characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }



        public Builder setGattDescriptorUUID(String gattDescriptorUUID) {
            this.gattDescriptorUUID = gattDescriptorUUID;
            return this;
        }

        public Builder setBluetoothDevice(BluetoothDevice bluetoothDevice) {
            this.bluetoothDevice = bluetoothDevice;
            return this;
        }


        public ConnectionParams getConnectionParams() {
            return connectionParams;
        }

        public Builder setConnectionParams(ConnectionParams connectionParams) {
            this.connectionParams = connectionParams;
            return this;
        }

        public String getServiceUUID() {
            return serviceUUID;
        }

        public String getCharacteristicUUID() {
            return characteristicUUID;
        }

        public String getGattDescriptorUUID() {
            return gattDescriptorUUID;
        }

        public BluetoothDevice getBluetoothDevice() {
            return bluetoothDevice;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public BLEConnectionConfiguration build() {
            // Each missing required value fails with a NullPointerException carrying the given
            // message; connectionParams is the only optional input.
            Preconditions.checkNotNull(bluetoothDevice, "bluetoothDevice must not null");
            Preconditions.checkNotNull(serviceUUID, "serviceUUID must not null");
            Preconditions.checkNotNull(characteristicUUID, "characteristicUUID must not null");
            Preconditions.checkNotNull(gattDescriptorUUID, "gattDescriptorUUID must not null");
            Preconditions.checkNotNull(context, "context must not null");
            // Defaults are 5 s read and write timeouts and a 10 s connect timeout. The default is
            // stored back into the builder, so later build calls on the same builder reuse it.
            if(connectionParams==null){
                connectionParams =  ConnectionParams.builder()
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
            }

            // Parsing comes after the null checks, so a null string is reported by Preconditions
            // rather than by UUID.fromString.
            return new BLEConnectionConfiguration(bluetoothDevice, UUID.fromString(serviceUUID), UUID.fromString(characteristicUUID), UUID.fromString(gattDescriptorUUID), context,connectionParams);
        }
    }

}
