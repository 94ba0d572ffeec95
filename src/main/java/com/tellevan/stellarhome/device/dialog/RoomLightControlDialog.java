/*
 * Dialog that lists rooms with their lights and lets a tap switch a whole room's lights on or off.
 * initViews builds the ShineLightController and the close button. initViewObservers then watches
 * the controller's list of all lights; each change rewrites the light-count title and re-renders
 * the room grid through onRenderRoomDialog. A tap on a room cell calls onTurnLightOnOff, which
 * picks the target power state from the room's lights, waits 1.5 seconds and asks DeviceViewModel
 * to change the room's power. On either reply it shows a toast, stops the cell's loading view and
 * dismisses the dialog.
 */
package com.tellevan.stellarhome.device.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.appframework.util.SizeUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.ShineLightController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.adapter.RoomDialogAdapter;
import com.tellevan.stellarhome.scene.viewholder.RoomDialogViewHolder;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.SwitchLoadingView;
import com.tellevan.stellarhome.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@ViewInject(rootLayoutId = R.layout.dialog_room_manager)
public class RoomLightControlDialog extends MvvmBaseDialog implements IDataClickListener {

    @ViewInject(viewId = R.id.room_dialog)
    RecyclerView       recycleview;
    @ViewInject(viewId = R.id.tv_close)
    ImageView          tv_close;
    @ViewInject(viewId = R.id.tv_light_count_title)
    TextView           tvLightCountTitle;
    RoomDialogAdapter  mAdapter;
    DeviceViewModel    deviceViewModel;
    ShineLightController lightController;
    /**
     * Backs the adapter rows; it is created on the first render and refilled in place afterwards,
     * so its indexes match adapter positions.
     */
    List<RoomInfo> lightRoomlist;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Drops the dialog's title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    protected void initViews() {
        initController();
        initCancelButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogStyle();
    }

    @Override
    protected void initViewObservers() {
        //监听所有灯具的变化所做的刷新房间数据
        lightController.observerAllLightList(new Observer<List<MutableLiveData<TellevanDevice> >>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice> > allLightDeviceLiveData) {
                if (allLightDeviceLiveData!=null) {
                    // The title is filled with the list size, so 4 lights give the format filled
                    // with 4; a null list counts as 0.
                    String lightCount = String.format(getResources().getString(R.string.light_count_title), allLightDeviceLiveData.size());
                    tvLightCountTitle.setText(lightCount);
                } else {
                    String lightCount = String.format(getResources().getString(R.string.light_count_title), 0);
                    tvLightCountTitle.setText(lightCount);
                }
                //房间列表数据整理
                onRenderRoomDialog();
            }
        });
    }

    @OnClick(R.id.tv_close)
    void onCloseBtnClick() {

        dismiss();
    }

    @Override
    public void onDataClickListener(View view, Object d) {
        // The cast assumes the clicked view carries its RoomDialogViewHolder as its tag.
        RoomDialogViewHolder vh = (RoomDialogViewHolder) view.getTag();
        //判断点击的是否为房间
        int id = view.getId();
        if (id == R.id.cl_room) {
            //点击了房间  切换房间灯的开关
            onTurnLightOnOff(lightRoomlist.get(vh.getAdapterPosition()), vh.startLoading());

        }
    }

    private void initController() {
        lightController = new ShineLightController(RoomLightControlDialog.this);
        lightController.setDialog(this);
    }

    private void initCancelButton() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onRenderRoomDialog() {
        // A null result leaves the previous rooms in place; otherwise the same list object is
        // emptied and refilled rather than replaced.
        List<RoomInfo> _lightRoomList = lightController.syncLightRoomList();
        if (lightRoomlist == null) {
            lightRoomlist = new ArrayList<>();
        }

        if (_lightRoomList != null) {
            lightRoomlist.clear();
            lightRoomlist.addAll(_lightRoomList);
        }

        // The adapter and grid are built only on the first render. Columns equal the room count
        // kept between 1 and 3: 2 rooms give 2 columns, 5 give 3. Later renders keep that column count.
        if (lightRoomlist != null && mAdapter == null) {
            mAdapter = new RoomDialogAdapter(LayoutInflater.from(getContext()), this);
            recycleview.setAdapter(mAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), lightRoomlist.size()<3?Math.max(lightRoomlist.size(), 1):3);
            recycleview.setLayoutManager(gridLayoutManager);
            recycleview.setItemAnimator(new DefaultItemAnimator());
        }
        // Each render stores the set from getRoomShineLightSnSet in the cache under a fixed key.
        CacheUtils.writeObjectFile("getRoomUnCloseDeviceSnSet",lightController.getRoomShineLightSnSet());
        // mAdapter is non-null here because lightRoomlist is always created above, so the first
        // render always builds the adapter.
        mAdapter.resetData(lightRoomlist);
    }

    // 设置dialog的宽高
    private void setDialogStyle() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is the value at index 1 of getAndroiodScreenProperty minus 48, converted from dip
        // to pixels; height wraps the content.
        p.width = SizeUtil.dipToPx(getContext(), DeviceUtil.getAndroiodScreenProperty(getActivity())[1] - 48);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public void onTurnLightOnOff(RoomInfo _roomInfo, SwitchLoadingView loadingView) {
        // The cell shows loading and a grey power icon straight away, before the request is sent.
        loadingView.startLoading();
        loadingView.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_power_gray));
        //房间灯集合
        Set<LightDevice> shineLightDevice = lightController.getSingleRoomShineLightSnSet(_roomInfo.getId());
        // A room counts as off unless some light is both online and powered on. For example, one
        // offline light that is on plus one online light that is off gives true, so true is passed
        // to changeRoomLightPower. A single online light that is on gives false. An empty set also
        // gives true.
        boolean allShineLightOff = true;
        for (LightDevice device : shineLightDevice) {
            if (device.isOnLine() && device.isPowerOn()) {//如果有灯是亮的
                allShineLightOff = false;
                break;
            } else {
                allShineLightOff = true;//关
            }
        }
        boolean finalIsPowerOn = allShineLightOff;
        // The request is sent after a 1.5 second timer whose callback runs on the main thread.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        deviceViewModel.changeRoomLightPower(_roomInfo.getId(), finalIsPowerOn, new DataNetResponse<SuccessData>() {
                            @Override
                            public void errorResponse(int code, String msg) {
                                ToastUtils.showToast(getActivity(), "执行失败");
                                doViewsInMainThread(loadingView);
                            }

                            @Override
                            public void dataResponse(int code, SuccessData data) {
                                ToastUtils.showToast(getActivity(), "执行成功");
                                doViewsInMainThread(loadingView);
                            }
                        });
                    }
                });

    }

    /**
     * A zero-delay timer observed on the main thread moves the view work there, whichever thread
     * delivered the reply, so loading stops and the dialog closes after success and failure alike.
     */
    private void doViewsInMainThread(SwitchLoadingView loadingView) {
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        loadingView.stopLoading();
                        dismiss();
                    }
                });
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }
}
