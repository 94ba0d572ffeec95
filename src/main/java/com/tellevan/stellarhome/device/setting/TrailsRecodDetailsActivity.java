/*
 * Shows the recorded minutes of one day and draws the trail of a tapped minute. entryActivity
 * packs the device sn, the day and its minutes into the intent, and initIntent reads them back.
 * timeList is handed to the adapter, so a row's adapter position indexes the same minute in
 * timeList. A tap turns "date HH:mm" in the shown zone into a UTC time and requests that minute's
 * history. Each successful load replaces the open dialog with a new one, and onDestroy dismisses
 * it.
 */
package com.tellevan.stellarhome.device.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.device.adapter.TrailsRecodDetailsAdapter;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.util.DateUtil;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.TrailsRecodDetailDialogView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The recorded minutes of one day of the motion-trail history ("HH:mm" each, shown as one-minute
 * periods by TrailsRecodDetailsAdapter). Tapping a period loads that minute's trail
 * (radar_location_history) and draws it in a TrailsRecodDetailDialogView.
 */
@ViewInject(rootLayoutId = R.layout.activity_trails_recod_details)
public class TrailsRecodDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys shared by entryActivity and initIntent; both sides must use the same strings.
     */
    private static final String EXTRA_DEVICE_SN = "deviceSn";
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_TIMES = "times";

    /**
     * The zone the day and minutes are given in (the one DateUtil converts to).
     */
    private static final TimeZone SHOWN_ZONE = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Both filled by TrailsRecodDetailsActivity_ViewBinding.
     */
    @BindView(R.id.checked_date)
    TextView checkedDate;
    @BindView(R.id.rrecycleview)
    RecyclerView recycleview;

    DeviceViewModel deviceViewModel;

    private String deviceSn;
    /**
     * "yyyy-MM-dd".
     */
    private String date;
    /**
     * Never null after initIntent. Its indexes match the adapter's rows.
     */
    private List<String> timeList;

    /**
     * The only dialog kept: each successful load replaces it, and onDestroy dismisses it.
     */
    private TrailsRecodDetailDialogView trailsDialog;

    /**
     * date is "yyyy-MM-dd" and times its recorded minutes as "HH:mm".
     */
    public static void entryActivity(Context context, String deviceSn, String date, ArrayList<String> times) {
        Intent intent = new Intent(context, TrailsRecodDetailsActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        intent.putExtra(EXTRA_DATE, date);
        intent.putStringArrayListExtra(EXTRA_TIMES, times);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        deviceSn = intent.getStringExtra(EXTRA_DEVICE_SN);
        date = intent.getStringExtra(EXTRA_DATE);
        timeList = intent.getStringArrayListExtra(EXTRA_TIMES);
        // A missing extra gives an empty list, so no rows are shown and onClick never indexes the
        // list.
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setTitle(getResources().getString(R.string.motion_trail));
        // For example, date "2022-12-05" gives "12月5号".
        checkedDate.setText(getMonth() + "月" + getDay() + "号");
        // The adapter sends period clicks to its context, this activity.
        TrailsRecodDetailsAdapter adapter = new TrailsRecodDetailsAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        adapter.resetData(timeList);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.tv_periods) {
            return;
        }
        // The cast relies on each period view carrying its ViewHolder as its tag.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is no longer bound to a position; skipping it avoids indexing
        // timeList with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        showTrail(position);
    }

    private void showTrail(int position) {
        // For example, "2022-12-05" + " " + "08:30" is read as 08:30 in GMT+08:00 and then
        // converted by CSTToUTC.
        String utcTime = toUtc(date + " " + timeList.get(position));
        if (utcTime == null) {
            return;
        }
        starLoadingView();
        // Both callbacks post their UI work with runOnUiThread, so they do not depend on the
        // thread the response arrives on.
        deviceViewModel.requestRadarLoactionHistory(deviceSn, utcTime, new ListNetResponse<RadarVo>() {
            @Override
            public void dataResponse(int code, List<RadarVo> data) {
                runOnUiThread(() -> {
                    stopLoadingView();
                    // The old dialog is closed before its reference is replaced; otherwise it
                    // would stay open and could no longer be dismissed from here.
                    if (trailsDialog != null && trailsDialog.isShowing()) {
                        trailsDialog.dismiss();
                    }
                    trailsDialog = new TrailsRecodDetailDialogView(TrailsRecodDetailsActivity.this);
                    // show() builds the dialog's views, which the calls below need.
                    trailsDialog.show();
                    // Tells the dialog which entry of timeList is being drawn.
                    trailsDialog.setPosition(position);
                    trailsDialog.setDateShow(getMonth(), getDay(), timeList);
                    trailsDialog.resetDraw(data);
                });
            }

            @Override
            public void errorResponse(int code, String message) {
                runOnUiThread(() -> {
                    stopLoadingView();
                    ToastUtils.showToast(TrailsRecodDetailsActivity.this, "获取运动轨迹失败");
                });
            }
        });
    }

    /**
     * "yyyy-MM-dd HH:mm" in the shown zone as a server (UTC) time; null if it does not parse.
     */
    private static String toUtc(String shownTime) {
        // Created per call, so no SimpleDateFormat instance is shared. Locale.US fixes how the
        // digits are parsed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Without this, the text would be read in the device's default zone instead of the shown
        // zone.
        format.setTimeZone(SHOWN_ZONE);
        try {
            Date time = format.parse(shownTime);
            return DateUtil.CSTToUTC(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // A null return makes showTrail stop before any request or loading view.
            return null;
        }
    }

    private String getMonth() {
        // Relies on the "yyyy-MM-dd" layout: month at 5–7, day at 8–10; parseInt turns "05" into
        // 5.
        return String.valueOf(Integer.parseInt(date.substring(5, 7)));
    }

    private String getDay() {
        return String.valueOf(Integer.parseInt(date.substring(8, 10)));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away.
        if (trailsDialog != null && trailsDialog.isShowing()) {
            trailsDialog.dismiss();
        }
        super.onDestroy();
    }
}
