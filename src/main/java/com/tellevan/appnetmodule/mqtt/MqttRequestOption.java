/*
 * Carries the settings for one MQTT connection (server address, login, client id, QoS, last-will
 * topic, certificate id and topics to receive) across a process boundary as a Parcelable. The
 * Parcel constructor reads fields in the same order that writeToParcel writes them. Both
 * constructors leave the receive-topic list non-null, so addReceiveTopic can append at once.
 */
package com.tellevan.appnetmodule.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MqttRequestOption implements Parcelable {

    private String serverAddress;
    private String userName;
    private String userPassword;
    private String clientId;
    /**
     * Defaults to 2 only for objects built with the address constructor; the Parcel constructor
     * always overwrites it with the written value.
     */
    private int topicQos = 2;
    private String lastWillTopic;
    private int certId;
    private List<String> receiveTopics;

    /**
     * Must read in exactly the order writeToParcel writes; changing one side alone shifts every
     * later field.
     */
    protected MqttRequestOption(Parcel in) {
        serverAddress = in.readString();
        userName = in.readString();
        userPassword = in.readString();
        clientId = in.readString();
        topicQos = in.readInt();
        lastWillTopic = in.readString();
        certId = in.readInt();
        receiveTopics = in.createStringArrayList();
        // createStringArrayList yields null when a null list was written, and an empty list here
        // keeps getReceiveTopics and addReceiveTopic from ever meeting null.
        if (receiveTopics == null){
            receiveTopics = new ArrayList<>();
        }
    }

    /**
     * The address has no setter, so it is fixed here; NetMqttService uses it as the key for its
     * client, listener and topic maps.
     */
    public MqttRequestOption(String serverAddress) {
        this.serverAddress = serverAddress;
        receiveTopics = new ArrayList<>();
    }

    public static final Creator<MqttRequestOption> CREATOR = new Creator<MqttRequestOption>() {
        @Override
        public MqttRequestOption createFromParcel(Parcel in) {
            return new MqttRequestOption(in);
        }

        @Override
        public MqttRequestOption[] newArray(int size) {
            return new MqttRequestOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverAddress);
        dest.writeString(userName);
        dest.writeString(userPassword);
        dest.writeString(clientId);
        dest.writeInt(topicQos);
        dest.writeString(lastWillTopic);
        dest.writeInt(certId);
        dest.writeStringList(receiveTopics);
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this object and in what
     * is later parcelled.
     */
    public List<String> getReceiveTopics() {
        return receiveTopics;
    }

    public void addReceiveTopic(String topic){
        receiveTopics.add(topic);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getTopicQos() {
        return topicQos;
    }

    public void setTopicQos(int topicQos) {
        this.topicQos = topicQos;
    }

    public String getLastWillTopic() {
        return lastWillTopic;
    }

    public void setLastWillTopic(String lastWillTopic) {
        this.lastWillTopic = lastWillTopic;
    }

    public int getCertId() {
        return certId;
    }

    public void setCertId(int certId) {
        this.certId = certId;
    }
}
