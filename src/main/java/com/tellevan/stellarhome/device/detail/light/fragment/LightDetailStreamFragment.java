/*
 * Lists a device's light streams under two tabs, recommended and created. initViewObservers
 * attaches an observer to the view model's stream list that fills the RecyclerView and sends item
 * clicks back here, then requests the recommended list. Each tab tap disables and whitens the
 * chosen tab, re-enables and greys the other, and requests that tab's list, so the disabled tab
 * marks the list on screen. Tapping an item's more icon opens stream settings, and a separate
 * control opens stream creation.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.detail.lightStream.adapter.LightStreamFragmentAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.observe.LightStreamFragmentObserver;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.CreateLightStreamActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamSettingsActivity;
import com.tellevan.stellarhome.device.detail.lightStream.viewmodel.LightStreamViewModel;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

@ViewInject(rootLayoutId = R.layout.fragment_scene_preview_streamer)
public class LightDetailStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {

    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

    LightStreamFragmentAdapter mAdapter;
    LightDeviceDetailViewModel detailViewModel;
    LightStreamViewModel lightStreamViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // The recommended tab starts disabled to match the recommended list requested in
        // initViewObservers.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        // LightStreamFragmentObserver gets this fragment as the click listener, which is how
        // onDataClickListener receives item taps.
        lightStreamViewModel.mLightstreamlist.observe(this, new LightStreamFragmentObserver(recyclerview, this));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity data) {
        // Only taps on icon_more with a non-null item open settings. The extra "TypeOfStreamColor"
        // is always "single", and the tapped item itself is not passed along.
        if (data != null && view.getId() == R.id.icon_more) {
            Intent intent = new Intent(getActivity(), LightStreamSettingsActivity.class);
            Bundle bundleExtras = new Bundle();
            bundleExtras.putString("TypeOfStreamColor", "single");
            intent.putExtras(bundleExtras);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivitySettingClick() {
        // Opens device settings only when the view model holds a device.
        LightDevice device = detailViewModel.getMainData();
        if (device != null){
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), device);
        }
    }

    @OnClick(R.id.btn_recommand)
    void recommamd() {
        // The tapped tab is disabled and white, the other enabled and gray1; created() mirrors
        // this.
        recommamd.setEnabled(false);
        created.setEnabled(true);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
        created.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @OnClick(R.id.btn_created)
    void created() {
        recommamd.setEnabled(true);
        created.setEnabled(false);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        created.setTextColor(getActivity().getResources().getColor(R.color.white));
        lightStreamViewModel.requestStreamCreatedList();
    }

    /**
     * Starts stream creation with no extras.
     */
    @OnClick(2131296709)
    void addStream() {
        startActivity(new Intent(getActivity(), CreateLightStreamActivity.class));
    }

}
