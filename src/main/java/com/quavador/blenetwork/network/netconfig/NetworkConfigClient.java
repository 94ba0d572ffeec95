/*
 * Runs a Wi-Fi provisioning exchange with a remote device over a LinkManager link on a background
 * thread. configNetworkForRemoteDevice hands its arguments to a HandlerThread runnable, whose run
 * method connects and then walks a fixed order of writes and reads. The steps are a raw handshake,
 * a length-prefixed acknowledgement, a length-prefixed JSON holding SSID and PSK, a reply string,
 * the caller's private data, a short closing read and a raw final acknowledgement. The outcome
 * goes to the NetworkConfigListener as an int code, and the link is disconnected on every path.
 */
package com.quavador.blenetwork.network.netconfig;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.blenetwork.network.netconfig.link.LinkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class NetworkConfigClient {
    /**
     * Codes passed to onNetworkConfigResult: run reports 0 on success, -1 when connect fails and
     * -2 for any exception thrown during the exchange.
     */
    public static final int CONFIGURATION_SUCCESS = 0;
    private static final String LOG_TAG = NetworkConfigClient.class.getSimpleName();
    public static final int MSG_CONFIG_NETWORK_COMPLETED = 1;
    public static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;
    public static final int UNABLE_TO_CONNECT_REMOTE_DEVICE = -1;
    public static final int UNABLE_TO_MATCH_DEVICE = -2;

    /**
     * Returns at once, because the exchange runs on a newly started thread, so the listener is
     * called from that thread rather than the caller's.
     */
    public void configNetworkForRemoteDevice(LinkManager linkManager, Object device, String ssid, String pwd, String jsonPrivData, NetworkConfigListener networkConfigListener) {
        new Thread(new HandlerThread(linkManager, device, ssid, pwd, jsonPrivData, networkConfigListener)).start();
    }

    /**
     * Only the three listener codes have text; any other value, such as
     * MSG_CONFIG_NETWORK_COMPLETED (1), gives "Unknown".
     */
    public static String resultCodeToString(int result) {
        switch (result) {
            case UNABLE_TO_MATCH_DEVICE:
                return "Unable to match device";
            case UNABLE_TO_CONNECT_REMOTE_DEVICE:
                return "Unable to connect remote device";
            case CONFIGURATION_SUCCESS:
                return "configuration success";
            default:
                return "Unknown";
        }
    }

    /**
     * Holds the inputs of one exchange and performs it in run; every read and write goes through
     * mLinkManager in sequence, so reordering steps changes the bytes on the wire.
     */
    private static class HandlerThread implements Runnable {
        /**
         * HANDSHAKE and GOODBY_ACK are sent without a length prefix, HANDSHAKE_ACK is matched only
         * as a prefix of a read string, and GOODBY is used only for its byte length to size the
         * closing read.
         */
        private static final String GOODBY = "DONE";
        private static final String GOODBY_ACK = "DONE-ACK";
        private static final String HANDSHAKE = "QUAVADOR";
        private static final String HANDSHAKE_ACK = "QUAVADOR-ACK";
        private Object mDevice;
        private LinkManager mLinkManager;
        private NetworkConfigListener mListener;
        private String mJsonPrivData;
        private String mPsk;
        private String mSsid;

        public HandlerThread(LinkManager linkManager, Object device, String ssid, String psk, String jsonPrivData, NetworkConfigListener listener) {
            this.mLinkManager = linkManager;
            this.mDevice = device;
            this.mSsid = ssid;
            this.mPsk = psk;
            this.mJsonPrivData = jsonPrivData;
            this.mListener = listener;
            // The PSK and private data are masked in the log; only the SSID appears in clear.
            Log.d(NetworkConfigClient.LOG_TAG, "{ssid=" + ssid + ", psk=***,json=***}");
        }

        // Reads a 4-byte big-endian integer from the link.
        private final int readInt() {
            byte[] data = new byte[4];
            // A failed read yields -1, which readString() rejects as a length, so a link failure
            // and a negative length take the same path.
            if (!this.mLinkManager.read(data)) {
                return -1;
            }
            // Each byte is masked after shifting to undo sign extension: bytes {0, 0, 1, (byte)
            // 0xC8} give 256 + 200 = 456, whereas an unmasked last byte would be -56 and set every
            // high bit of the result.
            return (((data[0] << 24) & -16777216) | ((data[1] << 16) & 16711680)) | ((data[2] << 8) & 65280) | (((data[3] << 0) & 255) << 0);
        }

        private final String readString(int length) {
            // Reads exactly length bytes in one link call and decodes them as UTF-8; a failed read
            // returns null.
            byte[] buffer = new byte[length];
            if (!this.mLinkManager.read(buffer)) {
                return null;
            }
            try {
                return new String(buffer, 0, length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }

        private final String readString() {
            try {
                int length = readInt();
                // Only lengths 1 to 1024 are accepted, so a zero, negative, failed or oversized
                // length returns null without reading any body.
                if (length <= 0 || length > 1024) {
                    return null;
                }
                return readString(length);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Sends the UTF-8 bytes with no length header, which the handshake and final
         * acknowledgement tokens need.
         */
        private boolean writeStringWithoutLength(String payload) {
            try {
                return this.mLinkManager.write(payload.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }

        private boolean writeString(String payload) {
            // A null payload goes out as a 4-byte zero length with no body, which the peer cannot
            // tell apart from an empty string.
            if (payload == null) {
                return this.mLinkManager.write(intToBytes(0));
            }
            try {
                byte[] data = payload.getBytes("UTF-8");
                int length = data.length;
                // The length header is written first and the body only if that succeeds; it counts
                // UTF-8 bytes, not chars, so a two-byte character adds 2.
                if (!this.mLinkManager.write(intToBytes(length))) {
                    return false;
                }
                return this.mLinkManager.write(data);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Encodes an integer as 4 big-endian bytes.
        private byte[] intToBytes(int value) {
            // Example: 300 is 0x0000012C and becomes {0, 0, 1, 44}, which readInt turns back into
            // 300.
            return new byte[]{(byte) ((value & -16777216) >> 24), (byte) ((value & 16711680) >> 16), (byte) ((value & 65280) >> 8), (byte) ((value & 255) >> 0)};
        }

        public void run() {
            try {
                // A false connect skips the whole exchange and reports -1.
                if (this.mLinkManager.connect(this.mDevice)) {
                    Log.i(NetworkConfigClient.LOG_TAG, "Step 0: send handshake");
                    if (writeStringWithoutLength(HANDSHAKE)) {
                        Log.i(NetworkConfigClient.LOG_TAG, "Step 1: read sdk platform");
                        String sdk_platform = readString();
                        // The reply only has to start with HANDSHAKE_ACK, so trailing text is
                        // accepted and logged as the sdk platform; a null read fails here and ends
                        // as -2.
                        if (TextUtils.isEmpty(sdk_platform) || !sdk_platform.startsWith(HANDSHAKE_ACK)) {
                            throw new IllegalStateException("Can not read ack!");
                        }
                        Log.i(NetworkConfigClient.LOG_TAG, "sdk platform: " + sdk_platform);
                        Log.i(NetworkConfigClient.LOG_TAG, "Step 2: send ssid & psk");
                        // SSID and PSK travel together as one length-prefixed JSON object, for
                        // example {"SSID":"home","PSK":"secret"}.
                        JSONObject json = new JSONObject();
                        json.put("SSID", this.mSsid);
                        json.put("PSK", this.mPsk);
                        // Keeps the backslash escaping JSONObject adds to double quotes inside
                        // the SSID and PSK values.
                        String netString = json.toString();
                        Log.i(NetworkConfigClient.LOG_TAG, "netString: ssid=" + this.mSsid);
                        if (writeString(netString)) {
                            Log.i(NetworkConfigClient.LOG_TAG, "Step 3: read json private data form server:");
                            String str = "";
                            String json_from_server = readString();
                            // Any reply not starting with "00000" is replaced by the empty string,
                            // so the listener receives "" in place of that reply.
                            if (!json_from_server.startsWith("00000")) {
                                Log.i(NetworkConfigClient.LOG_TAG, "Step 33: deviceId is error:");
                                json_from_server = str;
                            }
                            Log.i(NetworkConfigClient.LOG_TAG, "json_from_server: " + json_from_server);
                            Log.i(NetworkConfigClient.LOG_TAG, "Step 4: send token");
                            // A null mJsonPrivData sends only a zero length header.
                            if (writeString(this.mJsonPrivData)) {
                                Log.i(NetworkConfigClient.LOG_TAG, "Step 5: read GOODBY");
                                // Reads GOODBY's byte length, 4 raw bytes, with no length prefix;
                                // the content is only checked for being non-empty, never compared
                                // with GOODBY.
                                String result = readString(GOODBY.getBytes().length);
                                if (TextUtils.isEmpty(result)) {
                                    throw new IllegalStateException("Can not read inegnic identify!");
                                }
                                Log.i(NetworkConfigClient.LOG_TAG, "identify: " + result);
                                Log.i(NetworkConfigClient.LOG_TAG, "Step 6: send GOODBY_ACK(notify server exit)");
                                if (!writeStringWithoutLength(GOODBY_ACK)) {
                                    throw new IllegalStateException("Failed to send ingenic identify!");
                                } else if (this.mListener != null) {
                                    // Success is reported only after the final acknowledgement is
                                    // written, passing the server reply or the empty string it was
                                    // replaced by.
                                    this.mListener.onNetworkConfigResult(0, json_from_server);
                                }
                            } else {
                                throw new IllegalStateException("Failed to send token!");
                            }
                        } else {
                            throw new IllegalStateException("Failed to send ssid & psk!");
                        }
                    } else {
                        throw new IllegalStateException("Failed to send ingenic identify!");
                    }
                } else if (this.mListener != null) {
                    this.mListener.onNetworkConfigResult(-1, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.mListener != null) {
                    this.mListener.onNetworkConfigResult(-2, null);
                }
            } finally {
                // Runs after success, failure or a refused connect alike.
                this.mLinkManager.disconnect();
            }
        }
    }

    public interface NetworkConfigListener {
        /**
         * Called at most once per exchange, from the worker thread; result is the server reply on
         * success and null for -1 or -2.
         */
        void onNetworkConfigResult(int resultCode, String result);
    }
}
