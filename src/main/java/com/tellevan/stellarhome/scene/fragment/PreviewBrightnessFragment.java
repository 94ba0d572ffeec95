/*
 * A brightness screen for a group of light devices in a scene preview. It sets up the way
 * PreviewAddBrightnessFragment does: it fills from the entry of actionsMap that the key iteration
 * reaches last, mirrors the view model's brightness LiveData and labels user drags. Releasing the
 * slider sends the value to every device in lightDeviceList. Confirming closes the activity. It
 * then rewrites every action of the chosen group to a single brightness execution. Finally, it
 * appends new actions for any serials returned with request and result code 0.
 */
package com.tellevan.stellarhome.scene.fragment;

import android.content.Intent;
import android.util.Log;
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
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.scene.viewmodel.ScenePreviewViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness_group)
public class PreviewBrightnessFragment extends BaseFragment {

    /**
     * Grouped actions keyed by group id. onUpdateSceneExecutions appends to the list under key,
     * which is the same list initWidget stored in actions.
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
    String[] deviceSnArr;
    Integer key;
    /**
     * The devices that each slider release is sent to, one view model call per device.
     */
    List<LightDevice> lightDeviceList;

    SceneViewModel sceneViewModel;
    ScenePreviewViewModel previewViewModel;

    public PreviewBrightnessFragment(List<LightDevice> lightDeviceList) {
        this.lightDeviceList = lightDeviceList;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        initBrightnessSeekbar();
        initWidget();
    }

    private void initWidget() {
        if (actionsMap != null) {
            Iterator iterator = actionsMap.keySet().iterator();
            // Each pass overwrites key and actions, so the group shown and later edited is the
            // last one visited.
            while (iterator.hasNext()) {
                key = (Integer) iterator.next();
                actions = actionsMap.get(key);
            }

            if (actions != null) {
                tv_angle.setVisibility(View.VISIBLE);
                tv_angle.setText(String.valueOf(actions.size()));
                txt_title.setText(actions.size() + " 盏设备");
                String brightness = null;
                try {
                    // Only a JSONException is caught, which leaves brightness null so the slider
                    // keeps its default.
                    brightness = actions.get(0).getExecutionList().get(0).getParams().get("brightness").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (brightness != null) {
                    tvProgress.setText(brightness + " %");
                    bubbleSeekBar.setProgress(Integer.valueOf(brightness));
                }
            }
        }
    }

    @Override
    protected void initViewObservers() {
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
        // finish only asks for the activity to close, so the rest of this method still runs on the
        // same call.
        getActivity().finish();
        for (DeviceAction deviceAction : actions) {
            List<Execution> executionList = deviceAction.getExecutionList();
            // Clearing before adding leaves each action with exactly one execution. For example, a
            // slider at 60 gives every action one brightness execution of 60.
            executionList.clear();
            executionList.add(new LightBrightnessExecution(bubbleSeekBar.getProgress()));
        }

        // New actions are added after the rewrite loop, so they get their one execution directly
        // and are not cleared and re-added.
        if (deviceSnArr != null && deviceSnArr.length != 0) {
          for (int i = 0; i < deviceSnArr.length; i++) {
              DeviceAction deviceAction = new DeviceAction(deviceSnArr[i]);
              deviceAction.addExecution(new LightBrightnessExecution(bubbleSeekBar.getProgress()));
              // The actions go into the list for key, so they join the same group that was just
              // rewritten.
              actionsMap.get(key).add(deviceAction);
          }
      }
    }

    private void initBrightnessSeekbar() {
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, boolean b) {
                if (b) {
                    tvProgress.setText(i + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                    // All devices receive the same final progress value in separate calls.
                    for (LightDevice lightDevice : lightDeviceList) {
                        previewViewModel.lightBrightnessChange(lightDevice, bubbleSeekBar.getProgress());
                    }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 0) {
                // Unlike the single-device screen, an empty array is kept as is.
                // onUpdateSceneExecutions skips it through its length check.
                deviceSnArr = data.getStringArrayExtra("DeviceSnList");
                Log.d("deviceSnArr",deviceSnArr.toString());
            }
        }
    }
}
