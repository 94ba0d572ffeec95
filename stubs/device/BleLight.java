/*
 * Stand-in for the BLE desk lamp the app controls locally, which can't be had: the lamp's side of
 * the light protocol that the app's command classes (data/ble) write to characteristic
 * 00010203-0405-0607-0873-616e73690002 of service 00010203-0405-0607-0873-616e73690001, with the
 * lamp's own state (serial number, MAC, firmware type and versions, on/off, lightness, colour
 * temperature, switch-off countdown, firmware upgrade).
 *
 * Plain Java on the protocol level: write(frame) takes the bytes the phone wrote and returns the
 * lamp's notification, or null when it stays silent. Whoever plays the radio (a test's Bluetooth
 * wiring) carries the bytes both ways and advertises advertisement().
 *
 * Request frame:  A5 | length (2) | 80 | sequence | command | body ... | 03 B3 | 5A
 * Reply frame:    35 | length (2) | code | sequence | command | body ... | 03 B3 | 53
 * length counts the bytes between header and footer. The reply repeats the request's sequence and
 * command; its code byte is 80, except for the upgrade commands, where it is 01 (accepted) or 00,
 * and an unknown command, answered with code 03 and no body. A malformed frame gets no reply.
 *
 *   command  request body                 reply body
 *   51       -                            10, serial number (16 bytes)
 *   50       -                            MAC (6), fwType (2), hwVersion (1), swVersion (2),
 *                                         alreadyVersion (2)
 *   00       00 off, 01 on, 02 toggle     on/off (1)
 *   80       any                          on/off (1)
 *   02       way (1), value (1)           00, lightness (1); way 00 sets, 01 adds, 02 takes off
 *   82       way (1), any                 00, lightness (1)
 *   03       way (1), kelvin (2)          00, kelvin (2); the same three ways
 *   83       way (1), any                 00, kelvin (2)
 *   40       seconds (2), 0 cancels       seconds (2)
 *   C0       any                          countdown total (2), seconds gone (2); 0000 0000 idle
 *   F0       running swVersion (2)        -; code 01 when the version is the running one
 *   F1       image bytes, none to finish  bytes received (4); finishing installs the image, whose
 *                                         first two bytes are its version
 * The countdown runs in seconds, as the app shows it; when it ends the lamp goes off.
 */
package device;

import java.io.ByteArrayOutputStream;

public class BleLight {

    public static final String SERVICE_UUID = "00010203-0405-0607-0873-616e73690001";
    public static final String CHARACTERISTIC_UUID = "00010203-0405-0607-0873-616e73690002";

    private static final int MIN_LIGHTNESS = 1;
    private static final int MAX_LIGHTNESS = 100;

    private final byte[] mac;
    private final byte[] sn;
    private final String name;
    private final int fwType;
    private final int hwVersion;
    private final int minKelvin;
    private final int maxKelvin;
    private int swVersion;
    private int alreadyVersion;

    private boolean on;
    private int lightness = 50;
    private int kelvin;

    /** Countdown length in seconds (0: none) and when it was set (System.currentTimeMillis). */
    private int countdownSeconds;
    private long countdownSince;

    private boolean upgrading;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();

    /**
     * mac as "A4:C1:38:07:00:01" (colons optional), sn as 32 hex digits (16 bytes), the colour
     * temperature range in kelvin; the lamp starts off, at half lightness and the range's middle.
     */
    public BleLight(String mac, String sn, String name, int fwType, int hwVersion, int swVersion,
                    int minKelvin, int maxKelvin) {
        this.mac = hex(mac.replace(":", ""));
        this.sn = hex(sn);
        if (this.mac.length != 6 || this.sn.length != 16) {
            throw new IllegalArgumentException("mac takes 6 bytes and sn 16");
        }
        this.name = name;
        this.fwType = fwType;
        this.hwVersion = hwVersion;
        this.swVersion = swVersion;
        this.alreadyVersion = swVersion;
        this.minKelvin = minKelvin;
        this.maxKelvin = maxKelvin;
        this.kelvin = (minKelvin + maxKelvin) / 2 / 100 * 100;
    }

