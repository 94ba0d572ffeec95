/*
 * Previews light streams with the same recommended and created tabs as
 * ControLightDetailStreamFragment, but takes no arguments and has no back handler.
 * initViewObservers hooks a LightStreamFragmentObserver onto mLightstreamlist, passing this
 * fragment for row clicks, and loads the recommended list first. A tab tap swaps the buttons'
 * enabled state and text colour, then asks the view model for the matching list, which reaches the
 * recycler through the same observer.
 */
package com.tellevan.stellarhome.smart.view.fragment;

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
public class PreviewStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity>{


    LightDeviceDetailViewModel detailViewModel;

    LightStreamFragmentAdapter mAdapter;

    /**
     * Set by PreviewStreamFragment_ViewBinding and cleared on unbind.
     */
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;

    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

    LightStreamViewModel lightStreamViewModel;


    /**
     * The only constructor, so the framework can recreate the fragment with no state to restore.
     */
    public PreviewStreamFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // Starts with recommended selected, to match the first request made in initViewObservers.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        // Observation follows this fragment's lifecycle, and the observer both renders the list
        // and forwards item taps to onDataClickListener.
        lightStreamViewModel.mLightstreamlist.observe(this,new LightStreamFragmentObserver(recyclerview,this));
        lightStreamViewModel.requestStreamRecommandList();

    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity data) {
        // Rows without data are ignored, and an icon_more tap opens stream settings with
        // TypeOfStreamColor set to single.
        if (data == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.icon_more:
                Intent intent = new Intent(getActivity(), LightStreamSettingsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TypeOfStreamColor", "single");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivitySettingClick() {
        // Nothing opens when no main light device is available.
        LightDevice lightDevice = detailViewModel.getMainData();
        if(lightDevice != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), lightDevice);
        }
    }

    @OnClick(R.id.btn_recommand)
    void recommamd() {
        // The selected tab is the disabled button with white text, and the other is enabled again
        // in gray1.
        recommamd.setEnabled(false);
        created.setEnabled(true);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
        created.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @OnClick(R.id.btn_created)
    void created() {
        // Reverses recommamd, then requests the created list.
        recommamd.setEnabled(true);
        created.setEnabled(false);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        created.setTextColor(getActivity().getResources().getColor(R.color.white));
        lightStreamViewModel.requestStreamCreatedList();

    }

    @OnClick(2131296709)
    void addStream() {
        // Launches stream creation; this screen stays on the back stack.
        Intent intent = new Intent(getActivity(), CreateLightStreamActivity.class);
        startActivity(intent);
    }


}
