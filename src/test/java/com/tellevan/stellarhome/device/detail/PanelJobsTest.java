package com.tellevan.stellarhome.device.detail;

import static com.tellevan.stellarhome.TestCloud.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gcssloop.widget.BubbleSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PanelBtnDetailActivity;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PanelDetailActivity;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;
import com.tellevan.stellarhome.util.operation.SelectDeviceActivity;
import com.tellevan.stellarhome.util.operation.SelectRoomActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;
import com.tellevan.stellarhome.util.selector.GroupColorCCTFragment;
import com.tellevan.stellarhome.util.selector.GroupColorRGBFragment;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;

import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Panel jobs (JOBS.md 2 G 31-32) from the device list, as a signed-in user, against the cloud
 * stand-in: the four-button panel 客厅面板 and the lights of devices.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class)
public class PanelJobsTest extends TestHome.CloudTest {

    static final String PANEL = "PN0001A00001";
    static final String BEDROOM_LIGHT = "ML0004A00002";

    @Test
    public void pressButtonRemotely() throws Exception {
        // Button 1 (the first on screen of a four-button panel) switches the bedroom light on at 30 %.
        put(PANEL, 1, "{actions:[{device:'" + BEDROOM_LIGHT + "',groupId:0,execution:["
                + "{command:'onOff',params:{onOff:'on'}},{command:'brightness',params:{brightness:30}}]}]}");
        PanelDetailActivity panel = TestHome.openDevice("客厅面板");
        ImageView button = panel.findViewById(R.id.v_panel_btn1_icon);
        TestCloud.waitUntil("button 1 set", () -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.panel_btn_power_n);

        tap(button);
        TestCloud.waitUntil("the result", () -> ShadowToast.getLatestToast() != null
                && "操作成功".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_text)).getText()));
        JsonObject light = TestHome.deviceStatus(BEDROOM_LIGHT);
        assertEquals("on", light.get("onOff").getAsString());
        assertEquals(30, light.get("brightness").getAsInt());
    }

    @Test
    public void configureButtonWithDevices() throws Exception {
        PanelDetailActivity panel = TestHome.openDevice("客厅面板");
        // The second button on screen is button 2 of a four-button panel.
        TestCloud.click(panel, R.id.tv_panel_btn2_setting);
        PanelBtnDetailActivity setting = TestHome.next(panel);
        TestCloud.click(setting, R.id.tv_panel_btn_add_operation);
        AddOperateActivity add = TestHome.next(setting);
        TestCloud.click(add, R.id.iv_control_device);
        SelectDeviceActivity select = TestHome.next(add);

        // The bedroom tab, its light checked, then "next": the command dialog.
        TabLayout rooms = select.findViewById(R.id.tabs);
        TestCloud.waitUntil("the rooms", () -> rooms.getTabCount() == 3);
        rooms.getTabAt(2).select();
        // Its page slides in as frames are drawn; the test draws none, so it runs the last by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup pager = select.findViewById(R.id.viewpager);
        pager.computeScroll();
        // The light is listed on the first page too; the row tapped is the one on the bedroom page.
        View bedroom = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            bedroom = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : bedroom;
        }
        View row = TestHome.find(bedroom, "卧室筒灯");
        while (row.findViewById(R.id.item_layout) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.item_layout));
        shadowOf(Looper.getMainLooper()).idle();
        TestCloud.click(select, R.id.btn_confirm);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_item3));
        UtilBrightnessActivity brightness = TestHome.next(select);

        // Dragging the bar to 70 % previews it on the light.
        BubbleSeekBar bar = brightness.findViewById(R.id.control_bubble_seek_bar);
        drag(bar, 70);
        TestCloud.waitUntil("the preview", () -> 70 == TestHome.deviceStatus(BEDROOM_LIGHT).get("brightness").getAsInt());
        TestCloud.click(brightness, R.id.btn_comfirm);
        TestHome.returnResult(select, brightness);
        TestHome.returnResult(add, select);
        TestHome.returnResult(setting, add);

        // Saved, keeping the bedroom's other lights as they are.
        TestCloud.click(setting, R.id.tv_save_btn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean));
        TestCloud.waitUntil("saved", setting::isFinishing);
        JsonObject action = button(PANEL, 2).getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(BEDROOM_LIGHT, action.get("device").getAsString());
        assertEquals(70, action.getAsJsonArray("execution").get(0).getAsJsonObject()
                .getAsJsonObject("params").get("brightness").getAsInt());

        // Opened again, the panel shows button 2 set, and its setting the light's action.
        PanelDetailActivity reopened = TestHome.openDevice("客厅面板");
        ImageView icon = reopened.findViewById(R.id.v_panel_btn2_icon);
        TestCloud.waitUntil("button 2 set", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.panel_btn_power_n);
        TestCloud.click(reopened, R.id.tv_panel_btn2_setting);
        PanelBtnDetailActivity shown = TestHome.next(reopened);
        TestCloud.waitUntil("the action", () -> TestHome.find(shown.getWindow().getDecorView(), "卧室筒灯") != null);
        assertNotNull(TestHome.find(shown.getWindow().getDecorView(), "亮度 70%"));
    }

    /** The room branch of job 32, with the colour screen: a room button. */
    @Test
    public void configureButtonWithRoom() throws Exception {
        PanelDetailActivity panel = TestHome.openDevice("客厅面板");
        // The third button on screen is button 0 of a four-button panel.
        TestCloud.click(panel, R.id.tv_panel_btn3_setting);
        PanelBtnDetailActivity setting = TestHome.next(panel);
        TestCloud.click(setting, R.id.tv_panel_btn_add_operation);
        AddOperateActivity add = TestHome.next(setting);
        TestCloud.click(add, R.id.iv_control_room);
        SelectRoomActivity select = TestHome.next(add);
        // The living room, then "colour" in its command dialog.
        tap(TestHome.card(select, "客厅"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_item4));
        UtilColorActivity colour = TestHome.next(select);
        // From the colours to the white tones, and the 5000 K preset.
        tap(GroupColorRGBFragment.get().getView().findViewById(R.id.iv_mode_switcher));
        shadowOf(Looper.getMainLooper()).idle();
        tap(GroupColorCCTFragment.get().getView().findViewById(R.id.group_cct_2));
        shadowOf(Looper.getMainLooper()).idle();
        TestCloud.click(colour, R.id.btn_comfirm);
        TestHome.returnResult(select, colour);
        TestHome.returnResult(add, select);
        TestHome.returnResult(setting, add);

        TestCloud.click(setting, R.id.tv_save_btn);
        TestCloud.waitUntil("saved", setting::isFinishing);
        JsonObject action = button(PANEL, 0).getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(1, action.get("room").getAsInt());
        JsonObject execution = action.getAsJsonArray("execution").get(0).getAsJsonObject();
        assertEquals("colorTemperature", execution.get("command").getAsString());
        assertEquals(5000, execution.getAsJsonObject("params").get("cct").getAsInt());
    }

    /** The button as the stand-in holds it (GET /devices/<sn>/buttons/<id>). */
    private static JsonObject button(String sn, int button) throws Exception {
        try (Response response = call(new Request.Builder().url(buttonUrl(sn, button)))) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Drags the bar's thumb until it shows the given progress, then lets go, as a finger does. */
    private static void drag(BubbleSeekBar bar, int progress) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        float low = 0;
        float high = bar.getWidth();
        while (bar.getProgress() != progress) {
            float x = (low + high) / 2;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
            if (bar.getProgress() < progress) {
                low = x;
            } else {
                high = x;
            }
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, (low + high) / 2, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a panel button on the stand-in as the app's PUT does. */
    private static void put(String sn, int button, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(json).toString());
        try (Response response = call(new Request.Builder().url(buttonUrl(sn, button)).put(body))) {
            assertEquals(200, response.code());
        }
    }

    private static String buttonUrl(String sn, int button) {
        return "https://api.smarthome.example:" + CloudServer.DEVICE_PORT + "/devices/" + sn + "/buttons/" + button;
    }

    /** The request, made as the signed-in user. */
    private static Response call(Request.Builder request) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        return client.newCall(request.header("Authorization", "Bearer " + TestHome.accessToken).build()).execute();
    }
}
