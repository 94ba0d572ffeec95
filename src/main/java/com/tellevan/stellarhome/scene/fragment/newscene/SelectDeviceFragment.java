/*
 * Device picker for a scene, with one ViewPager page and tab per room, a select-all toggle for the
 * current room, and a confirm button. Checked device serial numbers live in SceneViewModel's
 * checked-set LiveData; this fragment observes it to refresh the toggle label and confirm state,
 * and writes changes back through postCheckedDeviceSnSet. On confirm, operate "0" opens a
 * SceneExecutionView for the checked devices and adds the chosen execution to the scene, while "1"
 * copies the checked devices into the scene at the host's position. Both paths close the host
 * SelectDeviceActivity and send a finish event on RxBus.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.scene.entity.RxbusSceneFinishActivityBean;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.SceneExecutionView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_select_device)
public class SelectDeviceFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    DeviceViewModel deviceViewModel;
    GroupDevicePageAdapter devicePageAdapter;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    String operate;
    SceneViewModel sceneViewModel;
    LinkedHashSet<String> mCheckedDeviceSnSet;

    @BindView(R.id.toolbar_all_select)
    TextView toolbarAllSelect;

    /**
     * Storing operate in the arguments lets the setArguments override below restore it on any
     * instance given these arguments, including one built with the no-argument constructor.
     */
    public SelectDeviceFragment(String operate) {
        this.operate = operate;
        Bundle args = new Bundle();
        args.putString("operate", operate);
        setArguments(args);
    }

    /**
     * Leaves operate null until setArguments supplies it.
     */
    public SelectDeviceFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.operate = args.getString("operate");
        }
    }

    @Override
    protected void initViews() {
        // The adapter is created before setupWithViewPager so the tabs can be built from its
        // pages.
        iniAdapter();
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(listener);
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        mRoomList.clear();
        // Takes a one-time snapshot of the room list rather than observing it; the value must be
        // non-null, since addAll(null) throws. The adapter holds the same mRoomList object, so the
        // notify below lets it see the new rooms.
        mRoomList.addAll(deviceViewModel.syncLightRoomList().getValue());
        devicePageAdapter.notifyDataSetChanged();
        sceneViewModel.getCheckedDeviceSnSet().observe(this, mLinkedHashSet -> {
            // Each posted set replaces the field and refreshes the label and button via
            // setDeviceChank.
            setDeviceChank(mLinkedHashSet);
        });
    }

    private void iniAdapter() {
        devicePageAdapter = new GroupDevicePageAdapter(getChildFragmentManager(),mRoomList);
        tabLayout.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
        // The limit uses mRoomList's size at this moment; ViewPager raises any value below 1 to 1.
        viewpager.setOffscreenPageLimit(mRoomList.size());
        viewpager.setAdapter(devicePageAdapter);
    }

    @OnClick(R.id.icon_back)
    void back() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        // Only "0" and "1" do anything; any other tag leaves the click ignored, and a null tag
        // throws.
        switch (operate) {
            case "0":
                onBindCommandForDevice();
                break;

            case "1":
                // Casts the host, so this fragment works only inside SelectDeviceActivity.
                String sceneId = ((SelectDeviceActivity) getActivity()).getSceneId();
                int position = ((SelectDeviceActivity) getActivity()).getPosi();
                sceneViewModel.syncDeviceCheckedToScene(sceneId, position);
                finishActivity();
                break;
        }
    }

    private void onBindCommandForDevice() {
        // The device collections are built from the current checked set, read straight from the
        // LiveData at click time.
        List commandCollects = sceneViewModel.getDeviceCollects(sceneViewModel.getCheckedDeviceSnSet().getValue());
        // The dialog gets null as its first argument; choosing an execution calls back into
        // addExecutionToDeviceScene.
        SceneExecutionView sceneExecutionView = new SceneExecutionView(null,commandCollects,(execution) -> addExecutionToDeviceScene(execution));
        sceneExecutionView.show(getFragmentManager(),"SceneExecutionView");
    }

    private void addExecutionToDeviceScene(Execution execution){
        // Passes -1 as the position, unlike the "1" path, which uses the position from the host's
        // intent.
        sceneViewModel.addExecutionToDeviceScene(execution,((SelectDeviceActivity) getActivity()).getSceneId(), -1);
        finishActivity();
    }

    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Loads the selected room's devices as a snapshot into currentPageDevice; select-all
            // and checkContains work only on this page. For example, selecting tab 2 reads
            // mRoomList.get(2)'s device list.
            currentPageDevice = deviceViewModel.getRoomLightDeviceLiveData(mRoomList.get(tab.getPosition()).getId()).getValue();
            upDataUi();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /**
     * 通知选中的设备
     * @param mCheckedDeviceSnSet
     */
    private void setDeviceChank(LinkedHashSet<String> mCheckedDeviceSnSet) {
        // A null set is ignored, so the previous set and UI state stay as they were.
        if (mCheckedDeviceSnSet != null) {
            this.mCheckedDeviceSnSet = mCheckedDeviceSnSet;
            upDataUi();
        }
    }

    /**
     * Devices of the currently selected room tab; null until the first tab selection.
     */
    List<MutableLiveData<TellevanDevice>> currentPageDevice;
    private List<RoomInfo> mRoomList = new ArrayList<>();

    private void upDataUi() {
        if (checkContains()) {
            toolbarAllSelect.setText("取消全选");
        } else {
            toolbarAllSelect.setText("全选");
        }
        // Before any checked set arrives, the confirm button's state is left untouched.
        if (mCheckedDeviceSnSet==null) return;
        // Confirm is enabled only when at least one device, on any room page, is checked.
        btnConfirm.setEnabled(mCheckedDeviceSnSet.size()!=0);
    }


    /**
     * Counts how many devices on the current page have their serial number in the checked set. The
     * set holds each serial once, so count reaches the page size only when every device on the
     * page is checked. For example, 3 devices with 2 checked gives 2 ≠ 3, so false. An empty page
     * gives 0 == 0, so true. With no page loaded or no set, the result is false.
     */
    private boolean checkContains() {
        boolean result;
        int count = 0;
        if (currentPageDevice == null|| mCheckedDeviceSnSet ==null) {
            result = false;
        } else {
            for (MutableLiveData<TellevanDevice> temp:currentPageDevice) {
                // Each LiveData on the page must hold a device; a null value would throw here.
                String sn = temp.getValue().getSn();
                for (String s:mCheckedDeviceSnSet) {
                    if (sn.equals(s)) count++;
                }
            }

            result = count == currentPageDevice.size();
        }
        return result;
    }

    @OnClick(R.id.toolbar_all_select)
    void toolbar_all_select(){
        // Precondition: a tab has been selected and a checked set exists, since both loops
        // dereference currentPageDevice and mCheckedDeviceSnSet.
        if (checkContains()){
            for (MutableLiveData<TellevanDevice> temp: currentPageDevice) {
                mCheckedDeviceSnSet.remove(temp.getValue().getSn());
            }
        }else{
            // Removing before adding moves this page's serials to the end of the LinkedHashSet in
            // page order. Re-adding an element already present would not change its position.
            for (MutableLiveData<TellevanDevice> temp: currentPageDevice) {
                mCheckedDeviceSnSet.remove(temp.getValue().getSn());
            }
            for (MutableLiveData<TellevanDevice> temp: currentPageDevice) {
                mCheckedDeviceSnSet.add(temp.getValue().getSn());
            }
        }
        // Posts the same, now changed set object; the observer then calls setDeviceChank, which
        // refreshes the toggle label and confirm button.
        sceneViewModel.postCheckedDeviceSnSet(mCheckedDeviceSnSet);
    }

    private void initWidget() {
        // The button reads "next step" for "0", which still leads to choosing an execution, and
        // "finish" for "1", which completes at once.
        switch (operate) {
            case "0":
                btnConfirm.setText(getResources().getString(R.string.next_step));
                break;

            case "1":
                btnConfirm.setText(getResources().getString(R.string.finish));
                break;
        }
    }

    private void finishActivity() {
        getActivity().finish();
        // After the host finishes, a finish event with value true is sent on RxBus so its
        // subscribers can react.
        RxbusSceneFinishActivityBean rxbusSceneFinishActivityBean = new RxbusSceneFinishActivityBean(true);
        RxBus.getInstance().send(rxbusSceneFinishActivityBean);
    }
}
