/*
 * Sets up a colour preview for one or more lights. It merges every device's traits and
 * colour-temperature limits into the first device, then uses that device to decide whether to show
 * an RGB picker, a colour-temperature picker, or both. The chosen pickers are pushed into the host
 * activity's content layout through its FragmentSwitch, and each picker's changes go to the
 * OnPreviewColorCallback given at construction. createUnion runs from initViews and
 * syncModeDiaplayViews from initViewObservers, and the latter reads the merged traits.
 */
package com.tellevan.stellarhome.util.selector;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.ColorTemperatureRange;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorCCTCallback;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorRGBCallback;
import com.tellevan.stellarhome.device.detail.panel.interfaces.OnPreviewColorCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.fragment_preview_color)
public class PreviewColorControllerFragment extends BaseFragment {

    FragmentSwitch mFragmentSwitch;
    OnPreviewColorCallback colorCallback;
    List<LightDevice> devices;
    /**
     * The two-argument constructor fills this with four default traits; the three-argument one
     * uses the caller's set instead.
     */
    Set<String> traits = new HashSet<>();

    int layoutId = R.id.layout_color_content;
    GroupColorRGBFragment colorRGBFragment;
    GroupColorCCTFragment colorCCTFragment;

    public PreviewColorControllerFragment(OnPreviewColorCallback colorCallback, List<LightDevice> devices) {
        this.colorCallback = colorCallback;
        this.devices = devices;
        this.traits.add("onOff");
        this.traits.add("brightness");
        this.traits.add("color");
        this.traits.add("colorTemperature");
    }

    public PreviewColorControllerFragment(OnPreviewColorCallback colorCallback, List<LightDevice> devices, Set<String> traits) {
        this.colorCallback = colorCallback;
        this.traits = traits;
        this.devices = devices;
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        createUnion();
    }

    @Override
    protected void initViewObservers() {
        syncModeDiaplayViews();
    }




    @Override
    protected void onActivitySettingClick() {

    }

    private void syncModeDiaplayViews() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mFragmentSwitch = ((BaseActivity) getActivity()).mFragmentSwitch;
        // With no devices, no picker is pushed.
        if (this.devices.size() == 0) return;

        LightDevice device = this.devices.get(0);

        // Reads the merged traits, so a single choice of pickers covers every light in the group;
        // case 0 pushes nothing.
        int RGBCCTType = isShowRGBCCTByUnionTraits(device);

        switch (RGBCCTType) {
            case 0:
                break;

            case 1:
                initRGBFragment(device, false);
                break;

            case 2:
                initCCTFragment(device, false);
                break;

            case 3:
                // With both pickers, the one matching the current mode is pushed second: "color"
                // pushes CCT then RGB, "cct" pushes RGB then CCT, and a null or other mode pushes
                // neither.
                String mode = device.getCurrentLightMode();
                if (mode != null) {
                    switch (mode) {
                        case "color":
                            initCCTFragment(device, true);
                            initRGBFragment(device, true);
                            break;

                        case "cct":
                            initRGBFragment(device, true);
                            initCCTFragment(device, true);
                            break;
                    }
                }
                break;
        }

    }

    private void initRGBFragment(LightDevice device, boolean animated) {
        // The picker is built once and reused on later calls; only the push and the callback setup
        // run each time.
        if (colorRGBFragment == null) {
            colorRGBFragment = GroupColorRGBFragment.get().setInitParams(device).setContentLayout(layoutId);
        }

        mFragmentSwitch.pushContentFragment(colorRGBFragment, layoutId);
        // Each RGB change is passed unchanged to the caller's onChangeRGB.
        colorRGBFragment.setColorRGBCallback(animated, new ColorRGBCallback() {
            @Override
            public void onColorRGBChanged(int rgb) {
                colorCallback.onChangeRGB(rgb);
            }
        });
    }

    private void initCCTFragment(LightDevice device, boolean animated) {
        if (colorCCTFragment == null) {
            colorCCTFragment = GroupColorCCTFragment.get().setInitParams(device).setContentLayout(layoutId);
        }

        mFragmentSwitch.pushContentFragment(colorCCTFragment, layoutId);
        colorCCTFragment.setColorCCTCallback(animated, new ColorCCTCallback() {
            @Override
            public void onColorCCTChanged(int cct) {
                colorCallback.onChangeCCT(cct);
            }
        });
    }



    /**
     * Rewrites the first device in place so it stands for the whole group: its trait list becomes
     * the union of all devices' traits, with the set removing duplicates. Its colour-temperature
     * range becomes the widest span seen, from the highest maximum and the lowest minimum; for
     * example 2700–6500 K and 3000–5000 K give 2700–6500 K. That device object is the same one
     * held in the caller's list.
     */
    public void createUnion() {
        Set<String> traits = new HashSet<>();
        // A null or empty list leaves everything unchanged, which also keeps Collections.max and
        // min from ever seeing an empty list.
        if (devices != null && devices.size() != 0) {
            for (LightDevice lightDevice : devices) {
                traits.addAll(lightDevice.getTraits());
            }
            if (devices.get(0).getTraits().size() != 0) {
                devices.get(0).getTraits().clear();
            }
            devices.get(0).setTraits(new ArrayList<>(traits));

            List<Integer> colorMaxK = new ArrayList<>();
            List<Integer> colorMinK = new ArrayList<>();
            for (LightDevice device : devices){
                colorMaxK.add(device.getColorTemperatureRange().getTemperatureMaxK());
                colorMinK.add(device.getColorTemperatureRange().getTemperatureMinK());
            }
            ColorTemperatureRange colorTemperatureRange = new ColorTemperatureRange(new JSONObject());
            colorTemperatureRange.setTemperatureMaxK(Collections.max(colorMaxK));
            colorTemperatureRange.setTemperatureMinK(Collections.min(colorMinK));
            devices.get(0).setColorTemperatureRange(colorTemperatureRange);
        }
    }

    /**
     * Returns 3 when the traits hold both "color" and "colorTemperature", 1 for "color" only, 2
     * for "colorTemperature" only, 0 for neither, and -1 only when the device is not a
     * LightDevice.
     */
    public int isShowRGBCCTByUnionTraits(TellevanDevice device) {
        if(device instanceof LightDevice) {
            List<String> mTraits = ((LightDevice)device).getTraits();
            if(mTraits.contains("color") || mTraits.contains("colorTemperature")){
                if (mTraits.contains("color") && mTraits.contains("colorTemperature")) {
                    return 3;
                } else if (mTraits.contains("color") && !mTraits.contains("colorTemperature")) {
                    return 1;
                } else if (!mTraits.contains("color") && mTraits.contains("colorTemperature")) {
                    return 2;
                }
            } else {
                return 0;
            }
        }

        return -1;
    }
}
