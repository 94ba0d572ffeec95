package com.tellevan.stellarhome.device.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PanelDetailActivity;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Panel jobs (JOBS.md 2 G 31-32) from the device list, as a signed-in user, against the cloud
 * stand-in: the four-button panel 客厅面板 and the lights of devices.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class)
public class PanelJobsTest {

    static final String PANEL = "PN0001A00001";
    static final String BEDROOM_LIGHT = "ML0004A00002";

    @BeforeClass
    public static void startServer() throws Exception {
        SignedIn.Cloud.server = new CloudServer();
        SignedIn.Cloud.server.start();
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.Cloud.server.stop();
    }

    @Test
    public void pressButtonRemotely() throws Exception {
        // Button 1 (the first on screen of a four-button panel) switches the bedroom light on at 30 %.
        put(PANEL, 1, "{actions:[{device:'" + BEDROOM_LIGHT + "',groupId:0,execution:["
                + "{command:'onOff',params:{onOff:'on'}},{command:'brightness',params:{brightness:30}}]}]}");
        PanelDetailActivity panel = SignedIn.openDevice("客厅面板");
        ImageView button = panel.findViewById(R.id.v_panel_btn1_icon);
        TestCloud.waitUntil("button 1 set", () -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.panel_btn_power_n);

        button.performClick();
        TestCloud.waitUntil("the result", () -> ShadowToast.getLatestToast() != null
                && "操作成功".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_text)).getText()));
        JsonObject light = SignedIn.Cloud.server.devices.status(SignedIn.Cloud.userid, BEDROOM_LIGHT);
        assertEquals("on", light.get("onOff").getAsString());
        assertEquals(30, light.get("brightness").getAsInt());
    }

    /** Stores a panel button on the stand-in as the app's PUT does. */
    private static void put(String sn, int button, String json) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request request = new Request.Builder()
                .url("https://api.smarthome.example:" + CloudServer.DEVICE_PORT + "/devices/" + sn + "/buttons/" + button)
                .header("Authorization", "Bearer " + SignedIn.Cloud.accessToken)
                .put(RequestBody.create(MediaType.parse("application/json"), new org.json.JSONObject(json).toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
