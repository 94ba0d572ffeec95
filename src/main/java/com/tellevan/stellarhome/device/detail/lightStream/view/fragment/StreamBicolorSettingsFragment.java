/*
 * Lists light streams on the bicolor settings page, with two tab buttons that switch between the
 * recommended list and the created list. The view model's mLightstreamlist is observed through a
 * LightStreamFragmentObserver, which receives the RecyclerView and this fragment as click
 * listener. The recommended list is requested first. Each tab handler disables its own button,
 * enables the other, swaps white and gray1 text and requests its list.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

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
import com.tellevan.stellarhome.device.detail.lightStream.adapter.LightStreamFragmentAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.observe.LightStreamFragmentObserver;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamSettingsActivity;
import com.tellevan.stellarhome.device.detail.lightStream.viewmodel.LightStreamViewModel;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;
import com.tellevan.stellarhome.util.ToastUtils;

@ViewInject(rootLayoutId = R.layout.fragment_stream_bicolor)
public class StreamBicolorSettingsFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {

    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_recommand)
    TextView recommamd;
    @BindView(R.id.btn_created)
    TextView created;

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
        // Recommended is the starting tab, matching the first request in initViewObservers, so its
        // button starts disabled and cannot trigger a duplicate request.
        recommamd.setEnabled(false);
    }

    @Override
    protected void initViewObservers() {
        lightStreamViewModel.mLightstreamlist.observe(this, new LightStreamFragmentObserver(recyclerview, this));

        lightStreamViewModel.requestStreamRecommandList();
    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity item) {
        if (item != null) {
            switch (view.getId()) {
                // A tap on the stream background does nothing. A tap on any other view of a
                // non-null item shows a toast reading "single-colour stream" and opens
                // LightStreamSettingsActivity.
                case R.id.iv_bg_stream:
                    break;
                default:
                    ToastUtils.showToast(getActivity(), "单色流光");
                    startActivity(new Intent(getActivity(), LightStreamSettingsActivity.class));
            }
        }
    }

    /**
     * Example: tapping Recommended while Created is active makes Recommended disabled and white
     * and Created enabled and gray1, then requests the recommended list again.
     */
    @OnClick(R.id.btn_recommand)
    void recommamd() {
        recommamd.setEnabled(false);
        created.setEnabled(true);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
        created.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        lightStreamViewModel.requestStreamRecommandList();
    }

    /**
     * Mirror of recommamd(): Created becomes disabled and white, Recommended becomes enabled and
     * gray1, and the created list is requested.
     */
    @OnClick(R.id.btn_created)
    void created() {
        recommamd.setEnabled(true);
        created.setEnabled(false);
        recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
        created.setTextColor(getActivity().getResources().getColor(R.color.white));
        lightStreamViewModel.requestStreamCreatedList();
    }
}
