/*
 * Fills one scene card from a map of integer keys to device action lists, reading only the first
 * key in the map's iteration order. Key -2 turns the card into a fixed prompt. Any other key shows
 * either the number of actions or, for a single action, the text cached under its device id. A
 * label then comes from the first execution of the first action: its command picks an on or off
 * text, a brightness percentage, or a colour text with the second row recoloured as a swatch. Rows
 * three and four are hidden only when the map is empty and are not touched otherwise.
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

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneNoDelExecutionsViewHolder extends BaseRecyclerViewHolder<Map<Integer, List<DeviceAction>>> {
    @BindView(R.id.item_layout)
    CardView item_layout;
    @BindView(R.id.device_icon)
    ImageView device_icon;

    @BindView(R.id.action_name_1)
    TextView action_name_1;


    @BindView(R.id.action_name_2)
    TextView action_name_2;

    @BindView(R.id.action_name_3)
    TextView action_name_3;

    @BindView(R.id.action_name_4)
    TextView action_name_4;
    @BindView(R.id.device_name)
    TextView device_count;

    @BindView(R.id.goto_iocn)
    ImageView goto_iocn;

    SceneViewModel sceneViewModel;

    public SceneNoDelExecutionsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder_no_del);
    }

    @Override
    public void showData(Map<Integer, List<DeviceAction>> deviceActionMap) {
        // Stores this holder on the card so code that only has the view can reach the holder
        // again.
        item_layout.setTag(this);

        // Extra rows are hidden for an empty map, which shows nothing else. Otherwise the second
        // row is hidden here and only the colour entry shows it again.
        if (deviceActionMap.size() == 0) {
            action_name_2.setVisibility(View.GONE);
            action_name_3.setVisibility(View.GONE);
            action_name_4.setVisibility(View.GONE);
            // The icon, first row and device text are not written on this path, so they keep
            // whatever an earlier binding of this holder set.
            return;
        }
        action_name_2.setVisibility(View.GONE);

        // Default icon for device entries; the -2 branch below replaces it.
        device_icon.setImageResource(R.drawable.holder2);


        // Copying the key set into a list is how the first key is taken, in the map's own
        // iteration order; every other entry of the map is ignored.
        List<Integer> keyList = new ArrayList<>(deviceActionMap.keySet());
        Integer key = keyList.get(0);
        List<DeviceAction> actionList = deviceActionMap.get(key);
        // key -2 marks the placeholder entry for adding a new operation
        if (key == -2){
            device_icon.setImageResource(R.drawable.icon_scence_operation);
            device_count.setText("例如开灯");
            action_name_1.setText("添加操作");
        }else {
            // Count of actions in the entry, so a list of three actions shows 3 followed by the
            // unit text; a single action replaces this just below.
            device_count.setText(actionList.size() + "个设备");

            if (deviceActionMap.get(key).size() == 1) {
                String deviceId = deviceActionMap.get(key).get(0).getDevice();
                // With exactly one action, the text that CacheUtils stored under that action's
                // device id is shown instead of the count.
                device_count.setText(CacheUtils.readFile(deviceId));
            }
            // Only the first execution of the first action decides the label, so the list must
            // hold at least one action with one execution, and the switch needs a non-null
            // command.
            String command = deviceActionMap.get(key).get(0).getExecutionList().get(0).getCommand();
            // Cleared first, so colorTemperature, an unknown command or a failed parse leaves the
            // row empty rather than showing text from a previous binding.
            action_name_1.setText("");
            switch (command) {

                case "onOff":
                    String onOff = "";
                    try {
                        onOff = deviceActionMap.get(key).get(0).getExecutionList().get(0).getParams().get("onOff").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the param read failed, onOff is still empty and neither label is set.
                    if ("on".equals(onOff)) {
                        action_name_1.setText("开灯");
                    }
                    if ("off".equals(onOff)) {
                        action_name_1.setText("关灯");
                    }
                    break;
                case "brightness":
                    String brightness = null;
                    try {
                        brightness = deviceActionMap.get(key).get(0).getExecutionList().get(0).getParams().get("brightness").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For example, a brightness param of 80 shows the label followed by 80%.
                    action_name_1.setText("亮度 " + brightness + "%");
                    break;
                case "colorTemperature":
                    break;
                case "color": {
                    JSONObject jsonColor;
                    // Channels start at 0, so any channel that cannot be read stays 0; r=255,
                    // g=128, b=0 gives an orange swatch, and a missing colour object gives opaque
                    // black.
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    try {
                        jsonColor = (JSONObject) deviceActionMap.get(key).get(0).getExecutionList().get(0).getParams().get("color");
                        // Each channel must be stored as an Integer for this cast to succeed.
                        r = (int) jsonColor.get("r");
                        g = (int) jsonColor.get("g");
                        b = (int) jsonColor.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action_name_1.setText("颜色 ");
                    // This is the only path that shows the second row, as a colour swatch with no
                    // text.
                    action_name_2.setVisibility(View.VISIBLE);
                    action_name_2.setBackgroundColor(Color.rgb(r, g, b));


                    break;
                }
            }

        }
    }
}
