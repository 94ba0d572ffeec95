/*
 * Part of the cloud stand-in (see CloudServer): runs the MQTT broker the app connects to
 * (ssl://mqtt.home.example:8883), which is the real one, Debian's mosquitto (/usr/sbin/mosquitto,
 * package "mosquitto"), as a child process of this JVM.
 *
 * start() writes target/mosquitto/mosquitto.conf and starts mosquitto with it: one listener on
 * cloud.address port 8883, TLS with the stand-in's certificate (server.crt, and server.key, the
 * key of server.p12 in PEM), user names and passwords from mosquitto.passwd beside this class
 * (made with `mosquitto_passwd -c -b mosquitto.passwd phone <password>`: user "phone" with the
 * password MqttModel sends; the broker reads a copy under target/mosquitto/), no anonymous
 * clients, no persistence. Its log goes to
 * target/mosquitto/mosquitto.log. start() returns once the port takes connections; stop() ends the
 * process and waits for it.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.TimeUnit;

final class Broker {

    static final int PORT = 8883;
    private static final String MOSQUITTO = "/usr/sbin/mosquitto";
    private static final long START_MILLIS = 10_000;

    private Process process;

    synchronized void start() throws IOException {
        if (process != null && process.isAlive()) {
            return;
        }
        if (!new File(MOSQUITTO).canExecute()) {
            throw new IOException(MOSQUITTO + " not found: the MQTT broker is Debian's mosquitto"
                    + " (apt-get install mosquitto)");
        }
        File dir = new File("target/mosquitto");
        dir.mkdirs();
        File conf = new File(dir, "mosquitto.conf");
        File log = new File(dir, "mosquitto.log");
        File server = CloudServer.serverDir().getAbsoluteFile();
        // A copy only its owner reads: newer mosquitto versions refuse a password file others can read.
        File passwords = new File(dir, "mosquitto.passwd");
        Files.copy(new File(server, "mosquitto.passwd").toPath(), passwords.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.setPosixFilePermissions(passwords.toPath(), PosixFilePermissions.fromString("rw-------"));
        try (PrintWriter out = new PrintWriter(conf, StandardCharsets.UTF_8)) {
            out.println("# written by server.Broker at each start");
            out.println("per_listener_settings false");
            out.println("allow_anonymous false");
            out.println("password_file " + passwords.getAbsolutePath());
            out.println("persistence false");
            // When started as root mosquitto would switch to the user "mosquitto"; stay this user.
            out.println("user " + System.getProperty("user.name"));
            out.println("log_dest stderr");
            out.println("listener " + PORT + " " + CloudServer.address());
            out.println("certfile " + new File(server, "server.crt"));
            out.println("keyfile " + new File(server, "server.key"));
        }
        process = new ProcessBuilder(MOSQUITTO, "-c", conf.getAbsolutePath())
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                .start();
        // A JVM that ends without stop() takes the broker with it.
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long end = System.currentTimeMillis() + START_MILLIS;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(CloudServer.address(), PORT), 500);
                return;
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    stop();
                    throw new IOException("mosquitto did not start on " + CloudServer.address() + ":" + PORT
                            + "; see " + log.getAbsolutePath());
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted while starting mosquitto", e);
            }
        }
    }

    synchronized void stop() {
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process = null;
    }
}
