/*
 * Binds one row of a scene's action list from a map whose first key is a position and whose value
 * is the device actions there. Key -2 draws a fixed prompt row. Any other key shows the action
 * count or a cached device name, plus a summary of the first action's first execution chosen by
 * its command. Each bind of a regular row swaps the swipe listener, so a recycled holder never
 * stacks listeners from this class.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.execution.Execution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneExecutionsViewHolder extends BaseRecyclerViewHolder<Map<Integer, List<DeviceAction>>> {

    /**
     * Assigned by the constructor of SceneExecutionsViewHolder_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.item_layout)
    CardView item_layout;

    @BindView(R.id.swipe)
    SwipeLayout swipe;

    @BindView(R.id.device_icon)
    ImageView device_icon;

    @BindView(R.id.action_name_1)
    TextView action_1;
    @BindView(R.id.action_name_2)
    TextView action_2;
    @BindView(R.id.action_name_3)
    TextView action_3;
    @BindView(R.id.action_name_4)
    TextView action_4;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.goto_iocn)
    ImageView goto_iocn;
    @BindView(R.id.btn_drag_del)
    CardView btn_drag_del;

    /**
     * The listener this holder last added to swipe, kept so the next bind can remove it first.
     */
    private SimpleSwipeListener swipeListener;


    public SceneExecutionsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder);
    }

    @Override
    public void showData(Map<Integer, List<DeviceAction>> data) {

        item_layout.setTag(this);
        btn_drag_del.setTag(this);
        // Only the first key in the map's iteration order is used, so the map should hold one
        // entry; an empty map makes get(0) throw IndexOutOfBoundsException.
        List arraylist = new ArrayList<>(data.keySet());
        Integer position = (Integer) arraylist.get(0);
        List<DeviceAction> deviceActionList = data.get(position);
        if (position == -2) {// -2 表示"添加操作"项
            device_icon.setImageResource(R.drawable.icon_scence_operation);
            category.setText("例如开灯");
            action_1.setText("添加操作");
            // action_2 is made visible again only by the color branch and action_3 only by
            // colorTemperature; action_4 is never shown again once hidden.
            action_2.setVisibility(View.GONE);
            action_3.setVisibility(View.GONE);
            action_4.setVisibility(View.GONE);
        } else {
            // The count text, e.g. "3个设备" for three actions, is replaced for a single action by
            // the name CacheUtils.readFile returns for that action's device id.
            category.setText(deviceActionList.size() + "个设备");
            if (deviceActionList.size() == 1 && (position != -2)) {
                String nodeId = data.get(position).get(0).getDevice();
                String nodeName = CacheUtils.readFile(nodeId);
                category.setText(nodeName);
            }
            device_icon.setImageResource(R.drawable.holder2);

            // Only the first execution of the first action is summarized, so both lists must be
            // non-empty; a command matching no case leaves the action views unchanged.
            String command = deviceActionList.get(0).getExecutionList().get(0).getCommand();
            String str = null;
            switch (command) {
                case "onOff":
                    //开关
                    try {
                        JSONObject json = deviceActionList.get(0).getExecutionList().get(0).getParams();
                        // If the key is missing, the JSONException is printed and str stays null.
                        // Neither text below is then set, so action_1 keeps its previous text; the
                        // same holds for any value other than "on" or "off".
                        str = json.get("onOff").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("on".equals(str)) {
                        action_1.setText("开灯");
                    }

                    if ("off".equals(str)) {
                        action_1.setText("关灯");
                    }
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "brightness":
                    //亮度
                    try {
                        JSONObject json = deviceActionList.get(0).getExecutionList().get(0).getParams();
                        str = json.get("brightness").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action_1.setText("亮度 " + str + "%");
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "color":
                    //颜色
                    int r = 0, g = 0, b = 0;
                    try {
                        JSONObject json = deviceActionList.get(0).getExecutionList().get(0).getParams();
                        JSONObject json_color = (JSONObject) json.get("color");
                        // Each channel defaults to 0, so a failed lookup paints the swatch black.
                        // The values r=255, g=0, b=0 give opaque red through Color.rgb.
                        r = (int) json_color.get("r");
                        g = (int) json_color.get("g");
                        b = (int) json_color.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action_1.setText("颜色 ");
                    action_2.setVisibility(View.VISIBLE);
                    action_2.setBackgroundColor(Color.rgb(r, g, b));
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "colorTemperature":
                    //色温
                    try {
                        JSONObject json = deviceActionList.get(0).getExecutionList().get(0).getParams();

                        // The text updates sit inside the try, so a missing "cct" key leaves all
                        // four action views as they were; e.g. 4000 shows "4000K" in action_3.
                        str = json.get("cct").toString();
                        action_1.setText("色温");
                        action_3.setVisibility(View.VISIBLE);
                        action_3.setText(str + "K");
                        action_2.setVisibility(View.GONE);
                        action_4.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

            if (swipeListener != null) {
                swipe.removeSwipeListener(swipeListener);
            }
            swipeListener = new SimpleSwipeListener() {

                @Override
                public void onOpen(SwipeLayout layout) {
                    // On each open, the delete label tv_del plays a Tada animation of 500 ms after
                    // a 100 ms delay.
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.tv_del));
                }
            };
            swipe.addSwipeListener(swipeListener);
        }
    }
}
