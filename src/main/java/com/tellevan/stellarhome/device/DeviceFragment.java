/*
 * Shows the user's devices as one pager page per room, with a tab strip, or an empty-state layout
 * when there are no devices. A change in the view model's device list clears the pager cache and
 * subscribes mRoomListObserver to the room list. That observer rebuilds the adapter, returns to
 * the page remembered at pull-to-refresh and passes the rooms on to RoomManager. Collapsing the
 * app bar fades in its white background and turns the tab colours from white to blue once it is
 * more than half collapsed. Other observers and click handlers drive the lights-left-on banner,
 * its dialog, the add-device screen and the help page.
 */
package com.tellevan.stellarhome.device;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.StatusBarUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.dialog.RoomLightControlDialog;
import com.tellevan.stellarhome.device.lightcontrol.ShineLightController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_device)
public class DeviceFragment extends BaseFragment {

    @BindView(R.id.tv_shine_light)
    TextView shineLight;
    /**
     * Created in initViewObservers with this fragment as its owner, and feeds the count shown in
     * shineLight.
     */
    private ShineLightController shineLightController;
    @BindView(R.id.cl_shine_light)
    ConstraintLayout clShineLight;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager_device)
    ViewPager viewPager;
    @BindView(R.id.layout_no_device)
    ViewGroup layoutNoDevice;
    @BindView(R.id.tv_no_device_add)
    TextView tvAddDevice;
    @BindView(R.id.layout_add_device_help)
    ViewGroup vgHelp;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    DeviceViewModel deviceViewModel;
    RoomAdapter roomAdapter;

    /**
     * Last app bar offset handled, so repeated callbacks with the same offset do no work.
     */
    int currOffSet = -1;
    /**
     * Page to return to after the adapter is rebuilt; ViewPager clamps the starting -1 to page 0.
     */
    int currentItem = -1;
    int tabTextColorWhite;
    int tabTextColorGray;
    int tabTextColorBlue;
    int appBarLayoutColor;


    /**
     * Runs each time roomListData changes, and rebuilds every room page from scratch.
     */
    private Observer mRoomListObserver = new Observer<List<RoomInfo>>() {
        @Override
        public void onChanged(List<RoomInfo> roomInfos) {
            if (roomInfos == null) return;

            // Emptiness is judged from the view model's full device list, not from the rooms, so
            // rooms without devices still show the empty state when no device exists.
            if (deviceViewModel.getAllDeviceInfoList().getValue().size() == 0) {
                onNoDevicesViewShow(true);
            } else {
                if (roomAdapter == null) {
                    roomAdapter = new RoomAdapter(getChildFragmentManager());
                }
                // The old pages go before the rooms change: RoomAdapter keeps one page per room,
                // which can be added again, at its new place, only once it is off the pager.
                viewPager.setAdapter(null);
                onNoDevicesViewShow(false);
                roomAdapter.resetData(roomInfos);
                viewPager.setAdapter(roomAdapter);
                // currentItem is set only in the refresh listener, so a rebuild caused by a
                // refresh lands back on the page the user was viewing.
                viewPager.setCurrentItem(currentItem);

                // Shares the current rooms app-wide through RoomManager's LiveData.
                RoomManager.get().getDeviceRoomList().setValue(roomInfos);

            }
        }
    };

    @Override
    protected void initViews() {
        setDarkTheme(true);
        initRefresh();

        // Top padding equal to the status bar height keeps the tabs below it.
        tabLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        tabLayout.setupWithViewPager(viewPager);

        // The app bar background starts fully transparent; this colour's alpha is scaled by the
        // collapse fraction in onOffsetChanged.
        appBarLayoutColor = getResources().getColor(R.color.white);
        tabTextColorWhite = getResources().getColor(R.color.white);
        tabTextColorGray = getResources().getColor(R.color.gray2);
        tabTextColorBlue = getResources().getColor(R.color.blue);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (currOffSet == verticalOffset) return;
                currOffSet = verticalOffset;
                // verticalOffset runs from 0 down to minus the scroll range; for example, -150
                // over a range of 300 gives 0.5, which is not above 0.5, so the tabs stay white
                // and the background alpha is 127.
                float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                appBarLayout.setBackgroundColor(changeAlpha(appBarLayoutColor, percent));
                if (percent > 0.5) {
                    tabLayout.setTabTextColors(tabTextColorGray, tabTextColorBlue);
                    tabLayout.setSelectedTabIndicatorColor(tabTextColorBlue);
                } else {
                    tabLayout.setTabTextColors(tabTextColorGray, tabTextColorWhite);
                    tabLayout.setSelectedTabIndicatorColor(tabTextColorWhite);
                }
            }
        });

        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Saved before the refresh because the room observer will rebuild the
                        // adapter and restore this page.
                        currentItem = viewPager.getCurrentItem();
                        deviceViewModel.refreshAllDeviceList();
                        // The spinner is closed after 1000 ms, whether or not the data has
                        // arrived.
                        refreshLayout.finishRefresh(1000);
                    }
                }
        );

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps the colour's RGB and multiplies only its alpha; white with a fraction of 0.25 gives
     * alpha (int) 63.75 = 63.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (Color.alpha(color) * fraction), red, green, blue);
    }

    @Override
    protected void initViewObservers() {

        deviceViewModel.observerMainData(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> devices) {
                if (devices != null) {
                    if (devices != null && devices.size() > 0) {
                        // The old pages are dropped before subscribing to the rooms, so the
                        // rebuild does not reuse pages of devices that changed.
                        deviceViewModel.clearViewpagerCache(DeviceFragment.this, viewPager, roomAdapter);
                        deviceViewModel.roomListData.observe(DeviceFragment.this, mRoomListObserver);
                    } else {
                        onNoDevicesViewShow(true);
                    }
                }
            }
        });


        shineLightController = new ShineLightController(this);
        // A count of zero or more shows and enables the label; null or a negative count only
        // disables it and leaves its visibility as it was.
        shineLightController.observerUnCloseCount(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && integer >= 0) {
                    shineLight.setText(integer + " 盏灯未关");
                    shineLight.setVisibility(View.VISIBLE);
                    shineLight.setEnabled(true);
                } else {
                    shineLight.setEnabled(false);
                }
            }
        });

        // The banner is shown only while at least one light exists, whatever the lights-left-on
        // count is.
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveData) {
                if (mutableLiveData != null && mutableLiveData.size() != 0) {
                    clShineLight.setVisibility(View.VISIBLE);
                } else {
                    clShineLight.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Switches between the room tabs with the pager and the empty-state layout, so exactly one of
     * them is visible.
     */
    private void onNoDevicesViewShow(boolean isNoDevicesViewShow) {
        if (isNoDevicesViewShow) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            layoutNoDevice.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            layoutNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * The help address comes from a string resource and is opened by whichever app handles
     * ACTION_VIEW for it.
     */
    @OnClick(R.id.layout_add_device_help)
    private void viewUseHelp() {
        Uri uri = Uri.parse(getResources().getString(R.string.help_conter));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the per-room light control dialog, owned by this fragment's child fragment manager.
     */
    @OnClick(R.id.cl_shine_light)
    void onShineLightNotifyClick() {
        RoomLightControlDialog dialog = new RoomLightControlDialog();
        dialog.show(getChildFragmentManager(), "RoomLightControlDialog");
    }

    /**
     * Both the empty-state layout and the add icon lead to the add-device screen.
     */
    @OnClick({R.id.layout_no_device, R.id.img_add_device})
    void toAddDevice() {
        startActivity(new Intent(getActivity(), AddDeviceActivity.class));
    }

    /**
     * Every String posted on RxBus reaches this consumer, but only "REFRESHDEVICES" makes the
     * application's data store request all device info again.
     */
    private void initRefresh() {
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                if (str.equals("REFRESHDEVICES")) {
                    TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
                }
            }
        });
    }

    /**
     * Tells BaseFragment which view stands in for the status bar area.
     */
    @Override
    protected int getStatusBarHolderId() {
        return R.id.status_bar_holder;
    }
}
