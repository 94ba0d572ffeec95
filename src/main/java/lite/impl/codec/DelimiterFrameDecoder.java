/*
 * Splits a byte stream into frames bounded by a start byte and an end byte, and wraps outgoing
 * payloads with the same pair. doDecodeFrame appends input to frameBuffer and calls
 * decodeBuffered, which gathers the bytes after a start byte in sBuffer and passes a copy to the
 * callback on the end byte. An unfinished frame is carried back into frameBuffer and findHead
 * keeps its value, so a frame may span several calls; rest clears this state.
 */
package lite.impl.codec;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;

import lite.internal.core.RecvFrameCallback;
import lite.internal.core.codec.IFrameDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带定界符分隔符的解码器
 */
public class DelimiterFrameDecoder implements IFrameDecoder {
    private static final Logger logger = LoggerFactory.getLogger(DelimiterFrameDecoder.class);

    private static final byte DEFAULT_FRAME_START = 0x35;//帧头
    private static final byte DEFAULT_FRAME_END = 0x53;//帧尾

    private static final int DEFAULT_FRAME_MAX_SIZE = 200;//最大帧结构长度

    private final byte mFrameStart;
    private final byte mFrameEnd;
    private final int mFrameMaxSize;


    private RecvFrameCallback recvFrameCallback;

    private boolean findHead = false;
    private final ByteBuffer sBuffer;
    private final ByteBuffer frameBuffer;

    public DelimiterFrameDecoder(byte frameStart, byte frameEnd, int frameMaxSize) {
        this.mFrameStart = frameStart;
        this.mFrameEnd = frameEnd;
        this.mFrameMaxSize = frameMaxSize;

        sBuffer = ByteBuffer.allocate(frameMaxSize);
        // After each pass frameBuffer keeps at most frameMaxSize carried bytes, so a new chunk
        // always has room.
        frameBuffer = ByteBuffer.allocate(frameMaxSize * 10);
    }

    public DelimiterFrameDecoder() {
        this(DEFAULT_FRAME_START, DEFAULT_FRAME_END, DEFAULT_FRAME_MAX_SIZE);
    }

    @Override
    public void setRecvFrameCallback(RecvFrameCallback recvFrameCallback) {
        this.recvFrameCallback = recvFrameCallback;
    }

    @Override
    public RecvFrameCallback getRecvFrameCallback() {
        return recvFrameCallback;
    }

    public ByteBuffer wrapHeaderAndTail(ByteBuffer buffer) {
        ByteBuffer wrappedBuffer = ByteBuffer.allocate(buffer.remaining() + 2);
        // Consumes the rest of buffer; with the default delimiters, payload 01 02 becomes 35 01 02
        // 53.
        wrappedBuffer.put(mFrameStart).put(buffer).put(mFrameEnd);
        ((Buffer) wrappedBuffer).flip();
        return wrappedBuffer;
    }

    @Override
    public void rest() {
        findHead = false;
        ((Buffer) frameBuffer).clear();
        ((Buffer) sBuffer).clear();
    }

    @Override
    public void doDecodeFrame(byte[] data, Map<String, Object> objectMap) {
        int length = data.length;
        long doStart = SystemClock.elapsedRealtime();

        int offset = 0;
        do {
            // Input larger than the free space goes in pieces, each decoded before the next is
            // added.
            int chunk = Math.min(length - offset, Math.max(frameBuffer.remaining(), 1));
            frameBuffer.put(data, offset, chunk);
            offset += chunk;
            decodeBuffered(objectMap);
        } while (offset < length);

        long doEnd = SystemClock.elapsedRealtime();
        logger.debug("do cost:{}ms", doEnd - doStart);
    }

    private void decodeBuffered(Map<String, Object> objectMap) {
        ((Buffer) frameBuffer).flip();
        ((Buffer) sBuffer).clear();

        //判断首尾,回调完整帧
        while (frameBuffer.hasRemaining()) {
            byte aByte = frameBuffer.get();
            int sEnd = aByte & 0x00ff;
            // Bytes are compared as 0-255 values; a start byte anywhere restarts the frame and
            // drops what was gathered.
            if (sEnd == (mFrameStart & 0x00ff)) {
                findHead = true;
                ((Buffer) sBuffer).clear();
                continue;
            }
            // An end byte with no open frame is ignored, and delimiters never appear in a
            // delivered frame.
            if (sEnd == (mFrameEnd & 0x00ff)) {
                if (findHead) {
                    RecvFrameCallback callback = this.recvFrameCallback;
                    if (callback != null) {
                        ((Buffer) sBuffer).flip();
                        ByteBuffer frame = ByteBuffer.allocate(sBuffer.remaining());
                        frame.put(sBuffer);
                        ((Buffer) frame).flip();
                        callback.onFrameRecved(frame, objectMap);
                    }
                    // Reset even without a callback, so the frame is dropped rather than merged
                    // into the next.
                    findHead = false;
                }
                ((Buffer) sBuffer).clear();
                continue;
            }
            // One data byte beyond frameMaxSize discards the frame and all bytes up to the next
            // start byte.
            if (!sBuffer.hasRemaining()) {
                //丢弃
                logger.error("数据包大于最大帧长度({})，仍未收到帧尾丢弃", sBuffer.capacity());
                ((Buffer) sBuffer).clear();
                findHead = false;
            }
            if (findHead) {
                sBuffer.put(aByte);
            }
        }
        ((Buffer) frameBuffer).clear();
        // The start byte is not carried over; findHead staying true lets the next pass append to
        // these bytes.
        int position = sBuffer.position();
        if (position > 0) {
            ((Buffer) sBuffer).flip();
            frameBuffer.put(sBuffer);
        }
    }
}
