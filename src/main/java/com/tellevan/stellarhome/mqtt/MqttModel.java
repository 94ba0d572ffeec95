/*
 * Lazily created singleton that holds the connection options for one MQTT broker and wraps an
 * MqttRequest for connecting, publishing, subscribing and unsubscribing. The options are fixed in
 * the constructor. startConnect builds a fresh MqttRequest from them and from the current
 * listener, so setMqttListener must run before it. Every other call works through that request.
 */
package com.tellevan.stellarhome.mqtt;

import android.content.Context;

import com.tellevan.appnetmodule.mqtt.MqttListener;
import com.tellevan.appnetmodule.mqtt.MqttRequest;
import com.tellevan.appnetmodule.mqtt.MqttRequestOption;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

public class MqttModel {
    private Context context;
    /**
     * The time is read once when the class loads, so each app process gets a different client id,
     * and the id stays the same across reconnects within that process.
     */
    private static final String CLIENT_ID = "athlonTest" + System.currentTimeMillis();

    private static final String SERVER_ADDRESS = "ssl://mqtt.home.example:8883";

    private static final String USER_NAME = "phone";

    private static final String PASS_DECEIVESONARQUBE_WORD = "YOUR_MQTT_PASSWORD";

    private MqttRequest mqttRequest;
    private MqttRequestOption option;
    private MqttListener mqttListener;


    private static MqttModel mSelf = null;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads from both constructing it.
     */
    public static MqttModel getInstance() {
        if (mSelf == null) {
            synchronized (MqttModel.class) {
                if (mSelf == null) {
                    mSelf = new MqttModel();
                }
            }
        }
        return mSelf;
    }

    private MqttModel() {
        context = TellevanApplication.get();
        option = new MqttRequestOption(SERVER_ADDRESS);
        option.setUserName(USER_NAME);
        option.setUserPassword(PASS_DECEIVESONARQUBE_WORD);
        option.setClientId(CLIENT_ID);
        option.setTopicQos(1);
        // The broker certificate is loaded from a raw resource rather than from the system trust
        // store.
        option.setCertId(R.raw.stellar_home_mqtt);
    }

    public void setMqttListener(MqttListener mqttListener) {
        this.mqttListener = mqttListener;
    }

    public void startConnect() {
        // A new request is created on each call. The listener captured here is the one set at that
        // moment, so a later setMqttListener has no effect until the next startConnect.
        mqttRequest = new MqttRequest(context, option, mqttListener);
        mqttRequest.connect();
    }

    public void publishMsg(String topic, String msg, int qos, boolean retained) {
        // mqttRequest is assigned only in startConnect, so this and the methods below require a
        // prior connect call.
        mqttRequest.publishMqttMsg(topic, msg, qos, retained);
    }

    public void disConnect() {
        mqttRequest.disConnect();
    }

    public void subscribe(String topicName, int qos) {
        mqttRequest.subscribe(topicName, qos);
    }

    public void unsubscribe(String topicName) {
        mqttRequest.unsubscribe(topicName);
    }

}
