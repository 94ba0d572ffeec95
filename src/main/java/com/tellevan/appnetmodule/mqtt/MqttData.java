/*
 * Carries one received message from NetMqttService to a client across the binder. The Parcel
 * constructor reads topic, msgId and msg in exactly the order writeToParcel writes them, so a
 * field added to one must be added to the other at the same position.
 */
package com.tellevan.appnetmodule.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One received MQTT message: its topic, the message id the client gave it, and its payload text.
 */
public class MqttData implements Parcelable {

    private String topic;
    private int msgId;
    private String msg;

    public MqttData(String topic, int msgId, String msg) {
        this.topic = topic;
        this.msgId = msgId;
        this.msg = msg;
    }

    protected MqttData(Parcel in) {
        topic = in.readString();
        msgId = in.readInt();
        msg = in.readString();
    }

    /**
     * IMqttDataListener.Stub uses this to rebuild a message from an incoming Parcel.
     */
    public static final Creator<MqttData> CREATOR = new Creator<MqttData>() {
        @Override
        public MqttData createFromParcel(Parcel in) {
            return new MqttData(in);
        }

        @Override
        public MqttData[] newArray(int size) {
            return new MqttData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the message holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeInt(msgId);
        dest.writeString(msg);
    }

    public String getTopic() {
        return topic;
    }

    public String getMsg() {
        return msg;
    }
}
