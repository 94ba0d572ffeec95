package com.tellevan.stellarhome.data.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.ble.TypeConversion;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import device.BleLight;

/**
 * Each command class of data/ble builds the frame the BLE lamp (its stand-in, device.BleLight)
 * takes, and the lamp's reply carries its fields where BleLightController cuts them (hex text, two
 * characters a byte: sequence at 8, content from 12).
 */
public class BleProtocolRulesTest {

    private static final String SN = "424c30303037413030303031000000ff";

    private final BleLight lamp = new BleLight("A4:C1:38:07:00:01", SN, "BD-01", 7, 1, 1, 3000, 5700);

    @Test
    public void lightCommands() {
        String sn = send(new LightSnRequest());
        assertEquals("01", sn.substring(8, 10));
        assertEquals(SN.toUpperCase(), sn.substring(14, 46));
        String info = send(new LightDetailsInfoRequest());
        assertEquals("02", info.substring(8, 10));
        assertEquals("A4C138070001", info.substring(12, 24));
        assertEquals(Arrays.asList(7, 1, 1), Arrays.asList(Integer.parseInt(info.substring(24, 28), 16),
                Integer.parseInt(info.substring(28, 30), 16), Integer.parseInt(info.substring(30, 34), 16)));

        // Each frame ends in the CRC-16 of its bytes from the length through the content, then
        // the footer.
        for (String frame : Arrays.asList(onOff("LIGHTONOFF_SETUP", "LIGHTON").onCreatorCommand(),
                onOff("LIGHTONOFF_SETUP", "LIGHTOFF").onCreatorCommand())) {
            short crc = BleProtocol.genCrc16(bytes(frame.substring(2, frame.length() - 6)));
            assertEquals(String.format("%04x", crc & 0xFFFF), frame.substring(frame.length() - 6, frame.length() - 2));
        }

        // On, off and toggle; the query (sent with the toggle content) only reads the state.
        assertEquals(1, new LightOnOffProtocol(send(onOff("LIGHTONOFF_SETUP", "LIGHTON"))).getmLightOnOffStatus());
        assertEquals(0, new LightOnOffProtocol(send(onOff("LIGHTONOFF_SETUP", "LIGHTOFF"))).getmLightOnOffStatus());
        String toggled = send(onOff("LIGHTONOFF_SETUP", "LIGHTAUTO"));
        assertEquals("04", toggled.substring(8, 10));
        assertEquals(1, new LightOnOffProtocol(toggled).getmLightOnOffStatus());
        String queried = send(onOff("LIGHTONOFF_QUERY", "LIGHTAUTO"));
        assertEquals("03", queried.substring(8, 10));
        assertEquals(1, new LightOnOffProtocol(queried).getmLightOnOffStatus());

        // Lightness: set 60, add 10, take off 5; the query answers key 00 and the value.
        send(lightness("LIGHTLIGHTNESS_SETUP", "00", "3c"));
        send(lightness("LIGHTLIGHTNESS_SETUP", "01", "0a"));
        assertEquals("08", send(lightness("LIGHTLIGHTNESS_SETUP", "02", "05")).substring(8, 10));
        String lightness = send(lightness("LIGHTLIGHTNESS_QUERY", "00", "01"));
        assertEquals("07", lightness.substring(8, 10));
        assertEquals("0041", lightness.substring(12, 16));

        // Colour temperature: 0x0fa0 is 4000 K; 9000 K is beyond the lamp, which keeps to 5700.
        send(cct("LIGHTCCT_SETUP", "0fa0"));
        assertEquals(4000, lamp.kelvin());
        assertEquals("11", send(cct("LIGHTCCT_SETUP", "2328")).substring(8, 10));
        String cct = send(cct("LIGHTCCT_QUERY", "0a8c"));
        assertEquals("09", cct.substring(8, 10));
        assertEquals(5700, Integer.parseInt(cct.substring(14, 18), 16));
    }

