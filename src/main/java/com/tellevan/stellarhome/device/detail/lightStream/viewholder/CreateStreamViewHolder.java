/*
 * Recycler row holder for one stream step that shows the entity's brightness and time values and
 * attaches a swipe listener, which animates the delete view when the row is swiped open. Views are
 * bound by the companion binding class. showData runs on every rebind of a recycled holder, which
 * is why it re-registers the listener each time.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;

public class CreateStreamViewHolder extends BaseRecyclerViewHolder<SmartItemEntity> {

    @BindView(R.id.fragment_create_streamer_item)
    ViewGroup vgItem;

    @BindView(R.id.swipe)
    SwipeLayout swipe;

    @BindView(R.id.tv_circle)
    TextView tv_circle;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.tv_time_number)
    TextView tv_time;

    /**
     * There is one listener instance per holder, so the same object can be removed and re-added on
     * each bind.
     */
    private final SimpleSwipeListener openListener = new SimpleSwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            // Plays a Tada shake on tv_del for 500 ms after a 100 ms delay; the view is looked up
            // inside the layout that opened.
            YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.tv_del));
        }
    };

    public CreateStreamViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.fragment_create_streamer_item);
    }

    @Override
    public void showData(SmartItemEntity data) {
        // data must be non-null, because its getters are called directly.
        tv_percent.setText(data.getBirght());
        tv_time.setText(data.getTimebacket());
        // Removing before adding keeps the listener registered once. Without it, each rebind of a
        // recycled holder would add another copy, and one swipe open would play the animation once
        // per copy.
        swipe.removeSwipeListener(openListener);
        swipe.addSwipeListener(openListener);
    }
}
