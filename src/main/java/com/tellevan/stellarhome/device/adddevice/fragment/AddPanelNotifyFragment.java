/*
 * Light panel pairing notice: loads the panel image for the device's firmware type and, once it is
 * ready, adds a small marker image placed on a circle around that panel image. Next moves on to
 * the device search screen.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

/**
 * AddPanelNotifyFragment : 灯板入网Fragment<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_add_panel_notify)
public class AddPanelNotifyFragment extends BaseFragment {
    @BindView(R.id.iv_panel_icon)
    ImageView mImageViewIcon;
    @BindView(R.id.constraintlayout)
    ConstraintLayout mConstraintLayout;
    AddDeviceViewModel addDeviceViewModel;
    @Override
    protected void initViews() {
        ImageView mImageView = new ImageView(getContext());
        mImageView.setImageResource(R.drawable.sz);
        // i is the circle angle in degrees and j the circle radius in pixels; fwtype values other
        // than 1 and 2 keep 215 and 280, fwtype 2 gives 208 and 260, and fwtype 1 gives 170 and
        // 250.
        int i = 215;
        int j = 280;
        // 不同型号的灯板加载不同的定位
        if (addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype() == 2) {
            i = 208;
            j = 260;
        }else if (addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype() == 1){
            i = 170;
            j = 250;
        }
        // Width and height are in pixels.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(100, 100);
        layoutParams.circleAngle = i;
        layoutParams.circleRadius = j;
        // Constrained to the panel icon, so the angle and radius place the marker relative to that
        // image.
        layoutParams.circleConstraint = R.id.iv_panel_icon;
        mImageView.setLayoutParams(layoutParams);

        // With the fragment as the Glide context, the request follows this fragment's lifecycle.
        Glide.with(this)
                .load(FwTypeUtil.getLargePngUrlByfwType(addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype()))
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The marker is added only after the panel image loads, so a failed load
                        // shows no marker; returning false lets Glide still set the drawable into
                        // the view.
                        mConstraintLayout.addView(mImageView);
                        return false;
                    }
                })
                .into(mImageViewIcon);


    }

    @OnClick(R.id.btn_next)
    void onNextBtnClick() {
        addDeviceViewModel.toSearchDeviceView();
    }

    @Override
    protected void initViewObservers() {
    }
}