    @Test
    public void countdownAndUpgrade() throws Exception {
        // 30, 60 and 90 go out as 001e, 003c and 005a; an empty duration cancels.
        assertNotEquals("0000", send(delay("SETUP_DELAY_ONOFF", "30")).substring(12, 16));
        assertEquals(30, lamp.countdownSeconds());
        assertEquals("0000", send(delay("SETUP_DELAY_ONOFF", "")).substring(12, 16));
        assertEquals(0, lamp.countdownSeconds());
        send(delay("SETUP_DELAY_ONOFF", "90"));
        String query = send(delay("QUERY_DELAY_ONOFF", ""));
        assertEquals("06", query.substring(8, 10));
        assertEquals("005a", query.substring(12, 16).toLowerCase());

        // Start: the lamp takes the upgrade from the version it runs (1), not from another.
        LightStartUpgradeProtocol wrong = new LightStartUpgradeProtocol();
        wrong.setCommandType("LIGHTCCT_START_UPGRADE");
        wrong.setCommandContent("0002");
        assertEquals("00", send(wrong).substring(6, 8));
        LightStartUpgradeProtocol start = new LightStartUpgradeProtocol();
        start.setCommandType("LIGHTCCT_START_UPGRADE");
        start.setCommandContent("0001");
        String started = send(start);
        assertEquals("13", started.substring(8, 10));
        assertEquals("01", started.substring(6, 8));

        // The image goes in upgrade packets; an empty one ends it and the lamp runs the new version.
        byte[] image = Files.readAllBytes(new File("stubs/server/data/devices_json/7/1/firmware_7_1_v2.bin").toPath());
        for (int offset = 0; offset < image.length; offset += 16) {
            byte[] chunk = Arrays.copyOfRange(image, offset, Math.min(image.length, offset + 16));
            assertEquals("01", send(upgrade(TypeConversion.bytes2HexString(chunk, chunk.length).replace(" ", ""))).substring(6, 8));
        }
        assertTrue(lamp.isUpgrading());
        String installed = send(upgrade(""));
        assertEquals("14", installed.substring(8, 10));
        assertEquals(image.length, Integer.parseInt(installed.substring(12, 20), 16));
        assertFalse(lamp.isUpgrading());
        assertEquals(2, lamp.swVersion());
    }

    /** The frame as BLEManager writes it, and the lamp's reply as BleLightController reads it. */
    private String send(BleProtocol command) {
        byte[] reply = lamp.write(bytes(command.onCreatorCommand()));
        return TypeConversion.bytes2HexString(reply, reply.length).replace(" ", "");
    }

    private static byte[] bytes(String hex) {
        byte[] frame = new byte[hex.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return frame;
    }

    private static BleProtocol onOff(String type, String content) {
        LightOnOffProtocol protocol = new LightOnOffProtocol();
        protocol.setCommandType(type);
        protocol.setCommandContent(content);
        return protocol;
    }

    private static BleProtocol lightness(String type, String way, String content) {
        LightLightnessProtocol protocol = new LightLightnessProtocol();
        protocol.setCommandType(type);
        protocol.setCommandContent(content);
        protocol.setWay(way);
        return protocol;
    }

    private static BleProtocol cct(String type, String content) {
        LightCCTProtocol protocol = new LightCCTProtocol();
        protocol.setCommandType(type);
        protocol.setCommandContent(content);
        protocol.setWay("00");
        return protocol;
    }

    private static BleProtocol delay(String type, String duration) {
        LightDelayOnOffProtocol protocol = new LightDelayOnOffProtocol();
        protocol.setDuration(duration);
        protocol.setCommandType(type);
        return protocol;
    }

    /** An upgrade packet carrying this content; its length is given as hex text, as for CCT. */
    private static BleProtocol upgrade(String content) {
        LightUpgradeProtocol protocol = new LightUpgradeProtocol();
        protocol.setCommandType("LIGHTCCT_EXECUTE_UPGRADE");
        protocol.setCommandContent(content);
        protocol.setFrameLength(String.format("%04x", 7 + content.length() / 2));
        return protocol;
    }
}
