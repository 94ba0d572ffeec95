/*
 * Binder interface through which a client drives MQTT connections held by a service, possibly in
 * another process. A client gets a Proxy from Stub.asInterface and calls it. Each call is packed
 * into a Parcel, sent with a transaction code, and unpacked by the service's Stub.onTransact,
 * which calls the service's implementation. connectMqttServer also sends the client's
 * IMqttDataListener binder, and the service uses it to report status and messages back. Calls from
 * another process run on a binder thread of the service; calls within the same process go straight
 * to the Stub.
 */
package com.tellevan.appnetmodule.mqtt;

/*
 * Binder interface written in the form the aidl tool generates for:
 *
 * interface INetMqttService {
 *     void connectMqttServer(in MqttRequestOption option, IMqttDataListener dataListener);
 *     void disConnectMqtt(String url);
 *     void publishMsg(String url, String topic, String msg, int qos, boolean retained);
 *     void subscribe(String url, String topic, int qos);
 *     void unsubscribe(String url, String topic);
 * }
 *
 * Every call names the connection by the broker address it was opened with
 * (MqttRequestOption.getServerAddress()).
 */
public interface INetMqttService extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements INetMqttService {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact; a client and service that disagree on it cannot talk.
         */
        private static final java.lang.String DESCRIPTOR = "com.tellevan.appnetmodule.mqtt.INetMqttService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INetMqttService interface, generating a proxy if needed.
         */
        public static INetMqttService asInterface(android.os.IBinder obj) {
            // A null binder gives a null service rather than a Proxy around null.
            if ((obj == null)) {
                return null;
            }
            // A local binder is the Stub itself, so the service object is returned and used
            // directly without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INetMqttService))) {
                return ((INetMqttService) iin);
            }
            return new INetMqttService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Replies with the descriptor when the binder framework asks which interface this
                // is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_connectMqttServer: {
                    data.enforceInterface(descriptor);
                    MqttRequestOption _arg0;
                    // The option is optional on the wire: a leading 0 gives null, otherwise the
                    // fields written by MqttRequestOption.writeToParcel follow and CREATOR
                    // rebuilds them.
                    if ((0 != data.readInt())) {
                        _arg0 = MqttRequestOption.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IMqttDataListener _arg1;
                    // The client's listener arrives as a raw binder and is turned back into an
                    // IMqttDataListener, a Proxy to the client's Stub, or the Stub itself when
                    // both sides share a process.
                    _arg1 = IMqttDataListener.Stub.asInterface(data.readStrongBinder());
                    this.connectMqttServer(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disConnectMqtt: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Every call after connect names its connection by this string, the broker
                    // address the connection was opened with.
                    _arg0 = data.readString();
                    this.disConnectMqtt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publishMsg: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Arguments are read in exactly the order the Proxy writes them (url, topic,
                    // msg, qos, retained); reading them in another order would silently mix up the
                    // strings.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    boolean _arg4;
                    // The boolean travels as an int: retained true is written as 1, and 0 != 1
                    // gives true again; any nonzero value reads as true.
                    _arg4 = (0 != data.readInt());
                    this.publishMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    // qos is passed through as an int with no range check here.
                    _arg2 = data.readInt();
                    this.subscribe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    // Runs the service's unsubscribe before the reply is written, so the calling
                    // Proxy stays blocked until it returns.
                    this.unsubscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements INetMqttService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void connectMqttServer(MqttRequestOption option, IMqttDataListener dataListener) throws android.os.RemoteException {
                // Parcels come from a shared pool and must be recycled once the call ends, which
                // the finally block does even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((option != null)) {
                        _data.writeInt(1);
                        // The 1 written before the fields tells onTransact to rebuild an option; a
                        // null option is sent as a single 0.
                        option.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the listener's binder crosses the process boundary; the receiving side
                    // wraps it with IMqttDataListener.Stub.asInterface.
                    _data.writeStrongBinder((((dataListener != null)) ? (dataListener.asBinder()) : (null)));
                    // Flags 0 makes the call synchronous: the caller waits until the service's
                    // connectMqttServer returns.
                    mRemote.transact(Stub.TRANSACTION_connectMqttServer, _data, _reply, 0);
                    // Rethrows on this side an exception the service reported in the reply; a
                    // normal reply returns with nothing.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disConnectMqtt(java.lang.String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_disConnectMqtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publishMsg(java.lang.String url, java.lang.String topic, java.lang.String msg, int qos, boolean retained) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(topic);
                    _data.writeString(msg);
                    _data.writeInt(qos);
                    // Encodes the boolean as 1 or 0, the form onTransact decodes with 0 !=
                    // readInt().
                    _data.writeInt(((retained) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_publishMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribe(java.lang.String url, java.lang.String topic, int qos) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(topic);
                    _data.writeInt(qos);
                    // Blocks until the service has run subscribe, since no one-way flag is set.
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribe(java.lang.String url, java.lang.String topic) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(topic);
                    // Sends only the broker address and topic; the service finds the connection
                    // from the address.
                    mRemote.transact(Stub.TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes are numbered from FIRST_CALL_TRANSACTION in the order the calls are
         * declared; both Stub and Proxy use these constants, so a client and service must be built
         * against the same numbering.
         */
        static final int TRANSACTION_connectMqttServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disConnectMqtt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_publishMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_subscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unsubscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    void connectMqttServer(MqttRequestOption option, IMqttDataListener dataListener) throws android.os.RemoteException;

    void disConnectMqtt(java.lang.String url) throws android.os.RemoteException;

    void publishMsg(java.lang.String url, java.lang.String topic, java.lang.String msg, int qos, boolean retained) throws android.os.RemoteException;

    void subscribe(java.lang.String url, java.lang.String topic, int qos) throws android.os.RemoteException;

    void unsubscribe(java.lang.String url, java.lang.String topic) throws android.os.RemoteException;
}
