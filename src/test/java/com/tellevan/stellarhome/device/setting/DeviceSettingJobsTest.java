package com.tellevan.stellarhome.device.setting;

import static com.tellevan.stellarhome.TestCloud.waitUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.CloudServer;
import server.DeviceSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceSettingJobsTest.SignedInApplication.class)
public class DeviceSettingJobsTest {

    static final CloudServer server = new CloudServer();
    static String userid;

    public static class SignedInApplication extends TestTellevanApplication {
        @Override
        public void onCreate() {
            JsonObject session = server.signIn("settings@example.com");
            userid = session.getAsJsonObject("token").get("id").getAsString();
            try { DeviceSettings.release(server, userid, "ML0003A00001"); } catch (java.io.IOException e) { throw new AssertionError(e); }
            getSharedPreferences("user", MODE_PRIVATE).edit()
                    .putString("token", session.get("token").toString())
                    .putString("userInfo", session.get("userInfo").toString())
                    .commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = TestCloud.launch();
        try { waitUntil("card", () -> find(main.getWindow().getDecorView(), "客厅球泡灯") != null); } catch (AssertionError e) { System.out.println("NO CARD"); }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        dump(main.getWindow().getDecorView(), "");
        android.content.Intent i = new android.content.Intent(main, DeviceSettingActivity.class).putExtra("deviceSn", "ML0003A00001").putExtra("fwType", 3);
        DeviceSettingActivity set = org.robolectric.Robolectric.buildActivity(DeviceSettingActivity.class, i).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        set.findViewById(com.tellevan.stellarhome.R.id.tv_device_name).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        ((android.widget.EditText) d.findViewById(com.tellevan.stellarhome.R.id.et_input)).setText("abc");
        System.out.println("enabled abc " + d.findViewById(com.tellevan.stellarhome.R.id.tv_confirm).isEnabled());
        ((android.widget.EditText) d.findViewById(com.tellevan.stellarhome.R.id.et_input)).setText("书桌灯");
        System.out.println("enabled ok " + d.findViewById(com.tellevan.stellarhome.R.id.tv_confirm).isEnabled());
        d.findViewById(com.tellevan.stellarhome.R.id.tv_confirm).performClick();
        Thread.sleep(2000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        dump(set.getWindow().getDecorView(), "");
        System.out.println("DDM name " + com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager.get().getDeviceInfo("ML0003A00001").getValue().getName());
        set.findViewById(com.tellevan.stellarhome.R.id.tv_device_room).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent n = org.robolectric.Shadows.shadowOf(set).getNextStartedActivity();
        DeviceRoomSelectActivity room = org.robolectric.Robolectric.buildActivity(DeviceRoomSelectActivity.class, n).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        dump(room.getWindow().getDecorView(), "");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView rv = room.findViewById(com.tellevan.stellarhome.R.id.rv_room_list);
        System.out.println("rooms " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " children=" + rv.getChildCount());
        ((View) find(rv, "卧室").getParent()).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        room.findViewById(com.tellevan.stellarhome.R.id.btn_confirm).performClick();
        waitUntil("room done", room::isFinishing);
        System.out.println("DDM room " + com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager.get().getDeviceInfo("ML0003A00001").getValue().getRoom());
        set.findViewById(com.tellevan.stellarhome.R.id.tv_device_firmware).performClick();
        android.content.Intent fi = org.robolectric.Shadows.shadowOf(set).getNextStartedActivity();
        com.tellevan.stellarhome.device.detail.firmware.DeviceFirmwareActivity fw = org.robolectric.Robolectric.buildActivity(com.tellevan.stellarhome.device.detail.firmware.DeviceFirmwareActivity.class, fi).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        fw.findViewById(com.tellevan.stellarhome.R.id.btn_update).performClick();
        for (int k = 0; k < 30; k++) {
            Thread.sleep(200);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("progress " + ((android.widget.ProgressBar) fw.findViewById(com.tellevan.stellarhome.R.id.processbar_download)).getProgress() + " result " + ((TextView) fw.findViewById(com.tellevan.stellarhome.R.id.tv_update_version_result)).getText() + " btn " + ((TextView) fw.findViewById(com.tellevan.stellarhome.R.id.btn_update)).getText());
        }
        dump(fw.getWindow().getDecorView(), "");
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
