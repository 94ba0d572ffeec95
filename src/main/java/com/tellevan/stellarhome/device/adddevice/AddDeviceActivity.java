/*
 * Drives the whole add-device flow as one screen whose body is swapped according to an integer
 * status from AddDeviceStatus. The view model publishes the status, the observer passes each
 * non-null value to changeFragmentByStatus, and that method picks one show method per status. Each
 * show method sets the help link, the search-again title and the result icon, then calls the
 * three-argument showFragment. That call sets the title, records it in mTitle under the fragment
 * class and shows the fragment. On back, the stored title of the fragment now on top of
 * fragmentStack is restored, and the BLE broadcast receiver lives from initViews to onDestroy.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BleLightController;
import com.tellevan.stellarhome.ble.BleLightFoundFragment;
import com.tellevan.stellarhome.ble.SearchBleDeviceFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AccessGatewayWifiFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddFailedNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddGatewayFailedFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddGatewayNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddPanelNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddWifiDeviceNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.ChooseAddDeviceTypeFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.ChooseBindGatewayFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceAddCompleteFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNameRoomSettingFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNotFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.FoundManyGatewayFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.MeshDevicesFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.MoreDeviceAddingFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.OneDeviceAddSuccessFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.OneDeviceAddingFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.ResetDeviceNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.SearchDeviceFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.WifiDevicesFoundFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 菜单添加设备页面
 */
@ViewInject(rootLayoutId = R.layout.activity_add_device)
public class AddDeviceActivity extends BaseActivity {
    /**
     * Must be non-null before initViews runs, since almost every method here calls through it;
     * nothing in this class assigns it.
     */
    AddDeviceViewModel addDeviceViewModel;

    /**
     * Returned by the view model in initViews and handed back to it in onDestroy to unregister, so
     * this one instance must be kept for the activity's whole life.
     */
    BleLightController.BLEBroadcastReceiver initBLEBroadcastReceiver;

    @BindView(R.id.layout_fragment_container)
    ViewGroup vgFragmentContainer;
    /**
     * Made visible only on the mesh and Wi-Fi found pages; tapping it asks the view model to
     * search again.
     */
    @BindView(R.id.tv_title_search_again)
    TextView tvSearchAgainTitle;
    /**
     * Shown only on the gateway-failed, failure-reason and reset-device pages; every other page
     * hides it through setTvNeedHelp(false).
     */
    @BindView(R.id.tv_need_help)
    TextView tvNeedHelp;
    /**
     * Shared by two pages with different images: failure on the gateway-failed page, success on
     * the one-device-added page.
     */
    @BindView(R.id.add_success_icon)
    ImageView ivAddSuccessIcon;

    /**
     * Status whose page is on screen. It starts at -1, which matches no status code, so the first
     * status always gets past the duplicate check.
     */
    private int currAddStatus = -1;
    /**
     * Maps each fragment class to the title it was last shown with. A later showing of the same
     * class overwrites the entry, and onBackPressed reads it to restore the uncovered page's
     * title.
     */
    Map<Class, String> mTitle = new HashMap<>();

    @Override
    protected void initViews() {
        // Light theme while this screen is up; onStop switches the dark theme back on.
        setDarkTheme(false);
        // Points the base class's fragment swapping at this container, so every showFragment call
        // lands here.
        setFragmentContainerViewId(R.id.layout_fragment_container);
        // Kept in a field because onDestroy needs the same receiver to unregister it.
        initBLEBroadcastReceiver = addDeviceViewModel.initBLEBroadcastReceiver(this);
    }

