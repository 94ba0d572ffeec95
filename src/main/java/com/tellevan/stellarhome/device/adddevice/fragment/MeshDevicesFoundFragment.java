/*
 * Lists the devices a gateway search finds and lets the user choose which ones to add. initViews
 * hands the same list and selection map to the adapter once, and every later change is followed by
 * notifyDataSetChanged and refreshTitleAndButton. The MQTT observer only appends devices, a row
 * tap flips one map entry, and the add button sends the selected devices, in list order, to the
 * view model. onFoundDevicesChanged uses devicesAdapter and the views, so it relies on initViews
 * having run first.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.adapter.FoundDevicesAdapter;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.mqtt.MqttServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status MeshDevicesFound: the lights or panels the bound gateway reports while it searches (MQTT
 * search results), limited to the chosen device type. Every device starts selected; a tap toggles
 * it, and the add button sends the selected ones to the gateway.
 */
@ViewInject(rootLayoutId = R.layout.fragment_mesh_devices_found)
public class MeshDevicesFoundFragment extends BaseFragment implements IDataClickListener<TellevanDevice> {

    @ViewInject(viewId = R.id.tv_found_device_title)
    TextView tvFoundTitle;
    @ViewInject(viewId = R.id.rv_devices)
    RecyclerView rvDevices;
    @ViewInject(viewId = R.id.btn_add_devices)
    TextView btnAddDevices;

    AddDeviceViewModel addDeviceViewModel;

    /**
     * Rows in the order the devices were found; entries are only ever added, so a row's index
     * never changes.
     */
    private final List<TellevanDevice> foundDeviceList = new ArrayList<>();
    /**
     * Selection by MAC, the key the adapter reads.
     */
    private final Map<String, Boolean> deviceSelectMap = new HashMap<>();

    private FoundDevicesAdapter devicesAdapter;

    @Override
    protected void initViews() {
        // Passing this as the listener routes item taps to onDataClickListener.
        devicesAdapter = new FoundDevicesAdapter(addDeviceViewModel.getDeviceTypeDetailsInfo().getName(),
                LayoutInflater.from(getContext()), this);
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDevices.setAdapter(devicesAdapter);
        devicesAdapter.setFoundDeviceList(foundDeviceList, deviceSelectMap);
        // Nothing is found yet, so the title shows a count of 0 and the button starts disabled.
        refreshTitleAndButton();
    }

    @Override
    protected void initViewObservers() {
        // Observed with the fragment as lifecycle owner, so the LiveData stops calling back once
        // the fragment is destroyed.
        MqttServer.get().getFindDeviceMapLiveData().observe(this, this::onFoundDevicesChanged);
    }

    /**
     * Adds the devices of the chosen fwtype that are not listed yet. Devices stay listed when the
     * server drops them from its map (that happens once their add result arrives).
     */
    private void onFoundDevicesChanged(Map<String, TellevanDevice> foundMap) {
        if (foundMap == null) {
            return;
        }
        int fwType = addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype();
        for (TellevanDevice device : foundMap.values()) {
            // A MAC already in the map is skipped even when the user deselected it. So a repeat
            // search result for a deselected light does not select it again.
            if (device.getFwType() != fwType || deviceSelectMap.containsKey(device.getMac())) {
                continue;
            }
            foundDeviceList.add(device);
            // New devices start selected.
            deviceSelectMap.put(device.getMac(), true);
        }
        devicesAdapter.notifyDataSetChanged();
        refreshTitleAndButton();
    }

    @Override
    public void onDataClickListener(View view, TellevanDevice device) {
        if (view.getId() == R.id.item_layout) {
            Boolean selected = deviceSelectMap.get(device.getMac());
            // A missing entry counts as unselected, so the tap selects it.
            deviceSelectMap.put(device.getMac(), selected == null || !selected);
            devicesAdapter.notifyDataSetChanged();
            refreshTitleAndButton();
        }
    }

    @OnClick(R.id.btn_add_devices)
    void onAddDevicesClick() {
        List<TellevanDevice> selectedDevices = getSelectedDevices();
        // Also guards the click itself: with nothing selected, no empty add is started.
        if (selectedDevices.isEmpty()) {
            return;
        }
        addDeviceViewModel.startAddDevices(selectedDevices);
    }

    private List<TellevanDevice> getSelectedDevices() {
        List<TellevanDevice> selectedDevices = new ArrayList<>();
        for (TellevanDevice device : foundDeviceList) {
            // Boolean.TRUE.equals treats a missing entry as unselected, without unboxing null.
            if (Boolean.TRUE.equals(deviceSelectMap.get(device.getMac()))) {
                selectedDevices.add(device);
            }
        }
        return selectedDevices;
    }

    private void refreshTitleAndButton() {
        tvFoundTitle.setText(String.format(getResources().getString(R.string.found_available_devices),
                foundDeviceList.size()));
        // For example, 3 devices found and all deselected gives a title count of 3 and a disabled
        // button.
        btnAddDevices.setEnabled(!getSelectedDevices().isEmpty());
    }
}
