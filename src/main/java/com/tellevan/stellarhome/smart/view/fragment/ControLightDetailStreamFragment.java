/*
 * Light stream list screen with two tabs, recommended and created. initViewObservers attaches a
 * LightStreamFragmentObserver that fills the recycler from mLightstreamlist and reports row clicks
 * back here, then loads the recommended list. Each tab button changes which request refreshes that
 * same LiveData. The shown tab is the disabled button with white text, and the other stays enabled
 * in gray. A list of action ids travels in the fragment arguments so it survives recreation.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_streamer_group)
public class ControLightDetailStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity>{


    LightDeviceDetailViewModel detailViewModel;

    LightStreamFragmentAdapter mAdapter;

    /**
     * Filled by ControLightDetailStreamFragment_ViewBinding, which also nulls these fields on
     * unbind.
     */
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;

    @BindView(R.id.img_group)
    ImageView img_group;
    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

    @BindView(R.id.txt_title)
    TextView txt_title;

    LightStreamViewModel lightStreamViewModel;


    /**
     * The ids go into both the field and the arguments, and the setArguments override sets the
     * field again from the bundle.
     */
    public ControLightDetailStreamFragment(ArrayList<String> actionId) {
        this.actionId = actionId;
        Bundle args = new Bundle();
        args.putStringArrayList("actionId", actionId);
        setArguments(args);
    }

    /**
     * Empty constructor for framework recreation; actionId then comes from the restored arguments.
     */
    public ControLightDetailStreamFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.actionId = args.getStringArrayList("actionId");
        }
    }

    ArrayList<String> actionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // Recommended is the tab loaded first, so its button starts disabled to mark it as
        // selected.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        // Observation follows this fragment's lifecycle, and the observer also gets this fragment
        // as listener, so row taps arrive in onDataClickListener.
        lightStreamViewModel.mLightstreamlist.observe(this,new LightStreamFragmentObserver(recyclerview,this));
        lightStreamViewModel.requestStreamRecommandList();

    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity data) {
        // Rows without data are ignored. Only the icon_more view acts, opening stream settings
        // with the stream colour type fixed to single.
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
        // No settings screen opens when the detail view model has no main device.
        LightDevice lightDevice = detailViewModel.getMainData();
        if(lightDevice != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), lightDevice);
        }
    }

    @OnClick(R.id.btn_recommand)
    void recommamd() {
        // Disabling the tapped button marks it as selected and blocks repeat taps until the other
        // tab is chosen.
        recommamd.setEnabled(false);
        created.setEnabled(true);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
        created.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        lightStreamViewModel.requestStreamRecommandList();
    }

    @OnClick(R.id.btn_created)
    void created() {
        // Mirrors recommamd: created becomes the selected tab, and the created list is requested.
        recommamd.setEnabled(true);
        created.setEnabled(false);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        created.setTextColor(getActivity().getResources().getColor(R.color.white));
        lightStreamViewModel.requestStreamCreatedList();

    }

    @OnClick(2131296709)
    void addStream() {
        // Opens stream creation with no extras.
        Intent intent = new Intent(getActivity(), CreateLightStreamActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.img_back)
    void img_back() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
