/*
 * Edits the time of day and weekly repeat of a smart's condition. initViews builds the repeat
 * dialog and the hour-minute picker, defaults the time to now, reads the smart id from the intent,
 * then fills the widgets from any stored condition. The tv_repeat label text serves as the repeat
 * state: dialog callbacks and onActivityResult write it, and makeConditionFromRepeatByWeekdays
 * reads it back, with custom weekday numbers kept in list. On confirm the rebuilt condition is
 * posted both to ConditionInfoStore and into the smart map held by SmartViewModel.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.collect.Iterators;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.DateUtil;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.util.dialog.IOS4ItemDialogView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.fragment_smart_add_periods)
public class AddConditionPeriodsActivity extends BaseActivity {

    /**
     * 重复内容文本
     */
    @BindView(R.id.tv_repeat)
    TextView tv_repeat;
    /**
     * 时间选择器对话框
     */
    TimePickerView pvTimeDialogView;
    /**
     * 重复选择对话框
     */
    IOS4ItemDialogView mIOS4ItemDialogView;
    @BindView(R.id.tv_picker_time)
    TextView tv_picker_time;

    @BindView(R.id.btn_confirm)
    TextView btn_confirm;

    String smartId;
    SmartViewModel smartViewModel;

    /**
     * Picked time, used on confirm when the stored condition is not of type "timing"; the picker
     * callback clears its seconds and milliseconds.
     */
    Date date;

    /**
     * Weekday numbers for a custom repeat, sorted when they come back from the date screen.
     */
    ArrayList<Integer> list = new ArrayList<>();

    /**
     * Last condition built or loaded; makeConditionFromRepeatByWeekdays overwrites it on every
     * call.
     */
    Condition condition;

    @Override
    protected void initViewObservers() {
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        createRepeatPopup();
        createTimerPopup();
        onCurrentTime();
        // getIntents must run before initWidgetStatus, which calls equals on smartId and would
        // throw on null; onCurrentTime runs earlier so a loaded condition's time replaces the
        // default.
        getIntents();
        initWidgetStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    @OnClick(2131296712)
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        // finish only schedules closing, so the rest of this method still runs and updates the
        // shared data.
        RxBus.getInstance().send("smart_add_condition");
        finish();
        MutableLiveData<LinkedHashMap<String,Smart>> smartListMapLiveData = smartViewModel.getSmartListMapLiveData();
        LinkedHashMap<String,Smart> map = smartListMapLiveData.getValue();
        Smart smart = map.get(smartId);
        // A smart missing from the map is built from an empty JSON object and then stored under
        // smartId.
        if (smart == null) {
            smart = new Smart(new JSONObject());
        }
        Condition condition = ConditionInfoStore.get().getConditionLiveData().getValue();
        String time = "";
        // A "timing" condition keeps its own "time" param; otherwise the picked date is converted
        // with DateUtil.CSTToUTC. If the param lookup throws, time stays "".
        if (condition != null && condition.getType().equals("timing")) {
            try {
                time = (String) condition.getParams().get("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            time = DateUtil.CSTToUTC(date);
        }
        condition = makeConditionFromRepeatByWeekdays(tv_repeat.getText().toString(),time);
        ConditionInfoStore.get().getConditionLiveData().postValue(condition);
        List<Condition> list = new ArrayList<>();
        list.add(condition);
        // The smart ends up with exactly this one condition; any earlier conditions are replaced.
        smart.setCondition(list);
        map.put(smartId, smart);
        smartListMapLiveData.postValue(map);
    }

    /**
     * "仅一次" (once) uses the time-only constructor, "每天" (every day) weekdays 0 to 6, "工作日"
     * (workdays) 1 to 5, and any other label uses list. The result is also kept in the condition
     * field.
     */
    public Condition makeConditionFromRepeatByWeekdays(String msg,String time) {
        if (msg.equals("仅一次")) {
            condition = new Condition(time);
        } else if (msg.equals("每天")) {
            int[] i = new int[]{0,1,2,3,4,5,6};
            condition = new Condition(i, time);

        } else if (msg.equals("工作日")) {
            int[] i = new int[]{1,2,3,4,5};
            condition = new Condition(i, time);
        } else {
            // Only values 0 to 6 are copied, in list order, so list [1, 3, 5] gives weekdays {1,
            // 3, 5}; the array has list.size() slots.
            int[] i = new int[list.size()];
            List<Integer> l = new ArrayList<>();
            for(int s : list){
                switch (s){
                    case 0:
                        l.add(0);
                        break;
                    case 1:
                        l.add(1);
                        break;
                    case 2:
                        l.add(2);
                        break;
                    case 3:
                        l.add(3);
                        break;
                    case 4:
                        l.add(4);
                        break;
                    case 5:
                        l.add(5);
                        break;
                    case 6:
                        l.add(6);
                        break;
                }
            }
            for(int y = 0;y<l.size();y++){
                i[y] = l.get(y);
            }
            condition = new Condition(i, time);
        }
        return condition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the date screen started by setadd4; a null intent leaves list and label
        // unchanged.
        if(data != null){
            list = data.getIntegerArrayListExtra("AddConditionDate");
            // elementsEqual compares position by position, so sorting first makes the workdays
            // match independent of the order the days arrived in, e.g. [5, 1, 3, 2, 4] becomes [1,
            // 2, 3, 4, 5].
            Collections.sort(list);
            // Seven entries are labelled every day without checking the values.
            if (list.size()==7){
                tv_repeat.setText("每天");
            }else {
                boolean normData = Iterators.elementsEqual(list.iterator(),ConditionInfoStore.get().getWorkdays().iterator());
                if (normData){
                    tv_repeat.setText("工作日");
                }else{
                    tv_repeat.setText(ConditionInfoStore.get().onDayNumToDayStr(list));
                }
            }

        }

    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.item1)
    void item1() {
        pvTimeDialogView.show();
    }

    @OnClick(R.id.item3)
    void item3() {
        mIOS4ItemDialogView.show();
    }

    /**
     * Each dialog callback only writes a label into tv_repeat; confirm later turns that label into
     * a condition.
     */
    private void createRepeatPopup() {
        Map<String, String> option = new HashMap<String, String>();
        option.put("name1", "仅一次");
        option.put("name2", "每天");
        option.put("name3", "工作日");
        option.put("name4", "自定义");
        mIOS4ItemDialogView = new IOS4ItemDialogView(this, option, new IOS4ItemDialogView.SelectClickListener() {

            @Override
            public void setadd1() {
                tv_repeat.setText("工作日");
            }

            @Override
            public void setadd2() {
                tv_repeat.setText("每天");
            }

            @Override
            public void setadd3() {
                tv_repeat.setText("仅一次");
            }

            @Override
            public void setadd4() {
                String text = tv_repeat.getText().toString();
                // A throwaway condition with empty time is built only to read its weekdays; if
                // params has no "weekdays" the JSONException is caught, days stays null and no
                // "days" extra is sent.
                Condition condition = makeConditionFromRepeatByWeekdays(text, "");
                JSONArray days = null;
                if (condition != null) {
                    JSONObject params = condition.getParams();
                    try {
                        days = (JSONArray) params.get("weekdays");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(AddConditionPeriodsActivity.this, AddConditionDateActivity.class);
                if (days != null) {
                    List<Integer> daysFromList = smartViewModel.getDaysFromList(days);
                    intent.putIntegerArrayListExtra("days", (ArrayList<Integer>) daysFromList);
                }
                // Request code 0; the chosen days come back in onActivityResult under
                // "AddConditionDate".
                startActivityForResult(intent,0);
            }
        });
    }

    private void createTimerPopup() {
        pvTimeDialogView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.CSTToUTC(date);
                // Each pick posts a time-only condition to the store right away, before confirm.
                Condition condition = new Condition(time);
                ConditionInfoStore.get().getConditionLiveData().postValue(condition);
                AddConditionPeriodsActivity.this.date = setDateSecondZero(date);
                tv_picker_time.setText(DateUtil.UTCToCST(date, "HH:mm"));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("开启时间")
                .setSubmitText("确定")
                .setOutSideCancelable(true)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.GRAY)
                .setLabel("年", "月", "日", "", "", "秒")
                .build();
    }

    private void onCurrentTime() {
        Date date = new Date();
        // The label shows the current time, and date is reparsed from the "HH:mm" text so it keeps
        // only hour and minute; its day falls to the parser's default epoch day.
        String s = new SimpleDateFormat("HH:mm").format(date);
        tv_picker_time.setText(s);

        Date now = new Date();
        String time = new SimpleDateFormat("HH:mm").format(now);
        SimpleDateFormat sdf1= new SimpleDateFormat("HH:mm");
        try {
            this.date = sdf1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 08:30:45.123 becomes 08:30:00.000 on the same day.
     */
    private Date setDateSecondZero(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }

    private void getIntents() {
        smartId = getIntent().getStringExtra("EntityId");
    }

    private void initWidgetStatus() {
        // "empty_smart_id" marks a smart not yet in the map, so the condition comes from
        // ConditionInfoStore; otherwise the smart's first condition is loaded and also posted to
        // the store.
        if (smartId.equals("empty_smart_id")) {
            condition = ConditionInfoStore.get().getConditionLiveData().getValue();
        }else {
            condition = smartViewModel.getSmartListMapLiveData().getValue().get(smartId).getCondition().get(0);
            ConditionInfoStore.get().getConditionLiveData().postValue(condition);
        }
        if (condition != null) {
            try {
                JSONObject params = condition.getParams();
                String time = (String) params.get("time");
                // An empty "time" leaves the defaults from onCurrentTime; a condition without
                // "weekdays" is shown as once.
                if (!time.equals("")) {
                    if (!params.has("weekdays")) {
                        String s = DateUtil.UTCToCST(time, "HH:mm");
                        tv_picker_time.setText(s);
                        tv_repeat.setText("仅一次");
                    }else {
                        JSONArray weekdays = (JSONArray) params.get("weekdays");
                        Set<Integer> daysFromList = smartViewModel.getWeekdayFromList(weekdays);
                        tv_picker_time.setText(DateUtil.UTCToCST(time, "HH:mm"));
                        SimpleDateFormat sdf1= new SimpleDateFormat("HH:mm");
                        try {
                            date = sdf1.parse(DateUtil.UTCToCST(time, "HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        ArrayList<Integer> days = new ArrayList<>(daysFromList);

                        // Same labelling rule as onActivityResult, applied to the set from
                        // getWeekdayFromList.
                        if (daysFromList.size() == 7) {
                            tv_repeat.setText("每天");
                        } else {
                            boolean normData = Iterators.elementsEqual(daysFromList.iterator(),
                                    ConditionInfoStore.get().getWorkdays().iterator());
                            if (normData) {
                                tv_repeat.setText("工作日");
                            } else {
                                tv_repeat.setText(ConditionInfoStore.get().onDayNumToDayStr(days));
                            }
                        }
                        // list is appended to, not cleared, so a later custom confirm reuses the
                        // loaded days; this relies on running once from initViews.
                        for(Integer i : smartViewModel.getDaysFromList(weekdays)){
                            list.add(ConditionInfoStore.get().getMapDays().get(i));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
