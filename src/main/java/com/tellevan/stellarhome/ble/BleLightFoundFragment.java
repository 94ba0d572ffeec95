/*
 * Screen listing Bluetooth lights found while adding a device. It observes the view model's search
 * result set, merges devices into its own list by MAC address, writes the count into the title and
 * refreshes the adapter. Tapping an item hands the loading indicator to the view model and asks it
 * to connect, but only when the item is a BLELightDevice. It also watches the operation string and
 * forwards GET_INFO_FROM_DEVICE and GET_SN_FROM_DEVICE to the matching view model calls.
 * addDeviceViewModel must be set and initViews must run before initViewObservers, which uses the
 * list, adapter and operation holder that initViews creates; onStop empties the list.
 */
package com.tellevan.stellarhome.ble;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_more_gateway_found)
public class BleLightFoundFragment extends BaseFragment implements IDataClickListener<TellevanDevice> {
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.tv_found_device_title)
    TextView tvFoundTitle;
    @BindView(R.id.tv_choose_device_notify)
    TextView tvChooseDeviceNotify;
    @BindView(R.id.avi)
    AVLoadingIndicatorView loading;

    AddDeviceViewModel addDeviceViewModel;

    private FoundBleDevicesAdapter devicesAdapter;
    /**
     * The adapter receives this same reference in initViews, and the merge below appends to it.
     */
    private List<TellevanDevice> foundDeviceList; // 发现的设备列表
    private MutableLiveData<String> bleDeviceOperationLiveData;  // 用于存储设备的操作

    boolean selectAll = true;

    @Override
    protected void initViews() {
        foundDeviceList = new ArrayList<>();
        if (foundDeviceList.size() != 0) {
            foundDeviceList.clear();
        }
        tvChooseDeviceNotify.setText(getResources().getString(R.string.choose_table_lamp_to_add));

        devicesAdapter = new FoundBleDevicesAdapter(LayoutInflater.from(getContext()), this);
        rvDevices.setAdapter(devicesAdapter);
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));

        devicesAdapter.setFoundDeviceList(foundDeviceList);
        // Kept so that initViewObservers can observe it.
        bleDeviceOperationLiveData = addDeviceViewModel.getBleDeviceOperationLiveData();
    }

    @Override
    protected void initViewObservers() {
        addDeviceViewModel.obseverBleSearchResult(this, new Observer<HashSet<TellevanDevice>>() {
            @Override
            public void onChanged(HashSet<TellevanDevice> tellevanDevices) {
                // When the set is null, the merge is skipped but the title and the adapter are
                // still refreshed.
                if (tellevanDevices != null) {

                    /**
                     * 表灯设备判重,
                     * foundDeviceList.size() == 0 只有foundDeviceList.size( ) == 0 需要单独处理
                     *
                     */
                    for (TellevanDevice device : tellevanDevices) {
                    if (device != null) {
                        /**
                         * 保证 foundDeviceList 中有一个device
                         */
                            if (foundDeviceList.size() == 0) {
                                foundDeviceList.add(device);
                            }

                        boolean alreadyFound = false;
                        // A linear scan by MAC. Each stored device's MAC must be non-null, because
                        // equals is called on it.
                        for (int i = 0; i < foundDeviceList.size(); i++) {
                            if (foundDeviceList.get(i).getMac().equals(device.getMac())) {
                                alreadyFound = true;
                                break;
                            }
                        }
                        if (!alreadyFound) {
                            /**
                             * 向 List 中添加device
                             */
                            foundDeviceList.add(device);
                        }
                    }
                    }
                }

                // The found_available_devices string must contain one integer placeholder for the
                // count.
                tvFoundTitle.setText(String.format(getResources().getString(R.string.found_available_devices), foundDeviceList.size()));
                devicesAdapter.notifyDataSetChanged();
            }

        });

        bleDeviceOperationLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any other value, including the initial empty string, is ignored.
                switch (s) {
                    case "GET_INFO_FROM_DEVICE":
                        addDeviceViewModel.getInfoFromDevice();
                        break;
                    case "GET_SN_FROM_DEVICE":
                        addDeviceViewModel.getSnFromDevice();
                        break;
                }
            }
        });
    }


    /**
     * 连接点击的表灯
     */
    void onConnectBleTableLamp(TellevanDevice ff) {
        // The list is null only before initViews has run.
        if (foundDeviceList == null) {
            return;
        }

        // Devices of other types are ignored, so the tap does nothing.
        if (ff instanceof BLELightDevice) {
            addDeviceViewModel.accessBleDevices(ff, getActivity());
        }
    }

    @Override
    public void onDataClickListener(View view, TellevanDevice data) {
        switch (view.getId()) {
            case R.id.item_layout:
                // The indicator is handed to the view model before the connect request is made.
                addDeviceViewModel.setLoadingView(loading);
                onConnectBleTableLamp(data);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the list is emptied here, the next search result delivered rebuilds it from
        // scratch.
        if (foundDeviceList.size() != 0) {
            foundDeviceList.clear();
        }
    }
}
