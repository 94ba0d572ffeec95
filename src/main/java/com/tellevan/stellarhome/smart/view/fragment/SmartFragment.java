/*
 * Shows the user's smart automations as a list, or a placeholder that prompts adding a device, and
 * lets the user toggle or open each one. Two LiveData observers work together: the device list
 * decides whether any lights exist, and the smart-list observer builds the real adapter only when
 * they do. Toggles go through a callback registered on the hosting MainActivity, which calls the
 * view model, shows a waiting dialog and re-requests the list. mAdapter swaps between the
 * placeholder adapter and SmartFragmentAdapter, and smartList is indexed by each holder's adapter
 * position.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.NoneDeviceBgAdapter;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.view.activity.SmartDetailsActivity;
import com.tellevan.stellarhome.smart.view.adapter.SmartFragmentAdapter;
import com.tellevan.stellarhome.smart.view.viewholder.SmartFragmentViewHolder;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.widget.WaitingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ViewInject(rootLayoutId = R.layout.fragment_smart)
public class SmartFragment extends BaseFragment implements IDataClickListener<Smart>, View.OnClickListener, IOnItemClick {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycleview;
    @BindView(R.id.cl_none_samrt_list)
    ConstraintLayout clNoneSamrtlist;
    @BindView(R.id.iv_add_smart)
    ImageView ivAddSmart;
    /**
     * Both view models must be set before initViewObservers and onResume run, since they are
     * dereferenced without null checks.
     */
    SmartViewModel smartViewModel;
    DeviceViewModel deviceViewModel;
    /**
     * Declared as the base type because it holds either the placeholder adapter or
     * SmartFragmentAdapter; code that casts it must first know which one is installed.
     */
    RecyclerView.Adapter mAdapter;
    List<Smart> smartList;
    /**
     * Null or empty means no lights, which keeps the placeholder on screen even when smarts
     * arrive.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;


    @Override
    protected void initViews() {
        setDarkTheme(true);
        // The callback is registered on the activity here, so the activity hosting this fragment
        // must be a MainActivity or the cast inside throws ClassCastException.
        initRefresh();
        // Starts with the placeholder until device data arrives, so the list never shows before
        // the device check.
        setCallBackForSmart();
        initNoneDeviceBg();
    }

    @Override
    protected void initViewObservers() {
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveDatas) {
                mutableLiveDataList = mutableLiveDatas;
                if (mutableLiveDataList == null || mutableLiveDataList.size() == 0) {
                    initNoneDeviceBg();
                } else {
                    ivAddSmart.setVisibility(View.VISIBLE);
                }
            }
        });
        smartViewModel.getSmartListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Smart>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Smart> stringSmartLinkedHashMap) {
                // Smart updates are ignored while no devices are known; if smarts arrive first,
                // nothing is drawn until a later smart update.
                if (mutableLiveDataList != null && mutableLiveDataList.size() > 0) {
                    initRecycleAndAdapter();
                }
            }
        });
    }

    @Override
    public void onResume() {
        setDarkTheme(true);
        super.onResume();
        // Re-requests on every resume, so changes made in SmartDetailsActivity show when the user
        // returns.
        smartViewModel.requestSmartList();
    }

    @OnClick(R.id.iv_add_smart)
    void addDevice() {
        // Clears any condition left in the shared store, then opens the details screen without an
        // EntityId extra, unlike the card-click path in onClick.
        ConditionInfoStore.get().getConditionLiveData().postValue(null);
        startActivity(new Intent(getActivity(), SmartDetailsActivity.class));
    }

    private void initRecycleAndAdapter() {
        clNoneSamrtlist.setVisibility(View.GONE);
        smartList = smartViewModel.getSmartList();
        if (smartList != null && smartList.size() > 0) {
            recycleview.setVisibility(View.VISIBLE);
            // Builds a new adapter only when none exists or the placeholder is installed; later
            // updates only reset data, keeping scroll position.
            if (mAdapter == null||!(mAdapter instanceof SmartFragmentAdapter)) {
                mAdapter = new SmartFragmentAdapter(this);
                recycleview.setAdapter(mAdapter);
                //初始化RecycleView
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((SmartFragmentAdapter) mAdapter).resetData(smartList);
        } else {
            recycleview.setVisibility(View.GONE);
            clNoneSamrtlist.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        // The indicator closes 800 ms after the pull whatever the request's outcome; the list
        // updates later through the LiveData observer.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(800);
                smartViewModel.requestSmartList();
            }
        });
    }

    private void setCallBackForSmart() {
        ((MainActivity) getActivity()).setSwitchButtonCallBack(new MainActivity.SwitchButtonCallBack() {
            @Override
            public void enable(SmartFragmentViewHolder holder) {
                // Each toggle gets its own dialog, which stays up until dismissLater fires 800 ms
                // after the server answers.
                WaitingDialog waitingDialog = new WaitingDialog();
                waitingDialog.show(getActivity().getSupportFragmentManager(), "waiting");
                smartViewModel.executeSmartEnable(new DataNetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int i, String s) {
                        Log.d("onError: ", s);
                        smartViewModel.showToast("执行失败", getActivity());
                        // Refreshing after a failure redraws the switch from server state, undoing
                        // the optimistic toggle.
                        smartViewModel.requestSmartList();//重置智能列表
                        dismissLater(waitingDialog);
                    }

                    @Override
                    public void dataResponse(int i, SuccessData successData) {
                        smartViewModel.requestSmartList();//重置智能列表
                        dismissLater(waitingDialog);
                    }
                }, smartList.get(holder.getAdapterPosition()).getId());
            }

            @Override
            public void disable(SmartFragmentViewHolder holder) {
                WaitingDialog waitingDialog = new WaitingDialog();
                waitingDialog.show(getActivity().getSupportFragmentManager(), "waiting");
                smartViewModel.executeSmartDisable(new DataNetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int i, String s) {
                        Log.d("onError: ", s);
                        smartViewModel.showToast("执行失败", getActivity());
                        smartViewModel.requestSmartList();//重置智能列表
                        dismissLater(waitingDialog);
                    }

                    @Override
                    public void dataResponse(int i, SuccessData successData) {
                        // On success only the dialog is dismissed; the card was already turned off
                        // by buttonAction.
                        dismissLater(waitingDialog);
                    }
                }, smartList.get(holder.getAdapterPosition()).getId());
            }
        });
    }

    private void dismissLater(WaitingDialog waitingDialog) {
        // Runs on the main looper so dismissal touches the UI thread even if the response arrives
        // on another thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips dismissal if the dialog is no longer attached; dismissAllowingStateLoss avoids
            // the exception a normal dismiss throws after state is saved.
            if (waitingDialog.isAdded()) {
                waitingDialog.dismissAllowingStateLoss();
            }
        }, 800);
    }

    /**
     * Updates the model and redraws one card in place instead of rebinding the list; mAdapter must
     * be a SmartFragmentAdapter here. With enable false the name turns black, the background
     * becomes INVISIBLE, so it keeps its space, and the switch is unchecked.
     */
    public void resetSmartCard(SmartFragmentViewHolder holder, Smart smart, boolean enable) {
        smart.setEnable(enable);
        if (enable) {
            holder.smartName.setTextColor(getResources().getColor(R.color.white));
        } else {
            holder.smartName.setTextColor(getResources().getColor(R.color.black));
        }
        if (enable) {
            holder.smartBg.setVisibility(View.VISIBLE);
        } else {
            holder.smartBg.setVisibility(View.INVISIBLE);
        }
        ((SmartFragmentAdapter) mAdapter).initShowCondition(holder, smart);
        ((SmartFragmentAdapter) mAdapter).initShowActionsImg(holder, smart);
        holder.btnAction.setChecked(enable);
    }

    private void initNoneDeviceBg() {
        clNoneSamrtlist.setVisibility(View.GONE);
        ivAddSmart.setVisibility(View.GONE);
        // A fresh placeholder adapter replaces whatever was installed, so a later smart update
        // must rebuild SmartFragmentAdapter.
        mAdapter = new NoneDeviceBgAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        //初始化RecycleView
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setVisibility(View.VISIBLE);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataClickListener(View v, Smart data) {

    }

    @Override
    public void onClick(View view) {
        // The adapter must store the holder as each clickable view's tag, or this cast and lookup
        // fail.
        SmartFragmentViewHolder holder = (SmartFragmentViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.btn_action:
                buttonAction(smartList.get(holder.getAdapterPosition()), holder);
                break;
            case R.id.layout_root:
            case R.id.txt_action:
            case R.id.icon_more:
            case R.id.cardView_root:
                Intent intent = new Intent(getActivity(), SmartDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EntityId", smartList.get(holder.getAdapterPosition()).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    public void buttonAction(Smart data, SmartFragmentViewHolder holder) {
        // A disabled smart is enabled with no local change, waiting for the refreshed list; an
        // enabled one is turned off on screen at once, before the server replies.
        if (!data.isEnable())
            ((MainActivity) getContext()).callBack.enable(holder);
        else {
            ((MainActivity) getContext()).callBack.disable(holder);
            resetSmartCard(holder, data, false);
        }
    }

    @Override
    public void onViewClick(View v, Object data) {
        // Clicks from the placeholder adapter arrive here; only its add-device button does
        // anything.
        if (v.getId() == R.id.btn_add_device) {
            startActivity(new Intent(getActivity(), AddDeviceActivity.class));
        }
    }
}
