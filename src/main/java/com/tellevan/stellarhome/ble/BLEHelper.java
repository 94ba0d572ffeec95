/*
 * Static helpers around the default Bluetooth adapter: whether Bluetooth Low Energy can be used,
 * whether Bluetooth is on, and a prompt asking the user to turn it on. Each method reads the
 * default adapter again into the shared static field before using it, so no call depends on an
 * earlier one.
 */
package com.tellevan.stellarhome.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class BLEHelper {

    private static final String LOG_TAG = "BLEHelper";


    private static BluetoothAdapter bluetoothAdapter;

    public static Boolean isSupportBLE() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return false;
        } else if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        return true;
    }

    public static boolean isBluetoothOpened(){
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isSuccess;
        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            isSuccess = true;
        }else {
            isSuccess = false;
        }
        return isSuccess;
    }

    public static void makeBluetoothEnabled(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            context.startActivity(intent);
        } else {
            Log.d("blueTooth", "该手机不支持蓝牙");
        }
    }
}
