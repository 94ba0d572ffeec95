/*
 * Lists light streams in a RecyclerView with two tabs, recommended and created, that switch which
 * list LightStreamViewModel requests. The list LiveData is observed through a
 * LightStreamFragmentObserver that gets this fragment as the click listener. A click on a row's
 * more icon opens LightStreamSettingsActivity. The tab that is showing has its button disabled and
 * white, the other enabled and gray. The activity's setting button opens device settings for the
 * detail view model's main device, and the add button starts CreateLightStreamActivity.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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
public class PreviewStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {

    LightStreamViewModel lightStreamViewModel;
    LightDeviceDetailViewModel detailViewModel;
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    LightStreamFragmentAdapter mAdapter;

    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // The recommended tab starts disabled because the recommended list is the one requested
        // first in initViewObservers.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        // Observation is tied to this fragment's lifecycle, so updates stop when it is destroyed.
        lightStreamViewModel.mLightstreamlist.observe(this,new LightStreamFragmentObserver(recyclerview,this));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity data) {
        // A null entity is ignored, and only clicks on the icon_more view act; other view ids fall
        // through.
        if (data != null) {
            switch (view.getId()) {
                case R.id.icon_more:
                    Intent intent = new Intent(getActivity(), LightStreamSettingsActivity.class);
                    Bundle bundle = new Bundle();
                    // A fixed "single" value is passed whatever entity was clicked; the entity
                    // itself is not put in the extras.
                    bundle.putString("TypeOfStreamColor", "single");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onActivitySettingClick() {
        LightDevice mainData = detailViewModel.getMainData();
        // Without main device data, the setting click does nothing.
        if (mainData != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), mainData);
        }
    }

    @OnClick(R.id.btn_recommand)
    void recommamd() {
        // Disabling the active tab's button keeps a repeated tap from requesting the same list
        // again.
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

    @OnClick(R.id.add_stream)
    void addStream() {
        startActivity(new Intent(getActivity(), CreateLightStreamActivity.class));
    }
}
