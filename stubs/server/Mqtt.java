/*
 * Part of the cloud stand-in (see CloudServer): its client of the MQTT broker, which publishes the
 * device changes the app subscribes to.
 */
package server;

final class Mqtt {

    /** Publishes the payload on the topic; does nothing while no broker is reached. */
    void publish(String topic, String payload) {
    }
}
