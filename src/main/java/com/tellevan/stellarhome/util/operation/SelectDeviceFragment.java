/*
 * Lets the user pick light devices room by room and reports the chosen action back to the hosting
 * activity as an activity result. The room list from deviceViewModel builds one tab per room over
 * the ViewPager, or a placeholder list when there are no rooms. Checked serial numbers live in
 * smartViewModel's checked-device set, which the room pages and this fragment share. Checks, tab
 * switches and select-all taps all recompute the select-all label and the confirm button's enabled
 * state from that set. Confirm either opens a command dialog (operate "0") or finishes with the
 * stored position (operate "1"), and dialog choices finish with a result code or launch a picker.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.interfaces.CheckedDeviceCallBack;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.constant.interfaces.OnOffEnum;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.dialog.DeviceCommandDialogView;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneSceneBgAdapter;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_select_device)
public class SelectDeviceFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.toolbar_all_select)
    TextView toolbarAllSelect;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    GroupDevicePageAdapter devicePageAdapter;
    Intent intent;
    String operate;
    int posi;
    GroupDeviceEnum groupDeviceEnum;

    /**
     * Keeps the values in fields and also in the arguments bundle, so the values travel with the
     * fragment's saved arguments.
     */
    public SelectDeviceFragment(Intent intent, String operate, int posi, GroupDeviceEnum groupDeviceEnum) {
        this.intent = intent;
        this.operate = operate;
        this.posi = posi;
        this.groupDeviceEnum = groupDeviceEnum;
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        args.putString("operate", operate);
        args.putInt("posi", posi);
        args.putSerializable("groupDeviceEnum", groupDeviceEnum);
        setArguments(args);
    }

    /**
     * Android recreates fragments through a public no-argument constructor; in that case the
     * fields are filled only by setArguments.
     */
    public SelectDeviceFragment() {
    }

    /**
     * Copies each argument back into its field whenever a bundle is set, so the four-argument
     * constructor and a later setArguments fill the same state; a null bundle leaves the fields
     * unchanged.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.intent = args.getParcelable("intent");
            this.operate = args.getString("operate");
            this.posi = args.getInt("posi");
            this.groupDeviceEnum = (GroupDeviceEnum) args.getSerializable("groupDeviceEnum");
        }
    }

    SmartViewModel smartViewModel;
    DeviceViewModel deviceViewModel;
    List<RoomInfo> mRoomList;
    DeviceCommandDialogView deviceCommandDialogView;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        tabLayout.setupWithViewPager(viewpager);
        initWidget();
        initViewpagerSlideListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    /**
     * The adapter is created only on the first emission, and the offscreen limit is set to that
     * first room count. For example, three rooms give a limit of three, so every room page is kept
     * alive; later emissions only reset the adapter's data.
     */
    private Observer mRoomListObserver = new Observer<List<RoomInfo>>() {
        @Override
        public void onChanged(List<RoomInfo> mRoomList) {
            SelectDeviceFragment.this.mRoomList = mRoomList;
            if (devicePageAdapter == null) {
                devicePageAdapter = new GroupDevicePageAdapter(getChildFragmentManager(), checkedDeviceCallBack, groupDeviceEnum);
                viewpager.setAdapter(devicePageAdapter);
                viewpager.setOffscreenPageLimit(mRoomList.size());
            }
            tabLayout.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (mRoomList.size() != 0) {
                devicePageAdapter.resetData(mRoomList);
            }else {
                NoneSceneBgAdapter sceneBgAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()), null);
                mRecyclerView.setAdapter(sceneBgAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                tabLayout.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);

                sceneBgAdapter.resetData("没有可选的设备");
            }
        }
    };

    @Override
    protected void initViewObservers() {
        deviceViewModel.syncLightRoomList().observe(this, mRoomListObserver);
    }

    /**
     * Called with the current checked set: confirm is enabled only when it is non-empty, and the
     * label compares the set's size with the number of lights in the room of the currently
     * selected tab.
     */
    CheckedDeviceCallBack checkedDeviceCallBack = new CheckedDeviceCallBack() {
        @Override
        public void onCheckedDevice(LinkedHashSet<String> deviceSet) {

            if (deviceSet.size() > 0) {
                btnConfirm.setEnabled(true);
                RoomInfo roomInfo = mRoomList.get(tabLayout.getSelectedTabPosition());
                List<LightDevice> lightDeviceList = deviceViewModel.getLightsFromLivedataList(roomInfo.getId());
                if(deviceSet.size() == lightDeviceList.size()){
                    toolbarAllSelect.setText("取消全选");
                }else {
                    toolbarAllSelect.setText("全选");
                }
            } else {
                btnConfirm.setEnabled(false);
                toolbarAllSelect.setText("全选");
            }

            devicePageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Result code 30 is the same code that isBackPress treats as going back.
     */
    @OnClick(2131296705)
    void back() {
        getActivity().setResult(30, null);
        getActivity().finish();
    }

    /**
     * Any operate value other than "0" or "1" makes this click do nothing.
     */
    @OnClick(2131296387)
    void btn_confirm() {
        switch (operate) {
            case "0":
                onBindCommandForDevice();
                break;
            case "1":
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("position", posi);
                getActivity().setResult(70, intent);
                getActivity().finish();
                break;
        }

    }

    //全选
    @OnClick(2131297128)
    void toolbar_all_select() {
        // Toggles the current room. If every light is already checked they are all removed,
        // otherwise all are added. For example, lights a and b with set {a} becomes {a, b}, and
        // the label reads cancel-select-all. The set is republished with postValue, so observers
        // get it asynchronously.
        LinkedHashSet<String> deviceSet = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (deviceSet == null) {
            deviceSet = new LinkedHashSet<>();
        }
        boolean isAllSelect = true;
        RoomInfo roomInfo = mRoomList.get(tabLayout.getSelectedTabPosition());
        List<LightDevice> lightDeviceList = deviceViewModel.getLightsFromLivedataList(roomInfo.getId());
        for (LightDevice device : lightDeviceList) {
            if (!deviceSet.contains(device.getSn())) {
                isAllSelect = false;
                break;
            }
        }
        if (isAllSelect) {
            for (TellevanDevice tellevanDevice : lightDeviceList) {
                deviceSet.remove(tellevanDevice.getSn());
            }
            toolbarAllSelect.setText("全选");
        } else {
            for (TellevanDevice tellevanDevice : lightDeviceList) {
                deviceSet.add(tellevanDevice.getSn());
            }
            toolbarAllSelect.setText("取消全选");
        }
        if (deviceSet.size() == 0) {
            btnConfirm.setEnabled(false);
        } else {

            btnConfirm.setEnabled(true);
        }
        smartViewModel.getCheckedDeviceSnSet().postValue(deviceSet);

        devicePageAdapter.notifyDataSetChanged();
    }

    /**
     * Only operate "0" and "1" change the button text; other values keep the layout's text.
     */
    private void initWidget() {
        switch (operate) {
            case "0":
                btnConfirm.setText(getResources().getString(R.string.next_step));
                break;
            case "1":
                btnConfirm.setText(getResources().getString(R.string.finish));
                break;
        }

    }

    /**
     * The count text is the set size plus a suffix, so three checked devices give "3个设备". The
     * change button is hidden only after the dialog is shown.
     */
    private void onBindCommandForDevice() {
        LinkedHashSet<String> deviceSet = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (deviceSet == null) {
            deviceSet = new LinkedHashSet<>();
        }

        String title = "选择设备";
        String deviceCount = deviceSet.size() + "个设备";
        initPopup(deviceCount, deviceSet, title);
        deviceCommandDialogView.show();
        deviceCommandDialogView.setChangeBtnGone(true);
    }

    /**
     * On, off and automatic on-off each finish the activity with their own result code (50, 40,
     * 60), carrying an OnOffEnum inside the "makeOnOffEnumBundle" bundle. Brightness and color
     * instead start a picker for a result that onActivityResult handles.
     */
    private void initPopup(String deviceCount, LinkedHashSet<String> set, String title) {
        List<MutableLiveData<TellevanDevice>> mDevices = smartViewModel.getDeviceCollects(set);
        DeviceCommandDialogView.SelectClickListener listener = new DeviceCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {//开灯
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.ON);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                getActivity().setResult(50, intent);
                getActivity().finish();

            }

            @Override
            public void setCloseClick() {//关灯
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.OFF);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                getActivity().setResult(40, intent);
                getActivity().finish();
            }

            @Override
            public void setBrightClick() {//亮度
                Intent intent = new Intent(getActivity(), UtilBrightnessActivity.class);
                intent.putExtra("brightness", 50);
                startActivityForResult(intent, 20);
            }

            @Override
            public void setColorClick() {//色温

                Intent intent = new Intent(getActivity(), UtilColorActivity.class);
                // The color picker receives the checked serial numbers as a list.
                intent.putStringArrayListExtra("deviceSet", new ArrayList<>(set));
                startActivityForResult(intent, 10);
            }

            @Override
            public void setChange() {

            }

            @Override
            public void setAutoOnOff() {//自动开关
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.AUTOONOFF);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                getActivity().setResult(60, intent);
                getActivity().finish();
            }
        };

        deviceCommandDialogView = new DeviceCommandDialogView(deviceCount, mDevices, null, title, getActivity(), listener);
    }


    /**
     * Only back code 30 keeps this screen open so another action can be chosen. Any other code
     * finishes the activity, and data is forwarded only for result codes 10 and 20 with non-null
     * data; the request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isBackPress(resultCode)) {
            if (data != null) {
                if (resultCode == 10) { //选择色温
                    getActivity().setResult(10, data);
                }
                if (resultCode == 20) {//选择亮度
                    getActivity().setResult(20, data);
                }
            }
            getActivity().finish();
        }
    }

    private boolean isBackPress(int resultCode) {
        //结果码30表示返回
        return resultCode == 30;
    }

    /**
     * On every tab change, the label is recomputed from whether each light in the newly selected
     * room is checked. A room with no lights counts as all selected.
     */
    private void initViewpagerSlideListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LinkedHashSet<String> deviceSet = smartViewModel.getCheckedDeviceSnSet().getValue();
                if (deviceSet == null) {
                    deviceSet = new LinkedHashSet<>();
                }
                boolean isAllSelect = true;
                RoomInfo roomInfo = mRoomList.get(tab.getPosition());
                List<LightDevice> lightDeviceList = deviceViewModel.getLightsFromLivedataList(roomInfo.getId());
                for (LightDevice device : lightDeviceList) {
                    if (!deviceSet.contains(device.getSn())) {
                        isAllSelect = false;
                        break;
                    }
                }
                if (isAllSelect) {
                    toolbarAllSelect.setText("取消全选");
                } else {
                    toolbarAllSelect.setText("全选");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
