package com.tellevan.appnetmodule.mqtt;

/**
 * Receives what a MqttRequest gets from the broker.
 */
public interface MqttListener {

    /**
     * A message arrived on a subscribed topic.
     */
    void onDataReceived(MqttData data);

    /**
     * Connection status text from NetMqttService: "Connect success", "Connection lost" or
     * "No network exist".
     */
    void onResonse(String resultReason);
}
