/*
 * Draws one colour-temperature choice as a coloured circle with a kelvin label, and runs a short
 * loading-then-done animation on it. startLoading shows the spinner, and stopLoading swaps it for
 * a check mark that hides itself 400 ms later. Row clicks go to the base holder's shared listener,
 * with this holder stored as the row's tag.
 */
package com.tellevan.stellarhome.util.selector;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.CircleTextView;
import com.tellevan.stellarhome.util.LoadingTextView;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GroupInternalModeViewHolder extends BaseRecyclerViewHolder<GroupCCTBean> {
    LayoutInflater inflater;

    @ViewInject(listenClick = true, viewId = R.id.root_layout)
    ConstraintLayout rootLayout;

    @ViewInject(viewId = R.id.tv_group_cct)
    TextView tvGroupCct;

    @ViewInject(viewId = R.id.dialog_cct_bg)
    CircleTextView dialogCctBg;
    @ViewInject(viewId = R.id.dialog_cct_loading)
    LoadingTextView loading;
    @ViewInject(viewId = R.id.dialog_cct_done)
    ImageView dialogCctDone;


    public GroupInternalModeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_group_internal_mode);
        this.inflater = inflater;
    }


    @Override
    public void showData(GroupCCTBean data) {
        rootLayout.setOnClickListener(viewClickListener);
        setClickable();
        // Tagging the root with this holder lets the shared click listener get from the clicked
        // view back to its holder.
        rootLayout.setTag(GroupInternalModeViewHolder.this);
        // Color.parseColor throws IllegalArgumentException if the bean's colour string cannot be
        // parsed.
        dialogCctBg.setBackColor(Color.parseColor(data.getCctColor()));
        // A cct of 4000 shows as "4000K".
        tvGroupCct.setText(data.getCct()+"K");
    }

    public void startLoading() {
        // The guard stops a second call during a running animation from restarting it.
        if (!loading.isLoading()) {
            dialogCctDone.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            loading.startLoading();
        }
    }

    public void stopLoading() {
        loading.stopLoading();
        loading.setVisibility(View.GONE);
        dialogCctDone.setVisibility(View.VISIBLE);
        setClickable();
        // The timer fires once, on the main thread, so the done icon shows for about 400 ms and
        // then goes away.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dialogCctDone.setVisibility(View.GONE);
                    }
                });
    }



    /**
     * Only the loading view is made non-clickable; the row itself keeps its click listener.
     */
    public void setClickable( ) {
        loading.setClickable(false);

    }
}
