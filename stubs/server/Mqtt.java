/*
 * Part of the cloud stand-in (see CloudServer): its client of the MQTT broker, which publishes the
 * device changes the app subscribes to.
 *
 * A plain Paho Java client (org.eclipse.paho.client.mqttv3) connected over TLS to
 * ssl://<cloud.address>:8883 (the broker server.Broker runs) with the user name and password the
 * app's MqttModel sends. The broker's certificate is trusted through truststore.p12 beside this
 * class; the host name is not checked, as the address is the broker's own bind address.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

final class Mqtt {

    static final String USER_NAME = "phone";
    static final String PASSWORD = "YOUR_MQTT_PASSWORD";

    private MqttClient client;

    /** Connects to the broker; waits for the connection. */
    synchronized void connect() throws IOException {
        if (client != null && client.isConnected()) {
            return;
        }
        try {
            client = new MqttClient("ssl://" + CloudServer.address() + ":" + Broker.PORT,
                    "cloud-stand-in-" + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(USER_NAME);
            options.setPassword(PASSWORD.toCharArray());
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setHttpsHostnameVerificationEnabled(false);
            options.setSocketFactory(sslContext().getSocketFactory());
            client.connect(options);
        } catch (MqttException e) {
            client = null;
            throw new IOException("cannot connect to the MQTT broker", e);
        }
    }

    synchronized void disconnect() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect(1000);
            }
            client.close();
        } catch (MqttException e) {
            System.out.println("[mqtt] disconnect: " + e);
        }
        client = null;
    }

    /** Publishes the payload on the topic; does nothing while no broker is reached. */
    synchronized void publish(String topic, String payload) {
        System.out.println("[mqtt] " + topic + " " + payload);
        System.out.flush();
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.out.println("[mqtt] not published: " + e);
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(CloudServer.serverDir(), "truststore.p12"))) {
            KeyStore trustStore = KeyStore.getInstance("PKCS12", "SUN");
            trustStore.load(in, CloudServer.STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load the trust store", e);
        }
    }
}
