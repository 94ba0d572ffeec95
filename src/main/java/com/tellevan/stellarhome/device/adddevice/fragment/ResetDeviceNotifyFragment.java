/*
 * Shows a reset instruction screen made of a video view and two text views that this class never
 * fills or starts. The only behaviour is the confirm click, which tells the shared
 * AddDeviceViewModel to open the search-failed view.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_reset_device_notify)
public class ResetDeviceNotifyFragment extends BaseFragment {
    @BindView(R.id.videoview)
    VideoView videoView;

    @BindView(R.id.tv_reset_title)
    TextView tvResetTitle;

    @BindView(R.id.tv_reset_content)
    TextView tvResetContent;

    AddDeviceViewModel addDeviceViewModel;

    /**
     * There are no observers or view setup here; the layout alone supplies the content.
     */
    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {

    }


    @OnClick(2131297184)
    void onConfirmClick() {
        addDeviceViewModel.toSearchFailedView();
    }
}
