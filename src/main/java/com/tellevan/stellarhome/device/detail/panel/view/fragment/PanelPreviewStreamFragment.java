/*
 * Shows light-stream scenes in a list with two tabs, recommended and created, and opens the stream
 * screens from it. initViewObservers binds LightStreamViewModel's stream list to the RecyclerView
 * through LightStreamFragmentObserver and requests the recommended list, so that tab starts
 * active. Each tab click swaps which button is disabled and white, then requests the matching
 * list, which the observer redraws. Item clicks come back through onDataClickListener.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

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
public class PanelPreviewStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

    LightDeviceDetailViewModel detailViewModel;
    LightStreamViewModel lightStreamViewModel;
    LightStreamFragmentAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

        @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // A disabled button marks the active tab, so the recommended tab starts selected and
        // cannot be requested again until the created tab is chosen.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        // The observer is tied to this fragment's lifecycle, so list updates reach the
        // RecyclerView only while the fragment is active.
        lightStreamViewModel.mLightstreamlist.observe(this, new LightStreamFragmentObserver(recyclerview, this));
        lightStreamViewModel.requestStreamRecommandList();

    }


    @Override
    public void onDataClickListener(View view, SmartItemEntity item) {
        if (item!=null){
            // Only a click on the more icon reacts; clicks on other views, or with a null item,
            // are ignored. The settings screen receives only the single colour type, not the
            // clicked item.
            if(view.getId() == R.id.icon_more){

                Intent intent = new Intent(getActivity(),LightStreamSettingsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TypeOfStreamColor","single");
                intent.putExtras(bundle);
                startActivity(intent);


            }

        }


    }

    @Override
    protected void onActivitySettingClick() {
        // Nothing opens while the detail view model has no device.
        LightDevice lightDevice = detailViewModel.getMainData();
        if (lightDevice != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), lightDevice);
        }
    }


    @OnClick(R.id.btn_recommand)
    void recommamd(){

        // Mirrors created(): disable and whiten the chosen tab, re-enable and grey the other, then
        // load the chosen tab's list.
        recommamd.setEnabled(false);
        created.setEnabled(true);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
        created.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @OnClick(R.id.btn_created)
    void created(){

        recommamd.setEnabled(true);
        created.setEnabled(false);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        created.setTextColor(getActivity().getResources().getColor(R.color.white));
        lightStreamViewModel.requestStreamCreatedList();
    }

    @OnClick(R.id.img_add)
    void addStream(){

        Intent intent = new Intent(getActivity(),CreateLightStreamActivity.class);
        startActivity(intent);

    }
}