    @Override
    protected void initViewObservers() {
        // Bound to this activity's lifecycle, so status changes only reach the page switch while
        // the activity is active.
        addDeviceViewModel.observerAddDeviceStatusChange(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer addStatus) {
                if(addStatus!=null){
                    changeFragmentByStatus(addStatus);
                }
            }
        });
        addDeviceViewModel.observeAddGatewayMqtt(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver obtained in initViews; it runs after super.onDestroy.
        addDeviceViewModel.unregisterBLEBroadcastReceiver(this, initBLEBroadcastReceiver);
        // Clears the device-type selection held by the view model when the screen goes away.
        addDeviceViewModel.setDevicetypeselectorSelect(null);
    }

    @OnClick(R.id.tv_title_search_again)
    void onSearchAgainClick() {
        // Only asks the view model; in this class the page changes only when a new status reaches
        // the observer.
        addDeviceViewModel.toSearchDeviceView();
    }

    @OnClick(R.id.tv_need_help)
    void onNeedHelpClick() {
        // The base address comes from a string resource with faq/ appended, and the result is
        // opened in whichever app handles ACTION_VIEW.
        Uri uri = Uri.parse(this.getResources().getString(R.string.help_conter) + "faq/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void changeFragmentByStatus(int addStatus) {
        // A status equal to the one already on screen does nothing, so a repeated value does not
        // push the same fragment again.
        if (currAddStatus == addStatus) {
            return;
        }
        currAddStatus = addStatus;
        // The back arrow is visible by default; the two success cases and the name-and-room case
        // hide it again below.
        ivActivityBack.setVisibility(View.VISIBLE);
        Log.e("adddevice ", "添加设备打开页面  "+ addStatus);
        // For example, 16 (AddingGateway) and 23 (AddingWifi) fall through to the same adding page
        // as 8. A code with no case, such as 19, changes no page but is still stored in
        // currAddStatus.
        switch (addStatus) {
            case AddDeviceStatus.ChooseAddDeviceType:
                showChooseAddDeviceTypeView();
                break;
            case AddDeviceStatus.AddGatewayNotify:
                showAddGatewayNotify();
                break;
            case AddDeviceStatus.AddWifiNotify:
                showAddWifiNotify();
                break;
            case AddDeviceStatus.Searching:
                showSearchingView();
                break;
            case AddDeviceStatus.DeviceNotFound:
                showDeviceNotFoundView();
                break;
            case AddDeviceStatus.BleLightFound:
                showBleLightDeviceFoundView();
                break;
            case AddDeviceStatus.WifiDevicesFound:
                showWifiDeviceFoundView();
                break;
            case AddDeviceStatus.BleSearching:
                showBleSearchingView();
                break;
            case AddDeviceStatus.MeshDevicesFound:
                showMeshDeviceFoundView();
                break;
            case AddDeviceStatus.OneDeviceAdding:
            case AddDeviceStatus.AddingGateway:
            case AddDeviceStatus.AddingWifi:
                showOneDeivceAddingView();
                break;
            case AddDeviceStatus.OneDeviceAdded:
            case AddDeviceStatus.AddGatewaySuccess:
                // Hidden after the reset above, so these success pages show no back arrow;
                // onBackPressed closes the activity for these statuses.
                ivActivityBack.setVisibility(View.INVISIBLE);
                showOneDeviceAddedView();
                break;
            case AddDeviceStatus.DevicesAdding:
                showMoreDeviceAddingView();
                break;
            case AddDeviceStatus.DevicesAddComplete:
                showDeviceAddCompleteView();
                break;
            case AddDeviceStatus.SuccessDeviceSetting:
                ivActivityBack.setVisibility(View.INVISIBLE);
                showDeviceNameRoomSetting();
                break;
            case AddDeviceStatus.FailedNotify:
                showAddFailedNotify();
                break;
            case AddDeviceStatus.FoundManyGateway:
                showFoundManyGateway();
                break;
            case AddDeviceStatus.AddDeviceToWifi:
                showDeviceToWifiView();
                break;
            case AddDeviceStatus.AddGatewayFailed:
                showGatewayAddFailedView();
                break;
            case AddDeviceStatus.ResetDeviceNotify:
                showResetDeviceNotifyView();
                break;
            case AddDeviceStatus.AddPanelNotify:
                showAddPanelNotifyView();
                break;
            case AddDeviceStatus.ChooseBindGateway:
                showChooseBindGatewayView();
                break;
            default:
                break;
        }
    }

    private void showGatewayAddFailedView() {
        setTvNeedHelp(true);
        tvSearchAgainTitle.setVisibility(View.GONE);
        // The same icon view is reused with the failure image; the success page sets its own image
        // back.
        ivAddSuccessIcon.setImageResource(R.mipmap.failure_small);
        ivAddSuccessIcon.setVisibility(View.VISIBLE);
        showFragment(AddGatewayFailedFragment.class, false, getResources().getString(R.string.add_gateway_failed));
    }

    private void showDeviceToWifiView() {
        // The title is the add text, then a tab, then the selected type's name, as built by
        // getDeviceName.
        String title = getResources().getString(R.string.add) + getDeviceName();
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(AccessGatewayWifiFragment.class, false, title);
    }

    private void showFoundManyGateway() {
        String title = getResources().getString(R.string.add) + getDeviceName();
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(FoundManyGatewayFragment.class, true, title);
    }

    private void showAddGatewayNotify() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        String title = getResources().getString(R.string.add) + getDeviceName();
        showFragment(AddGatewayNotifyFragment.class, true, title);
    }

    private void showAddWifiNotify() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        String title = getResources().getString(R.string.add) + getDeviceName();
        showFragment(AddWifiDeviceNotifyFragment.class, true, title);
    }

    private void showAddFailedNotify() {
        setTvNeedHelp(true);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(AddFailedNotifyFragment.class, false, getResources().getString(R.string.why_failed));
    }

    private void showDeviceNameRoomSetting() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(DeviceNameRoomSettingFragment.class, false, getResources().getString(R.string.add_success));
    }

    private void showDeviceAddCompleteView() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(DeviceAddCompleteFragment.class, true, getResources().getString(R.string.add_complete));
    }

    private void showMoreDeviceAddingView() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(MoreDeviceAddingFragment.class, false, getResources().getString(R.string.adding_device));
    }

    private void showOneDeviceAddedView() {
        // Gateway adds get their own success title; every other type uses the generic one.
        String title = addDeviceViewModel.getAddDeviceType() == AddDeviceType.AddGateway ?
                getResources().getString(R.string.add_gateway_success) : getResources().getString(R.string.add_success);
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setImageResource(R.mipmap.add_success_small);
        ivAddSuccessIcon.setVisibility(View.VISIBLE);
        showFragment(OneDeviceAddSuccessFragment.class, false, title);
    }

    private void showOneDeivceAddingView() {
        String title = getResources().getString(R.string.add) + getDeviceName();
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        showFragment(OneDeviceAddingFragment.class, false, title);
    }

    private void showMeshDeviceFoundView() {
        String title = getResources().getString(R.string.add) + getDeviceName();
        setTvNeedHelp(false);
        ivAddSuccessIcon.setVisibility(View.GONE);
        // The search-again title is shown here so the user can restart the search from the
        // results.
        tvSearchAgainTitle.setVisibility(View.VISIBLE);
        showFragment(MeshDevicesFoundFragment.class, false, title);
    }

    private void showWifiDeviceFoundView() {
        setTvNeedHelp(false);
        ivAddSuccessIcon.setVisibility(View.GONE);
        tvSearchAgainTitle.setVisibility(View.VISIBLE);
        showFragment(WifiDevicesFoundFragment.class, false, getResources().getString(R.string.add_light_device));
    }

    private void showBleLightDeviceFoundView() {
        setTvNeedHelp(false);
        ivAddSuccessIcon.setVisibility(View.GONE);
        tvSearchAgainTitle.setVisibility(View.GONE);
        showFragment(BleLightFoundFragment.class, false, getResources().getString(R.string.add_ble_light_device));
    }

    private void showResetDeviceNotifyView() {
        setTvNeedHelp(true);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(ResetDeviceNotifyFragment.class, true, getResources().getString(R.string.reset_device_title));
    }

    private void showDeviceNotFoundView() {
        // Panel, light and gateway types each map to their own title. NoType or any other value
        // gives an empty title; for example type 3 gives the light title.
        String title = addDeviceViewModel.getAddDeviceType() == AddDeviceType.AddPanel ?
                getResources().getString(R.string.add_panel_device) :
                addDeviceViewModel.getAddDeviceType() == AddDeviceType.AddLight ?
                        getResources().getString(R.string.add_light_device) :
                        addDeviceViewModel.getAddDeviceType() == AddDeviceType.AddGateway ?
                                getResources().getString(R.string.add_gateway_device) : "";
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(DeviceNotFoundFragment.class, false, title);
    }

    private void showSearchingView() {
        String title = getResources().getString(R.string.search) + getDeviceName();
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(SearchDeviceFragment.class, false, title);
    }

    private void showBleSearchingView() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(SearchBleDeviceFragment.class, false, getResources().getString(R.string.search_light_ble));
    }

    private void showAddPanelNotifyView() {
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        String title = getResources().getString(R.string.add) + getDeviceName();
        showFragment(AddPanelNotifyFragment.class, true, title);
    }

    private void showChooseBindGatewayView() {
        String title = getResources().getString(R.string.add) + getDeviceName();
        setTvNeedHelp(false);
        tvSearchAgainTitle.setVisibility(View.GONE);
        ivAddSuccessIcon.setVisibility(View.GONE);
        showFragment(ChooseBindGatewayFragment.class, true, title);
    }

    private void showChooseAddDeviceTypeView() {
        setTvNeedHelp(false);
        ivAddSuccessIcon.setVisibility(View.GONE);
        tvSearchAgainTitle.setVisibility(View.GONE);
        showFragment(ChooseAddDeviceTypeFragment.class, true, getResources().getString(R.string.add_device));
    }

    /**
     * Stores the title before showing, so that onBackPressed can look it up by what sits on top of
     * fragmentStack.
     */
    protected void showFragment(Class<? extends Fragment> clazz, boolean addToBackStack, String title) {
        setTitle(title);
        mTitle.put(clazz,title);
        showFragment(clazz, addToBackStack);
    }

    private void setTvNeedHelp(boolean needHelp) {
        // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
        tvNeedHelp.setVisibility(needHelp ? View.VISIBLE : View.GONE);
    }

    private String getDeviceName() {
        // Needs the view model's type details to be set. The tab separates the name from the add
        // or search text placed in front of it.
        return "\t" + addDeviceViewModel.getDeviceTypeDetailsInfo().getName();
    }

    @Override
    public void onBackPressed() {
        // The current status decides whether back closes the screen or only pops one page.
        int addStatus = addDeviceViewModel.getAddDeviceStatusLiveData().getValue();
        if (addStatus == AddDeviceStatus.DevicesAddComplete
                || addStatus == AddDeviceStatus.OneDeviceAdded
                || addStatus == AddDeviceStatus.AddGatewaySuccess) {
            // After a finished add there is no earlier step to return to, so the whole screen
            // closes.
            finish();
        } else {
            // The base class handles the pop; the code below then adjusts the title bar for the
            // uncovered page.
            super.onBackPressed();
            // The page shown now is not the status's page, so the same status may show its page again.
            currAddStatus = -1;
            // Hidden after every back step, whichever page is uncovered.
            if(tvSearchAgainTitle.isShown()) {
                tvSearchAgainTitle.setVisibility(View.GONE);
            }
            // Only when a page remains is the bar reset for it: hide the result icon, show the
            // back arrow and restore the stored title.
            if(!fragmentStack.isEmpty()){
                if(ivAddSuccessIcon.isShown()){
                    ivAddSuccessIcon.setVisibility(View.GONE);
                }
                if(!ivActivityBack.isShown()){
                    ivActivityBack.setVisibility(View.VISIBLE);
                }
                // Looks up whatever the top of the stack holds; a missing entry gives null and the
                // current title is kept.
                String currTitle = mTitle.get(fragmentStack.peek());
                if(currTitle!=null){
                    // Back presses arrive on the UI thread, so runOnUiThread runs this at once
                    // rather than posting it.
                    runOnUiThread(()-> setTitle(currTitle));
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns the dark theme back on as soon as the screen is no longer visible, pairing with
        // initViews.
        setDarkTheme(true);
    }

}
