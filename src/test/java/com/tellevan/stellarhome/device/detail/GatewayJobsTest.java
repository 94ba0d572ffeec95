package com.tellevan.stellarhome.device.detail;

import static com.tellevan.stellarhome.TestCloud.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.detail.gateway.GatewayDetailActivity;
import com.tellevan.stellarhome.device.detail.gateway.GatewaySkillsListActivity;
import com.tellevan.stellarhome.device.detail.gateway.GatewayVoliceItemDetailActivity;
import com.tellevan.stellarhome.device.detail.gateway.GatewayVoliceLightControlActivity;
import com.tellevan.stellarhome.device.detail.gateway.view.activity.GatewayBindDeviceListActivity;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Gateway jobs (JOBS.md 2 F 27-30) from the device list, as a signed-in user, against the cloud
 * stand-in (the gateway 客厅网关 with the mesh lights 客厅球泡灯 and 卧室筒灯 and the panel 客厅面板
 * bound to it) and the voice platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class)
public class GatewayJobsTest extends TestHome.CloudTest {

    @Test
    public void gatewayDetails() throws Exception {
        Activity main = TestCloud.launch();
        View card = TestHome.card(main, "客厅网关");
        assertEquals("设备在线", ((TextView) card.findViewById(R.id.tv_device_status)).getText().toString());
        tap(card);
        GatewayDetailActivity gateway = TestHome.next(main);

        assertEquals("客厅 客厅网关", text(gateway, R.id.tv_activity_title));
        assertEquals("Gateway bind device num 3", text(gateway, R.id.tv_gateway_bind_devices_num));
        TestCloud.click(gateway, R.id.iv_activity_setting);
        assertEquals(DeviceSettingActivity.class.getName(), TestCloud.startedActivity(gateway));
    }

    @Test
    public void devicesBoundToGateway() throws Exception {
        GatewayDetailActivity gateway = TestHome.openDevice("客厅网关");
        TestCloud.click(gateway, R.id.tv_gateway_bind_devices_list);
        GatewayBindDeviceListActivity bound = TestHome.next(gateway);

        assertEquals(List.of("客厅 客厅球泡灯", "客厅 客厅面板", "卧室 卧室筒灯"),
                rowTexts(bound.findViewById(R.id.rv_gateway_device_list), R.id.category));
    }

    @Test
    public void voiceSkillsAndTheirPhrases() throws Exception {
        GatewayDetailActivity gateway = TestHome.openDevice("客厅网关");
        TestCloud.click(gateway, R.id.tv_gateway_volice_skills_list);
        GatewaySkillsListActivity skills = TestHome.next(gateway);
        RecyclerView list = skills.findViewById(R.id.rv_gateway_volice_list);
        // The list is shown a second after the skills arrive.
        TestCloud.waitUntil("the skill list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter().getItemCount() > 0;
        });

        // The product's own skill comes first and is left out, and so are the media skills.
        assertEquals(List.of("天气", "时间日期", "闹钟提醒", "计算器"), rowTexts(list, R.id.tv_volice_title));
        assertEquals(List.of("“今天天气怎么样”", "“现在几点了”", "“明天早上七点叫我起床”", "“三加五等于几”"),
                rowTexts(list, R.id.tv_volice_content1));

        tap(row(list, 0));
        GatewayVoliceItemDetailActivity weather = TestHome.next(skills);
        assertEquals("天气", text(weather, R.id.tv_volice_title));
        RecyclerView phrases = weather.findViewById(R.id.rv_volice_list);
        TestCloud.waitUntil("the phrases", () -> phrases.getAdapter().getItemCount() > 0);
        assertEquals(List.of("“今天天气怎么样”", "“明天会下雨吗”", "“上海的天气”"), rowTexts(phrases, R.id.tv_voice_content));
    }

    @Test
    public void voiceCommandsForOneLight() throws Exception {
        GatewayDetailActivity gateway = TestHome.openDevice("客厅网关");
        RecyclerView commands = gateway.findViewById(R.id.rv_gateway_volice_command);
        // The gateway's wake-word row, then its lights.
        assertEquals(List.of("客厅 网关快捷唤醒词", "客厅 客厅球泡灯", "卧室 卧室筒灯"), rowTexts(commands, R.id.tv_volice_title));

        tap(row(commands, 2).findViewById(R.id.item_layout));
        GatewayVoliceLightControlActivity light = TestHome.next(gateway);
        assertEquals("Gateway volice control detail title 卧室卧室筒灯", text(light, R.id.tv_volice_title));
        List<String> phrases = rowTexts(light.findViewById(R.id.rv_volice_list), R.id.tv_voice_content);
        assertEquals(List.of("打开卧室筒灯", "关闭卧室筒灯", "打开卧室的卧室筒灯", "关闭卧室的卧室筒灯"), phrases.subList(0, 4));
        // Its traits are on/off, brightness and colour temperature; the samples follow the chain
        // on/off, brightness, colour, colour temperature, which stops at the missing colour.
        assertEquals(10, phrases.size());
        assertTrue(phrases.contains("把卧室的卧室筒灯调亮一点"));
    }

    /**
     * The rule jobs 27 and 28 rest on: a gateway's devices are the lights (not BLE lamps) and
     * panels that name it as their gateway; a BLE lamp naming it, another gateway, and that
     * gateway's light and panel are left out.
     */
    @Test
    public void boundDeviceFilter() throws Exception {
        Activity main = TestCloud.launch();
        TestHome.card(main, "客厅网关");
        DeviceDataManager devices = DeviceDataManager.get();
        devices.syncDeviceInfo(device("{sn:'BL0007A00009',name:'床头台灯',type:'light',remoteType:'locally',"
                + "room:2,gatewaySn:'GW24321A0001'}"), true);
        devices.syncDeviceInfo(device("{sn:'GW24321A0002',name:'卧室网关',type:'hub',room:2}"), true);
        devices.syncDeviceInfo(device("{sn:'ML0003A00009',name:'卧室吊灯',type:'light',remoteType:'needGateway',"
                + "room:2,gatewaySn:'GW24321A0002'}"), true);
        devices.syncDeviceInfo(device("{sn:'PN0001A00009',name:'卧室面板',type:'panel',room:2,"
                + "gatewaySn:'GW24321A0002',buttonCount:2}"), true);

        assertEquals(11, devices.getAllDeviceList().getValue().size());

        // The list is built again with the new devices.
        shadowOf(Looper.getMainLooper()).idle();
        tap(TestHome.card(main, "客厅网关"));
        GatewayDetailActivity gateway = TestHome.next(main);
        assertEquals("Gateway bind device num 3", text(gateway, R.id.tv_gateway_bind_devices_num));
        TestCloud.click(gateway, R.id.tv_gateway_bind_devices_list);
        GatewayBindDeviceListActivity bound = TestHome.next(gateway);
        assertEquals(List.of("客厅 客厅球泡灯", "客厅 客厅面板", "卧室 卧室筒灯"),
                rowTexts(bound.findViewById(R.id.rv_gateway_device_list), R.id.category));
    }

    private static TellevanDevice device(String json) throws Exception {
        return new TellevanDevice.Creator().createInstance(new JSONObject(json));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the view with this id in each row of the list that has one. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