    /** "A4:C1:38:07:00:01": the address the lamp advertises under. */
    public String address() {
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    /**
     * The advertisement: flags, the complete local name, and the manufacturer data the app looks
     * for (company "sansi", device type 61 05).
     */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x02, 0x01, 0x06}, 0, 3);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        byte[] maker = {0x08, (byte) 0xFF, 0x73, 0x61, 0x6E, 0x73, 0x69, 0x61, 0x05};
        out.write(maker, 0, maker.length);
        return out.toByteArray();
    }

    /** The lamp's own switch. */
    public synchronized void setOn(boolean on) {
        tick();
        this.on = on;
    }

    public synchronized boolean isOn() {
        tick();
        return on;
    }

    public synchronized int lightness() {
        return lightness;
    }

    public synchronized int kelvin() {
        return kelvin;
    }

    /** The running countdown's length in seconds, 0 without one. */
    public synchronized int countdownSeconds() {
        tick();
        return countdownSeconds;
    }

    public synchronized boolean isUpgrading() {
        return upgrading;
    }

    public synchronized int swVersion() {
        return swVersion;
    }

    /** One frame as the phone wrote it; the lamp's reply, or null for a frame it does not take. */
    public synchronized byte[] write(byte[] frame) {
        tick();
        int n = frame.length;
        if (n < 9 || (frame[0] & 0xFF) != 0xA5 || (frame[n - 1] & 0xFF) != 0x5A
                || ((frame[1] & 0xFF) << 8 | (frame[2] & 0xFF)) != n - 2) {
            return null;
        }
        int sequence = frame[4] & 0xFF;
        int command = frame[5] & 0xFF;
        byte[] body = new byte[n - 9];
        System.arraycopy(frame, 6, body, 0, body.length);
        switch (command) {
            case 0x51:
                return reply(0x80, sequence, command, concat(new byte[]{0x10}, sn));
            case 0x50:
                return reply(0x80, sequence, command, concat(mac, new byte[]{
                        (byte) (fwType >> 8), (byte) fwType, (byte) hwVersion,
                        (byte) (swVersion >> 8), (byte) swVersion,
                        (byte) (alreadyVersion >> 8), (byte) alreadyVersion}));
            case 0x00:
                if (body.length < 1 || body[0] > 2 || body[0] < 0) {
                    return null;
                }
                on = body[0] == 2 ? !on : body[0] == 1;
                if (!on) {
                    countdownSeconds = 0;
                }
                return reply(0x80, sequence, command, new byte[]{(byte) (on ? 1 : 0)});
            case 0x80:
                return reply(0x80, sequence, command, new byte[]{(byte) (on ? 1 : 0)});
            case 0x02:
                if (body.length < 2) {
                    return null;
                }
                lightness = clamp(apply(body[0], lightness, body[1] & 0xFF), MIN_LIGHTNESS, MAX_LIGHTNESS);
                return reply(0x80, sequence, command, new byte[]{0, (byte) lightness});
            case 0x82:
                return reply(0x80, sequence, command, new byte[]{0, (byte) lightness});
            case 0x03:
                if (body.length < 3) {
                    return null;
                }
                kelvin = clamp(apply(body[0], kelvin, (body[1] & 0xFF) << 8 | (body[2] & 0xFF)), minKelvin, maxKelvin);
                return reply(0x80, sequence, command, new byte[]{0, (byte) (kelvin >> 8), (byte) kelvin});
            case 0x83:
                return reply(0x80, sequence, command, new byte[]{0, (byte) (kelvin >> 8), (byte) kelvin});
            case 0x40:
                if (body.length < 2) {
                    return null;
                }
                countdownSeconds = (body[0] & 0xFF) << 8 | (body[1] & 0xFF);
                countdownSince = System.currentTimeMillis();
                return reply(0x80, sequence, command, new byte[]{body[0], body[1]});
            case 0xC0: {
                int gone = countdownSeconds == 0 ? 0
                        : (int) ((System.currentTimeMillis() - countdownSince) / 1000);
                return reply(0x80, sequence, command, new byte[]{(byte) (countdownSeconds >> 8),
                        (byte) countdownSeconds, (byte) (gone >> 8), (byte) gone});
            }
            case 0xF0: {
                int announced = body.length < 2 ? -1 : (body[0] & 0xFF) << 8 | (body[1] & 0xFF);
                upgrading = announced == swVersion;
                image.reset();
                return reply(upgrading ? 0x01 : 0x00, sequence, command, new byte[0]);
            }
            case 0xF1:
                return upgradePacket(sequence, command, body);
            default:
                return reply(0x03, sequence, command, new byte[0]);
        }
    }

    private byte[] upgradePacket(int sequence, int command, byte[] body) {
        if (!upgrading) {
            return reply(0x00, sequence, command, new byte[4]);
        }
        boolean accepted = true;
        if (body.length > 0) {
            image.write(body, 0, body.length);
        } else {
            byte[] received = image.toByteArray();
            int version = received.length < 2 ? 0 : (received[0] & 0xFF) << 8 | (received[1] & 0xFF);
            accepted = version > swVersion;
            if (accepted) {
                alreadyVersion = swVersion;
                swVersion = version;
            }
            upgrading = false;
        }
        int size = image.size();
        return reply(accepted ? 0x01 : 0x00, sequence, command,
                new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
    }

    /** The countdown's end switches the lamp off. */
    private void tick() {
        if (countdownSeconds > 0
                && System.currentTimeMillis() - countdownSince >= countdownSeconds * 1000L) {
            countdownSeconds = 0;
            on = false;
        }
    }

    private static int apply(byte way, int current, int value) {
        switch (way) {
            case 1:
                return current + value;
            case 2:
                return current - value;
            default:
                return value;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static byte[] reply(int code, int sequence, int command, byte[] body) {
        int length = body.length + 7;
        byte[] frame = new byte[length + 2];
        frame[0] = 0x35;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) code;
        frame[4] = (byte) sequence;
        frame[5] = (byte) command;
        System.arraycopy(body, 0, frame, 6, body.length);
        frame[frame.length - 3] = 0x03;
        frame[frame.length - 2] = (byte) 0xB3;
        frame[frame.length - 1] = 0x53;
        return frame;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
