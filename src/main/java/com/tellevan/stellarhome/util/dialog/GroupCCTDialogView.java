/*
 * Shows a bottom-anchored, full-width dialog that lays out GroupCCTBean items in a five-column
 * grid through GroupInternalModeAdapter, under a title and beside a close icon. The dialog passes
 * itself to the adapter as click listener, so item taps come back to onDataClickListener. A tap
 * puts that item's view holder into its loading state and reports the item's cct to
 * OnLoadingCallBack. After 800 ms, on the main thread, it tells the callback to stop and clears
 * the holder's loading state.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;
import com.tellevan.stellarhome.util.selector.GroupInternalModeAdapter;
import com.tellevan.stellarhome.util.selector.GroupInternalModeViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupCCTDialogView extends Dialog implements View.OnClickListener, IDataClickListener<GroupCCTBean> {
    private ImageView cl_cancel;
    private TextView tv_name;
    private Context context;
    private String title;
    private RecyclerView recyclerview;
    private GroupInternalModeAdapter adapter;
    List<GroupCCTBean> actions;
    private OnLoadingCallBack onLoadingCallBack;

    public GroupCCTDialogView(List<GroupCCTBean> actions, Context context, String title, OnLoadingCallBack onLoadingCallBack) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.actions = actions;
        this.onLoadingCallBack = onLoadingCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android needs window features requested before content is set, so this call stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_control_group_device);
        // The context must be an Activity, because it is cast to one below; an application context
        // throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = this.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span the
        // screen width and grow only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        this.setCanceledOnTouchOutside(true);
        cl_cancel = findViewById(R.id.tv_close);
        tv_name = findViewById(R.id.tv_name);
        recyclerview = findViewById(R.id.mRecyclerView);
        cl_cancel.setOnClickListener(this);
        tv_name.setText(title);
        // Adapter, grid manager and animator are built once per dialog instance; a later onCreate
        // reuses them and only reloads the data.
        if (null == adapter) {
            adapter = new GroupInternalModeAdapter(LayoutInflater.from(getContext()), this);
            recyclerview.setAdapter(adapter);
            // Five columns: for example, 12 items fill rows of 5, 5 and 2.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
        }
        adapter.resetData(actions);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public void onDataClickListener(View itemView, GroupCCTBean itemData) {
        // The item view's tag must hold a GroupInternalModeViewHolder, or this cast fails.
        GroupInternalModeViewHolder vh = (GroupInternalModeViewHolder) itemView.getTag();
        // Only root_layout taps act; other view ids do nothing.
        switch (itemView.getId()) {
            case R.id.root_layout:
                vh.startLoading();
                // onLoadingCallBack is called without a null check, so it must be set.
                onLoadingCallBack.onStartLoading(itemData.getCct());
                // Emits once after 800 ms, and observeOn delivers it on the main thread so the
                // views can be touched. Each tap starts its own independent timer.
                Observable.timer(800, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onLoadingCallBack.onStopLoading();
                                vh.stopLoading();
                            }
                        });
                break;
        }
    }

    public interface OnLoadingCallBack {
        void onStartLoading(int cct);

        void onStopLoading();
    }
}
