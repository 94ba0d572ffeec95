/*
 * A brightness screen for one light device in a scene preview. initViews applies the dark theme,
 * installs the slider listener and then fills the title, device count, label and slider from the
 * grouped actions in actionsMap. Dragging the slider updates only the percentage label; releasing
 * it sends the final value for lightDevice to previewViewModel. That view model's brightness
 * LiveData is observed and pushed back into the slider and label. A result with request and result
 * code 0 stores the returned device serials in deviceSnArr.
 */
package com.tellevan.stellarhome.scene.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.scene.viewmodel.ScenePreviewViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness_group)
public class PreviewAddBrightnessFragment extends BaseFragment {
    List<DeviceAction> list = new ArrayList<DeviceAction>();

    /**
     * Grouped actions keyed by group id; initWidget reads it only when it is non-null.
     */
    ConcurrentHashMap<Integer, List<DeviceAction>> actionsMap;
    List<DeviceAction> actions;
    @BindView(R.id.control_bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_angle)
    TextView tv_angle;
    /**
     * Serials from the last result with request and result code 0. An empty array is stored as
     * null.
     */
    String[] deviceSnArr;
    /**
     * Group id of the entry initWidget stopped on; actions holds that group's list.
     */
    Integer key;
    /**
     * The single device whose brightness changes are sent to previewViewModel when a drag ends.
     */
    LightDevice lightDevice;

    SceneViewModel sceneViewModel;
    ScenePreviewViewModel previewViewModel;

    public PreviewAddBrightnessFragment(LightDevice lightDevice) {
        this.lightDevice  = lightDevice;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // The listener goes in before initWidget calls setProgress. It writes the label only for
        // user drags, so initWidget sets the label itself.
        initBrightnessSeekbar();
        initWidget();
    }

    private void initWidget() {
        if (actionsMap != null) {
            // Each pass overwrites key and actions, so with several groups only the entry the
            // iteration reaches last is shown.
            Iterator iterator = actionsMap.keySet().iterator();
            while (iterator.hasNext()) {
                key = (Integer) iterator.next();
                actions = actionsMap.get(key);
            }

            if (actions != null) {
                tv_angle.setVisibility(View.VISIBLE);
                tv_angle.setText(String.valueOf(actions.size()));
                // The title is the action count followed by a fixed unit string. For example,
                // three actions give "3 盏设备".
                txt_title.setText(actions.size() + " 盏设备");
                String brightness = null;
                try {
                    // The value comes from the first action's first execution, under the
                    // "brightness" parameter. Only a JSONException is caught, which leaves
                    // brightness null and skips the slider update.
                    brightness = actions.get(0).getExecutionList().get(0).getParams().get("brightness").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (brightness != null) {
                    tvProgress.setText(brightness + " %");
                    // The text is parsed as a whole number. For example, "40" sets progress 40 and
                    // the label "40 %".
                    bubbleSeekBar.setProgress(Integer.valueOf(brightness));
                }
            }
        }
    }

    @Override
    protected void initViewObservers() {
        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is no
        // longer active.
        previewViewModel.getmLightBrightLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer brightness) {
                syncLightBrightness(brightness);
            }
        });
    }

    private void syncLightBrightness(Integer brightness) {
        // A null brightness leaves the slider and label untouched.
        if (brightness == null) {
            return;
        }
        bubbleSeekBar.setProgress(brightness);
        tvProgress.setText(brightness + " %");
    }

    @OnClick(R.id.img_back)
    void img_back(){
        getActivity().finish();
    }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm() {
        onUpdateSceneExecutions();
    }

    private void onUpdateSceneExecutions() {
    }

    // Groups the actions by group id, one single-entry map per group.
    private List<ConcurrentHashMap<Integer, List<DeviceAction>>> onRenderExecutions(List<DeviceAction> deviceActionList) {
        Map<Integer, List<DeviceAction>> actionMap = new HashMap<>();
        for (DeviceAction deviceAction : deviceActionList) {
            if (deviceAction == null) {
                continue;
            }
            // Membership is checked against a copy of the current keys. The first action of a
            // group creates its list, and later ones append to it.
            if ((new ArrayList<>(actionMap.keySet())).contains(deviceAction.getGroupId())) {
                List<DeviceAction> actions = actionMap.get(deviceAction.getGroupId());
                actions.add(deviceAction);
            } else {
                List<DeviceAction> actionList = new ArrayList<>();
                actionList.add(deviceAction);
                actionMap.put(deviceAction.getGroupId(), actionList);
            }
        }
        List<ConcurrentHashMap<Integer, List<DeviceAction>>> list = new ArrayList<>();
        ArrayList<Integer> integers = new ArrayList<>(actionMap.keySet());
        // Each group becomes its own single-entry map, in HashMap key order rather than input
        // order. For example, group ids 2, 1, 2 give one map for 1 and one map for 2 holding its
        // two actions.
        for (int i = 0; i < actionMap.size(); i++) {
            Integer groupId = integers.get(i);
            List<DeviceAction> sequenceItem = actionMap.get(groupId);
            ConcurrentHashMap<Integer, List<DeviceAction>> hashMap = new ConcurrentHashMap<>();
            hashMap.put(groupId, sequenceItem);
            list.add(hashMap);
        }
        return list;
    }

    private void initBrightnessSeekbar() {
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, boolean b) {
                // b is true only for user-driven changes, so calls to setProgress from code leave
                // the label alone.
                if (b) {
                    tvProgress.setText(i + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                // The value is sent once, on release, rather than at every step of the drag.
                previewViewModel.lightBrightnessChange(lightDevice, bubbleSeekBar.getProgress());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 0) {
                deviceSnArr = data.getStringArrayExtra("DeviceSnList");
                // An empty selection is turned into null, so no selection and an empty one look
                // the same.
                if (deviceSnArr != null && deviceSnArr.length == 0)
                    deviceSnArr = null;
            }
        }
    }
}
