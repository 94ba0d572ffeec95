/*
 * Runs a Wi-Fi provisioning exchange with a remote device over a LinkManager connection on a new
 * thread, and reports the outcome through NetworkConfigListener on that thread. The order is
 * fixed. After connecting it sends a handshake, reads an ack and sends JSON with SSID and PSK. It
 * then reads the device's JSON, sends private data, reads a goodbye and sends a goodbye ack.
 * Framed strings carry a 4-byte big-endian length prefix, while handshake and goodbye markers
 * travel without one. Exceptions after connecting become UNABLE_TO_MATCH_DEVICE, and the link is
 * disconnected in every case.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.blenetwork.network.netconfig.link.LinkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SBCNetworkConfigClient {
    public static final int UNABLE_TO_MATCH_DEVICE = -2;
    public static final int UNABLE_TO_CONNECT_REMOTE_DEVICE = -1;
    public static final int CONFIGURATION_SUCCESS = 0;
    private static final String LOG_TAG = SBCNetworkConfigClient.class.getSimpleName();
    public static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;
    public static final int MSG_CONFIG_NETWORK_COMPLETED = 1;

    /**
     * Gives a readable label for the three result codes; any other value maps to "Unknown".
     */
    public static String resultCodeToString(int resultCode) {
        switch (resultCode) {
            case CONFIGURATION_SUCCESS:
                return "configuration success";
            case UNABLE_TO_CONNECT_REMOTE_DEVICE:
                return "Unable to connect remote device";
            case UNABLE_TO_MATCH_DEVICE:
                return "Unable to match device";
            default:
                return "Unknown";
        }
    }

    public interface NetworkConfigListener {
        void onNetworkConfigResult(int resultCode, String token);
    }

    public SBCNetworkConfigClient() {

    }

    /**
     * Returns at once; each call starts its own thread, and the result arrives later on that
     * thread. target is passed to LinkManager.connect unchanged.
     */
    public void configNetworkForRemoteDevice(LinkManager linkManager, Object target, String ssid, String password,
                                             String jsonPrivData, NetworkConfigListener listener) {
        HandlerThread handlerThread = new HandlerThread(linkManager, target, ssid, password, jsonPrivData, listener);
        new Thread(handlerThread).start();
    }

    /**
     * A Runnable rather than a thread, holding the parameters of one exchange.
     */
    private static class HandlerThread implements Runnable {
        private static final String HANDSHAKE = "QUAVADOR";
        private static final String HANDSHAKE_ACK = "QUAVADOR-ACK";
        private static final String GOODBY = "DONE";
        private static final String GOODBY_ACK = "DONE-ACK";
        private LinkManager mLinkManager;
        private Object     mDevice;
        private String     mSsid;
        private String     mPsk;
        private String     mJsonPrivData;
        private NetworkConfigListener mListener;

        public HandlerThread(LinkManager linkManager, Object target, String ssid, String password, String jsonPrivData, NetworkConfigListener listener) {
            mLinkManager  = linkManager;
            mDevice       = target;
            mSsid         = ssid;
            mPsk          = password;
            mJsonPrivData = jsonPrivData;
            mListener     = listener;
            // The password and private data are masked in this log line.
            Log.d(LOG_TAG,"{ssid=" + ssid + ", psk=***,json=***}");
        }

            /**
             * Decodes four bytes big-endian. The masks are needed because Java bytes sign-extend
             * when shifted. For example, 00 00 01 2C gives 256 + 44 = 300. A failed read gives -1,
             * which readString() rejects like any other negative length.
             */
            private final int readInt() {
                int result;
                byte[] buffer = new byte[4];

                if (!mLinkManager.read(buffer)) {
                    result = -1;
                } else {
                    result = (buffer[0] << 24) & 0xFF000000 |
                            (buffer[1] << 16) & 0x00FF0000 |
                            (buffer[2] <<  8) & 0x0000FF00 |
                            (buffer[3] <<  0) & 0x000000FF;
                }

                return result;
            }

            /**
             * Returns null unless the link delivers all length bytes into the buffer.
             */
            private final String readString(int length) {
                String result = null;

                byte[] buffer = new byte[length];
                if (mLinkManager.read(buffer)) {
                    try {
                        result = new String(buffer, 0, length, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }

            /**
             * Accepts lengths from 1 to 1024. A zero, negative or larger length returns null
             * without reading the body, which leaves those bytes unread on the link.
             */
            private final String readString() {
                try {
                    int length = readInt();
                    if (length > 0 && length <= 1024) {
                        return readString(length);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Sends the raw UTF-8 bytes with no length prefix. It is used for the handshake and
             * goodbye markers, whose length both ends already know.
             */
            private boolean writeStringWithoutLength(String string) {
                try {
                    byte [] data = string.getBytes("UTF-8");
                    return mLinkManager.write(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return false;
            }

            /**
             * A null string is sent as a zero length with no body. Otherwise the length goes first
             * and the body follows only if that write succeeded. For example, "abc" becomes 00 00
             * 00 03 followed by 61 62 63.
             */
            private boolean writeString(String string) {
                boolean result = false;
                byte [] data;
                if (string == null) {
                    int length = 0;
                    data = intToBytes(length);
                    result = mLinkManager.write(data);
                } else try {
                    byte [] buffer = string.getBytes("UTF-8");
                    int length = buffer.length;
                    data = intToBytes(length);
                    result = mLinkManager.write(data);
                    if (result) {
                        result = mLinkManager.write(buffer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void run() {
                try {
                    // A connect failure reports UNABLE_TO_CONNECT_REMOTE_DEVICE with a null
                    // payload; the finally block still calls disconnect.
                    if (!mLinkManager.connect(mDevice)) {
                        if (mListener != null) {
                            mListener.onNetworkConfigResult(UNABLE_TO_CONNECT_REMOTE_DEVICE, null);
                        }
                    } else {
                        Log.i(LOG_TAG,"Step 0: send handshake");
                        if (!writeStringWithoutLength(HANDSHAKE)) {
                            throw new IllegalStateException("Failed to send ingenic identify!");
                        }

                        Log.i(LOG_TAG,"Step 1: read sdk platform");
                        String handshakeAck = readString();
                        // The reply only has to start with the expected ack marker, so any extra
                        // text after it is accepted and logged.
                        if (TextUtils.isEmpty(handshakeAck) || !handshakeAck.startsWith(HANDSHAKE_ACK)) {
                            throw new IllegalStateException("Can not read ack!");
                        }
                        Log.i(LOG_TAG,"sdk platform: " + handshakeAck);

                        Log.i(LOG_TAG,"Step 2: send ssid & psk");
                        JSONObject sidDataObject = new JSONObject();
                        sidDataObject.put("SSID", mSsid);
                        sidDataObject.put("PSK", mPsk);
                        Log.i(LOG_TAG,"netString before: [hidden]");
                        // JSONObject escapes quotes inside values as \", so a quote in the SSID or
                        // password reaches the device as valid JSON.
                        String netString = sidDataObject.toString();
                        Log.i(LOG_TAG,"netString: [hidden]");
                        if (!writeString(netString)) {
                            throw new IllegalStateException("Failed to send ssid & psk!");
                        }

                        Log.i(LOG_TAG,"Step 3: read json private data form server:");
                        // This reply is not checked: a rejected length gives null, and that value
                        // is still passed on as the success payload.
                        String json_from_server = readString();
                        Log.i(LOG_TAG,"json_from_server: " + json_from_server);

                        Log.i(LOG_TAG,"Step 4: send token");
                        // A null private-data string still succeeds and goes out as a zero length
                        // with no body.
                        if (!writeString(mJsonPrivData)) {
                            throw new IllegalStateException("Failed to send token!");
                        }

                        Log.i(LOG_TAG,"Step 5: read GOODBY");
                        // Reads exactly as many bytes as the goodbye marker has, with no length
                        // prefix. Only emptiness is checked, not the contents.
                        String goodby = readString(GOODBY.getBytes().length);
                        if (TextUtils.isEmpty(goodby)) {
                            throw new IllegalStateException("Can not read inegnic identify!");
                        }
                        Log.i(LOG_TAG,"identify: " + goodby);

                        Log.i(LOG_TAG,"Step 6: send GOODBY_ACK(notify server exit)");
                        if (!writeStringWithoutLength(GOODBY_ACK)) {
                            throw new IllegalStateException("Failed to send ingenic identify!");
                        }

                        if (mListener != null) {
                            mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, json_from_server);
                        }
                    }
                } catch (Exception e) {
                    // Every failure after connecting ends here, including JSONException and the
                    // IllegalStateException of each step. All of them map to the single
                    // UNABLE_TO_MATCH_DEVICE code.
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onNetworkConfigResult(UNABLE_TO_MATCH_DEVICE, null);
                    }
                } finally {
                    mLinkManager.disconnect();
                }
            }

            /**
             * Inverse of readInt: 300 becomes 00 00 01 2C. The cast keeps the low 8 bits of each
             * shifted value, so the sign bits brought in by shifting the top byte have no effect.
             */
            private byte[] intToBytes(int length) {
                byte[] result = new byte [4];
                result[0] = (byte)((length & 0xFF000000) >> 24);
                result[1] = (byte)((length & 0x00FF0000) >> 16);
                result[2] = (byte)((length & 0x0000FF00) >> 8);
                result[3] = (byte)((length & 0x000000FF) >> 0);
                return result;
            }
        }

}
