/*
 * Bundles an Android context and caller-supplied connection parameters with a packet decoder, a
 * frame decoder and a packet encoder, each created once in the constructor and then returned
 * unchanged by the getters.
 */
package lite.internal.core;

import android.content.Context;

import lite.impl.codec.FrameDecoder;
import lite.impl.codec.PacketDecoder;
import lite.impl.codec.PacketEncoder;
import lite.internal.core.codec.IFrameDecoder;
import lite.internal.core.codec.IPacketDecoder;
import lite.internal.core.codec.IPacketEncoder;

public class ConnectionConfiguration {

	/** Android上下文 **/
	private final Context context;

	/** 协议解析器 **/
	private final IPacketDecoder<Packet> packetDecoder;

    /** 数据分帧器 **/
	private final IFrameDecoder frameDecoder;

	private final IPacketEncoder packetEncoder;

	/** 客户端配置参数 **/
	private final ConnectionParams connectionParams;

	/**
	 * The three codec objects are built here rather than passed in, so each configuration gets its
	 * own new instances; the context and params are stored as given, with no null check.
	 */
	public ConnectionConfiguration(Context context, ConnectionParams params) {
		this.context = context;
		connectionParams = params;
		this.packetDecoder = new PacketDecoder();
		this.frameDecoder = new FrameDecoder();
		this.packetEncoder = new PacketEncoder();
	}

	public Context getContext() {
		return context;
	}

	public IPacketDecoder<Packet> getPacketDecoder() {
		return packetDecoder;
	}

	public IFrameDecoder getFrameDecoder() {
		return frameDecoder;
	}

	public IPacketEncoder getPacketEncoder() {
		return packetEncoder;
	}

	public ConnectionParams getConnectionParams() {
		return connectionParams;
	}

}
