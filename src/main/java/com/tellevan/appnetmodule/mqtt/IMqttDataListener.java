/*
 * Binder callback interface through which the MQTT service pushes status text and received
 * messages back to a client. The receiving side subclasses Stub, whose onTransact unpacks each
 * call from a Parcel and runs the matching method. The sending side gets a Proxy from asInterface,
 * which packs the arguments into a Parcel and transacts them. Stub and Proxy must agree on the
 * descriptor, the transaction codes and the order in which arguments are written and read.
 */
package com.tellevan.appnetmodule.mqtt;

/*
 * Binder interface written in the form the aidl tool generates for:
 *
 * interface IMqttDataListener {
 *     void onResponse(String response);
 *     void onDataReceived(in MqttData data);
 * }
 */
public interface IMqttDataListener extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMqttDataListener {
        /**
         * Proxy writes this as the interface token of every call, and onTransact checks it with
         * enforceInterface, which throws SecurityException on a mismatch.
         */
        private static final java.lang.String DESCRIPTOR = "com.tellevan.appnetmodule.mqtt.IMqttDataListener";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMqttDataListener interface, generating a proxy if needed.
         */
        public static IMqttDataListener asInterface(android.os.IBinder obj) {
            // A null binder gives a null listener, as when connectMqttServer was sent a null
            // listener.
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned and calls
            // become direct Java calls with no parceling; otherwise the remote binder is wrapped
            // in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMqttDataListener))) {
                return ((IMqttDataListener) iin);
            }
            return new IMqttDataListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a query for the interface descriptor, used by the binder framework to
                // identify the interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onResponse(_arg0);
                    // Marks the reply as successful, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDataReceived: {
                    data.enforceInterface(descriptor);
                    MqttData _arg0;
                    // A leading int marks whether a message follows: 0 means null, any other value
                    // means a MqttData was written after it, matching the 1 or 0 the Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = MqttData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDataReceived(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, which returns false
                    // for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMqttDataListener {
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
            public void onResponse(java.lang.String response) throws android.os.RemoteException {
                // Both Parcels come from a pool and are recycled in finally, even when transact
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(response);
                    // Flags 0 makes this a synchronous call: the caller blocks until the receiving
                    // Stub has run onResponse and replied.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDataReceived(MqttData data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets a null message cross the binder, since writeToParcel
                    // cannot be called on null.
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDataReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order, and Stub and Proxy
         * both read them from here, so renumbering one call breaks clients built against the old
         * numbers.
         */
        static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDataReceived = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void onResponse(java.lang.String response) throws android.os.RemoteException;

    void onDataReceived(MqttData data) throws android.os.RemoteException;
}
