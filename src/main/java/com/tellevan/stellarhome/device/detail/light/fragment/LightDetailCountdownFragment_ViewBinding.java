/*
 * Connects a LightDetailCountdownFragment to its inflated layout. The constructor looks up nine
 * views by resource id in the given root view and stores each one in a field of the fragment, and
 * unbind later clears those fields. Each lookup is required, so if the layout lacks any of these
 * ids, or holds a view of another type, construction fails instead of leaving a field null. The
 * binding holds the fragment only until unbind, which may run once.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.device.detail.light.viewhold.CountDownProgressBar;

public class LightDetailCountdownFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the sign that the bindings were
     * already cleared.
     */
    private LightDetailCountdownFragment target;

    public LightDetailCountdownFragment_ViewBinding(LightDetailCountdownFragment target, View source) {
        this.target = target;

        // The quoted description only names the field in the error raised when the view is absent
        // or has the wrong type.
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.cpb_countdown, "field 'countdownView'", CountDownProgressBar.class);
        target.tvCountdown30 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_30, "field 'tvCountdown30'", TextView.class);
        target.tvCountdown60 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_60, "field 'tvCountdown60'", TextView.class);
        target.tvCountdown90 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_90, "field 'tvCountdown90'", TextView.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        target.clCountdownNumber = Utils.findRequiredViewAsType(source, R.id.cl_count_down_number, "field 'clCountdownNumber'", ConstraintLayout.class);
        target.txtHint1 = Utils.findRequiredViewAsType(source, R.id.tv_count_down_number_left, "field 'txtHint1'", TextView.class);
        target.txtHint2 = Utils.findRequiredViewAsType(source, R.id.tv_count_down_number, "field 'txtHint2'", TextView.class);
        target.txtHint3 = Utils.findRequiredViewAsType(source, R.id.tv_count_down_number_right, "field 'txtHint3'", TextView.class);
    }

    @Override
    public void unbind() {
        LightDetailCountdownFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countdownView = null;
        target.tvCountdown30 = null;
        target.tvCountdown60 = null;
        target.tvCountdown90 = null;
        target.tvSwitch = null;
        target.clCountdownNumber = null;
        target.txtHint1 = null;
        target.txtHint2 = null;
        target.txtHint3 = null;
    }
}
