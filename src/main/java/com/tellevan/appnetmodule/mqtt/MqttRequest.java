/*
 * Wraps one broker connection for an Android component. The listener stub relays the service's
 * callbacks to the MqttListener, and the ServiceConnection opens the broker connection once
 * binding completes. The request methods forward calls only while mMqttService is set, so publish,
 * subscribe and unsubscribe calls made before onServiceConnected, or after disConnect, have no
 * effect.
 */
package com.tellevan.appnetmodule.mqtt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/*
 * func: mqtt 请求
 * Client of NetMqttService for one broker connection. connect() binds the service and opens the
 * connection once it is bound; the other calls go to the service under the option's server
 * address and are dropped while the service is not bound.
 */
public class MqttRequest {

    public static final String TAG = MqttRequest.class.getSimpleName();

    private Context mContext;
    private MqttRequestOption mOption;
    private MqttListener mMqttListener;
    private INetMqttService mMqttService;
    /**
     * Records bindService's result so disConnect only unbinds a binding that was made;
     * unbindService on a connection that is not bound throws IllegalArgumentException.
     */
    private boolean mBound;

    /**
     * Kept in a field: NetMqttService holds its listeners only weakly.
     */
    private final IMqttDataListener.Stub mDataListener = new IMqttDataListener.Stub() {
        // When the service is in another process these run on a binder thread, so MqttListener may
        // be called off the main thread.
        @Override
        public void onResponse(String response) {
            if (mMqttListener != null) {
                mMqttListener.onResonse(response);
            }
        }

        @Override
        public void onDataReceived(MqttData data) {
            if (mMqttListener != null) {
                mMqttListener.onDataReceived(data);
            }
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gives a Proxy when the service runs in another process, or the service's Stub itself
            // in the same process.
            mMqttService = INetMqttService.Stub.asInterface(service);
            try {
                // Opens the connection on every (re)binding with the same option and listener, so
                // a restarted service gets the connection back without a new connect() call.
                mMqttService.connectMqttServer(mOption, mDataListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "mqtt service disconnected");
            // The binding stays in place after the service dies, so the system can restart it and
            // call onServiceConnected again; until then, requests are dropped.
            mMqttService = null;
        }
    };

    public MqttRequest(Context context, MqttRequestOption option, MqttListener listener) {
        mContext = context;
        mOption = option;
        mMqttListener = listener;
    }

    public void connect() {
        Intent intent = new Intent(mContext, NetMqttService.class);
        // BIND_AUTO_CREATE starts the service if needed; the result is false when binding cannot
        // be made, and then onServiceConnected never runs.
        mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void publishMqttMsg(String topic, String msg, int qos, boolean retained) {
        if (mMqttService == null) return;
        try {
            mMqttService.publishMsg(mOption.getServerAddress(), topic, msg, qos, retained);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the broker connection and releases the service binding.
     */
    public void disConnect() {
        if (mMqttService != null) {
            try {
                // The service is told which connection to close by the broker address alone.
                mMqttService.disConnectMqtt(mOption.getServerAddress());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Cleared before unbinding, so later requests are dropped at once instead of reaching
            // an unbound service.
            mMqttService = null;
        }
        if (mBound) {
            // Unbinding with the same ServiceConnection object used in connect() is what releases
            // the binding.
            mContext.unbindService(mServiceConnection);
            mBound = false;
        }
    }

    public void subscribe(String topic, int qos) {
        // Dropped silently while unbound; no error reaches the caller or the listener.
        if (mMqttService == null) return;
        try {
            mMqttService.subscribe(mOption.getServerAddress(), topic, qos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String topic) {
        if (mMqttService == null) return;
        try {
            mMqttService.unsubscribe(mOption.getServerAddress(), topic);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
