package com.tellevan.stellarhome.device.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarRecordCheck;
import com.tellevan.stellarhome.device.adapter.TrailsRecodAdapter;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.util.DateUtil;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * 运动轨迹: the motion-trail history of a radar light, opened from the device settings with the
 * device sn in a Bundle under "deviceSn". It lists the last DAY_COUNT days, newest first; the
 * server is asked once (radar_location_existance) which minutes of that span have a recorded
 * trail. Days without any are greyed out; tapping a day opens TrailsRecodDetailsActivity with that
 * day's minutes.
 */
@ViewInject(rootLayoutId = R.layout.activity_trails_recod)
public class TrailsRecodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Days listed, today included.
     */
    private static final int DAY_COUNT = 7;

    /**
     * Server times are UTC (DateUtil.UTC_PATTERN); days and minutes are shown in this zone, the
     * one DateUtil converts to.
     */
    private static final TimeZone SHOWN_ZONE = TimeZone.getTimeZone("GMT+08:00");

    @ViewInject(viewId = R.id.rv_trails_dates)
    RecyclerView rvTrailsDates;

    DeviceViewModel deviceViewModel;

    private String deviceSn;

    private TrailsRecodAdapter trailsRecodAdapter;

    /**
     * The listed days as "yyyy-MM-dd", in the order of the rows.
     */
    private final List<String> dayList = new ArrayList<>();

    /**
     * Recorded minutes ("HH:mm", ascending) per day "yyyy-MM-dd".
     */
    private final Map<String, TreeSet<String>> dayMinutesMap = new HashMap<>();

    @Override
    protected void initIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("deviceSn");
        if (bundle != null) {
            deviceSn = bundle.getString("deviceSn");
        }
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setTitle(getResources().getString(R.string.motion_trail));
        // The adapter sends row clicks to its context, this activity.
        trailsRecodAdapter = new TrailsRecodAdapter(this);
        rvTrailsDates.setLayoutManager(new LinearLayoutManager(this));
        rvTrailsDates.setAdapter(trailsRecodAdapter);
    }

    @Override
    protected void initViewObservers() {
        requestRecordedMinutes();
    }

    private void requestRecordedMinutes() {
        Calendar now = Calendar.getInstance(SHOWN_ZONE);
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.DAY_OF_MONTH, -(DAY_COUNT - 1));
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        dayList.clear();
        Calendar day = (Calendar) now.clone();
        for (int i = 0; i < DAY_COUNT; i++) {
            dayList.add(DateUtil.UTCToCST(day.getTime(), "yyyy-MM-dd"));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }

        RadarRecordCheck check = new RadarRecordCheck(DateUtil.CSTToUTC(start.getTime()),
                DateUtil.CSTToUTC(now.getTime()));
        starLoadingView();
        deviceViewModel.requestRadarCheckExist(deviceSn, check, new DataNetResponse<RadarCheckRecordExits>() {
            @Override
            public void dataResponse(int code, RadarCheckRecordExits data) {
                runOnUiThread(() -> {
                    stopLoadingView();
                    dayMinutesMap.clear();
                    if (data != null && data.getRadarLocationExistance() != null) {
                        for (String time : data.getRadarLocationExistance()) {
                            addRecordedTime(time);
                        }
                    }
                    showDays();
                });
            }

            @Override
            public void errorResponse(int code, String message) {
                runOnUiThread(() -> {
                    stopLoadingView();
                    ToastUtils.showToast(TrailsRecodActivity.this, "获取运动轨迹记录失败");
                    showDays();
                });
            }
        });
    }

    /**
     * Files one recorded time (UTC) under its day and minute as shown here. Times that do not
     * parse are left out.
     */
    private void addRecordedTime(String utcTime) {
        String dayKey = DateUtil.UTCToCST(utcTime, "yyyy-MM-dd");
        if (dayKey.isEmpty()) {
            return;
        }
        TreeSet<String> minutes = dayMinutesMap.get(dayKey);
        if (minutes == null) {
            minutes = new TreeSet<>();
            dayMinutesMap.put(dayKey, minutes);
        }
        minutes.add(DateUtil.UTCToCST(utcTime, "HH:mm"));
    }

    /**
     * One single-entry map per row, label to "greyed out" as TrailsRecodAdapter expects.
     */
    private void showDays() {
        List<Map<String, Boolean>> rows = new ArrayList<>();
        for (String dayKey : dayList) {
            Map<String, Boolean> row = new HashMap<>();
            row.put(dayLabel(dayKey), !dayMinutesMap.containsKey(dayKey));
            rows.add(row);
        }
        trailsRecodAdapter.resetData(rows);
    }

    /**
     * "2022-12-05" gives "12月5号".
     */
    private static String dayLabel(String dayKey) {
        String[] parts = dayKey.split("-");
        return Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "号";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.item_layout) {
            return;
        }
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String dayKey = dayList.get(position);
        TreeSet<String> minutes = dayMinutesMap.get(dayKey);
        if (minutes == null) {
            return;
        }
        TrailsRecodDetailsActivity.entryActivity(this, deviceSn, dayKey, new ArrayList<>(minutes));
    }
}
