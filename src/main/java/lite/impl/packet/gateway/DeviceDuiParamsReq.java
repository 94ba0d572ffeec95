/*
 * Builds a gateway request packet of frame type 0x18 with code 0x80 that carries a user id, an
 * auth code and a code verifier. Callers normally go through create() and the Builder, whose
 * build() rejects null fields; the constructor itself checks nothing. getData() serializes the
 * three values in a fixed order as length-prefixed UTF-8 fields.
 */
package lite.impl.packet.gateway;

import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import lite.internal.core.Packet;

public class DeviceDuiParamsReq extends Packet {
    public static final byte mFrameType = 0x18;

    private final String userId;
    private final String authCode;
    private final String codeVerify;

    public DeviceDuiParamsReq(final String userId, final String authCode, final String codeVerify) {
        super(mFrameType, (byte) 0x80);
        this.userId = userId;
        this.authCode = authCode;
        this.codeVerify = codeVerify;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCodeVerify() {
        return codeVerify;
    }

    public static Builder create() {
        return new Builder();
    }

    @Override
    public byte[] getData() {
        // Each field is encoded up front so the exact byte lengths are known before sizing the
        // buffer; a null field fails here with a NullPointerException.
        final byte[] userIdByte = getUtf8Data(userId);
        final byte[] authCodeByte = getUtf8Data(authCode);
        final byte[] codeVerifyByte = getUtf8Data(codeVerify);
        // Six bytes cover the three 2-byte length prefixes; for example userId "ab", authCode "c"
        // and codeVerify "xyz" give 6 + 2 + 1 + 3 = 12 bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(6 + userIdByte.length + authCodeByte.length + codeVerifyByte.length);
        // Each field is written as its length then its bytes, in the order userId, authCode,
        // codeVerify; ByteBuffer writes shorts big-endian by default, so "ab" becomes 00 02 61 62.
        buffer
                .putShort((short) userIdByte.length)
                .put(userIdByte)
                .putShort((short) authCodeByte.length)
                .put(authCodeByte)
                .putShort((short) codeVerifyByte.length)
                .put(codeVerifyByte);
        // array() returns the whole backing array, which is exactly the encoded message because
        // the buffer was sized to fit and filled completely.
        return (byte[]) ((Buffer) buffer).flip().array();
    }

    private byte[] getUtf8Data(final String data) {
        try {
            return data.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getChildString() {
        return "userId=" + userId + ", authCode=" + authCode + ",codeVerify=" + codeVerify;
    }

    public static byte getmFrameType() {
        return mFrameType;
    }

    public static class Builder {
        private String userId;
        private String authCode;
        private String codeVerify;

        public String getUserId() {
            return userId;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getAuthCode() {
            return authCode;
        }

        public Builder setAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public String getCodeVerify() {
            return codeVerify;
        }

        public Builder setCodeVerify(String codeVerify) {
            this.codeVerify = codeVerify;
            return this;
        }

        /**
         * Throws NullPointerException with the given message for the first null field, checked in
         * the order userId, authCode, codeVerify.
         */
        public DeviceDuiParamsReq build() {
            Preconditions.checkNotNull(userId, "userId must not null");
            Preconditions.checkNotNull(authCode, "authCode must not null");
            Preconditions.checkNotNull(codeVerify, "codeVerify must not null");
            return new DeviceDuiParamsReq(userId, authCode, codeVerify);
        }
    }
}
