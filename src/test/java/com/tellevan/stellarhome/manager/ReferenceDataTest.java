package com.tellevan.stellarhome.manager;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.user.RoomManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.CloudServer;

/**
 * Job 64: the device-type list and the room list come from the network; while the cloud can't
 * be reached they come from what an earlier run cached, and the device types, with nothing
 * cached either, from res/raw/devicetype.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReferenceDataTest.EarlierRunApplication.class)
public class ReferenceDataTest {

    static final String TYPES_KEY = "DeviceTypeDetailsInfoKey";
    static final String ROOMS_KEY = "RoomListkey";
    static final int BLE_LAMP = 7;

    /** The app as a later run finds it: an earlier run cached older lists (no BLE lamp, two rooms). */
    public static class EarlierRunApplication extends TestTellevanApplication {
        @Override
        public void onCreate() {
            try {
                JSONObject types = new JSONObject(read("src/main/res/raw/devicetype.json")).put("ble", new JSONArray());
                CacheUtils.configureCache(this);
                CacheUtils.writeFile(TYPES_KEY, types.toString());
                CacheUtils.writeFile(ROOMS_KEY, "{\"rooms\":[{\"id\":1,\"name\":\"客厅\"},{\"id\":2,\"name\":\"卧室\"}]}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void networkThenCacheThenBundledList() throws Exception {
        // started while the cloud can't be reached: the earlier run's lists
        DeviceTypeInfoStore types = DeviceTypeInfoStore.get();
        waitUntil("the cached types", () -> types.getAllDevicesTypeList().getValue() != null);
        assertTrue(types.getAllDevicesTypeList().getValue().containsKey(3));
        assertFalse(types.getAllDevicesTypeList().getValue().containsKey(BLE_LAMP));
        assertEquals("卧室", RoomManager.get().getRoomName(2));
        assertEquals("无房间", RoomManager.get().getRoomName(3));

        CloudServer server = new CloudServer();
        server.start();
        try {
            types.requestAllDevicesTypeList();
            RoomManager.get().initRoomList();
            waitUntil("the served lists", () -> types.getAllDevicesTypeList().getValue().containsKey(BLE_LAMP)
                    && "书房".equals(RoomManager.get().getRoomName(3)));
        } finally {
            server.stop();
        }
        assertEquals(read("stubs/server/data/group_list.json"), CacheUtils.readFile(ROOMS_KEY));
        assertEquals(read("src/main/res/raw/devicetype.json"), CacheUtils.readFile(TYPES_KEY));

        // the cloud gone and nothing cached: the bundled list
        CacheUtils.writeFile(TYPES_KEY, null);
        Map<Integer, DeviceTypeDetailsInfo> served = types.getAllDevicesTypeList().getValue();
        types.requestAllDevicesTypeList();
        waitUntil("the bundled types", () -> types.getAllDevicesTypeList().getValue() != served);
        assertNotSame(served, types.getAllDevicesTypeList().getValue());
        assertTrue(types.getAllDevicesTypeList().getValue().containsKey(BLE_LAMP));
        assertEquals(read("src/main/res/raw/devicetype.json"), CacheUtils.readFile(TYPES_KEY));
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
