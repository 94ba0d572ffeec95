/*
 * Fragment that themes its host activity, leaves the gradient button disabled and, when a list
 * item is clicked, opens LightStreamSettingsActivity. Its layout is named by the class annotation.
 * The gradient field is dereferenced in initViews, so the view binding must have run before that
 * call. The back control closes the whole host activity.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamSettingsActivity;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;
import com.tellevan.stellarhome.util.ToastUtils;

@ViewInject(rootLayoutId = R.layout.fragment_stream_single)
public class StreamSingleSettingsFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {

    @BindView(R.id.btn_gradient)
    TextView gradient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // gradient starts disabled, and nothing in this fragment enables it again.
        gradient.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.iv_back)
    void onBack() {
        // finish closes the whole host activity rather than popping this fragment, so any other
        // fragment in that activity goes with it.
        getActivity().finish();
    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity data) {
        // A null item is ignored. For a non-null item, every clicked view id falls to the default
        // branch, so each click shows the same fixed toast text and starts
        // LightStreamSettingsActivity with no extras.
        if (data != null) {
            switch (view.getId()) {
                default:
                    ToastUtils.showToast(getActivity(), "单色流光");
                    startActivity(new Intent(getActivity(), LightStreamSettingsActivity.class));
                    break;
            }
        }
    }
}
