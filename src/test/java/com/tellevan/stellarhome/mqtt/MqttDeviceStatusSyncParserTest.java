package com.tellevan.stellarhome.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A full status message replaces a light's status: online flag, power and colour.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttDeviceStatusSyncParserTest {

    @Test
    public void fullStatusJsonReplacesLightStatus() throws Exception {
        LightDevice light = new LightDevice(new JSONObject().put("sn", "a1").put("type", "light"));
        MutableLiveData<TellevanDevice> liveData = new MutableLiveData<>(light);

        new MqttDeviceStatusSyncParser().syncStatus(liveData,
                "{\"online\":true,\"onOff\":\"on\",\"color\":{\"red\":255,\"green\":128,\"blue\":64,\"white\":0}}");

        assertTrue(light.isOnLine());
        assertTrue(light.isPowerOn());
        assertEquals(Color.argb(255, 255, 128, 64), light.getLightColor());
    }
}
