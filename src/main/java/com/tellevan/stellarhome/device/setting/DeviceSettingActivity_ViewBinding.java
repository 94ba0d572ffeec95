/*
 * Connects DeviceSettingActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor searches the window's decor view, while the
 * two-argument form searches any given root. Each lookup must find its id with the expected type
 * or binding fails, and unbind clears every field the constructor set.
 */
package com.tellevan.stellarhome.device.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
    private DeviceSettingActivity target;

    public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
        // Uses the whole window as the search root, so the activity's layout must already be in
        // place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the searched tree or the view
        // is not of the given class; the quoted field name appears in that error.
        target.tvBePartOfSmart = Utils.findRequiredViewAsType(source, R.id.tv_be_part_of_smart, "field 'tvBePartOfSmart'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
        target.tvDeviceFirmware = Utils.findRequiredViewAsType(source, R.id.tv_device_firmware, "field 'tvDeviceFirmware'", TextView.class);
        // The notify dot is bound through findRequiredView without a cast because its field is
        // declared as a plain View.
        target.vDeviceFirmwareNewVersionNotify = Utils.findRequiredView(source, R.id.view_device_firmware_new_version_notify, "field 'vDeviceFirmwareNewVersionNotify'");
        target.tvDeviceSn = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'tvDeviceSn'", TextView.class);
        target.tvDeviceMacItem = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_item, "field 'tvDeviceMacItem'", TextView.class);
        target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
        target.tvRemoveConnect = Utils.findRequiredViewAsType(source, R.id.tv_remove_connect, "field 'tvRemoveConnect'", TextView.class);
        target.ivActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_activity_back, "field 'ivActivityBack'", ImageView.class);
        target.txtDeviceSnHint = Utils.findRequiredViewAsType(source, R.id.tv_device_sn_item, "field 'txtDeviceSnHint'", TextView.class);
        target.tvMotionTrail = Utils.findRequiredViewAsType(source, R.id.tv_motion_trail, "field 'tvMotionTrail'", TextView.class);
        target.tvSetAlarm = Utils.findRequiredViewAsType(source, R.id.tv_set_alarm, "field 'tvSetAlarm'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceSettingActivity target = this.target;
        // A second unbind throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds its views after unbinding; the
        // list mirrors the constructor's assignments one for one.
        target.tvBePartOfSmart = null;
        target.tvDeviceName = null;
        target.tvDeviceRoom = null;
        target.tvDeviceFirmware = null;
        target.vDeviceFirmwareNewVersionNotify = null;
        target.tvDeviceSn = null;
        target.tvDeviceMacItem = null;
        target.tvDeviceMac = null;
        target.tvRemoveConnect = null;
        target.ivActivityBack = null;
        target.txtDeviceSnHint = null;
        target.tvMotionTrail = null;
        target.tvSetAlarm = null;
    }
}
