/*
 * Singleton holding lookup tables for smart-rule conditions, plus helpers that turn JSON weekday
 * arrays into integer collections and display text. The constructor fills an identity map for ids
 * 0 to 6, a work-day list and a table of weekday labels. onDayNumToDayStr reads the label table
 * for the ids the parsing helpers produce. conditionLiveData is a shared holder for a Condition
 * that observers can watch.
 */
package com.tellevan.stellarhome.smart.entity;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.smart.interfaces.onConditionCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class ConditionInfoStore {

    //单例实现
    private static ConditionInfoStore sSelf;

    /**
     * Identity map: each key from 0 to 6 maps to itself.
     */
    Map<Integer, Integer> mapDays; // 从0到6
    ArrayList<Integer> workdays = new ArrayList<>();

    MutableLiveData<Condition> conditionLiveData = new MutableLiveData<>();
    Map<Integer, String> weekIdMapWeekStr;

    /**
     * 获取单例存储对象
     *
     * @return .
     */
    public static ConditionInfoStore get() {
        //优化线程安全
        if (sSelf == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each creating an instance.
            synchronized (ConditionInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new ConditionInfoStore();
                }
            }
        }
        return sSelf;
    }

    //第一步单例
    private ConditionInfoStore() {
        mapDays = new HashMap<>();
        mapDays.put(0, 0);
        mapDays.put(1, 1);
        mapDays.put(2, 2);
        mapDays.put(3, 3);
        mapDays.put(4, 4);
        mapDays.put(5, 5);
        mapDays.put(6, 6);

        // i runs from 1 to 5, so workdays becomes [1, 2, 3, 4, 5]; ids 0 and 6 are left out.
        for (int i = 1; i < 6; i++) {
            workdays.add(i);
        }

        //星期id和文字
        weekIdMapWeekStr = new HashMap<>();
        weekIdMapWeekStr.put(0, "周日");
        weekIdMapWeekStr.put(1, "周一");
        weekIdMapWeekStr.put(2, "周二");
        weekIdMapWeekStr.put(3, "周三");
        weekIdMapWeekStr.put(4, "周四");
        weekIdMapWeekStr.put(5, "周五");
        weekIdMapWeekStr.put(6, "周六");
    }

    /**
     * Only the timing type is handled: it reads the time entry from params, then reports status 0
     * to the listener. Any other type does nothing and never calls the listener. A JSONException
     * from the params lookup is logged and the callback is skipped.
     */
    public void initParseCondition(Condition condition, onConditionCallbackListener listener) {
        switch (condition.getType()) { // eg: timing type
            case "timing":
                try {
                    String time = (String) condition.getParams().get("time");
                    listener.onConditionCallback(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 遍历解析 weekdays
     *
     * @param weekdays weekdays
     */
    public Set<Integer> getWeekdayListFromJSONArray(JSONArray weekdays) {
        // Uses a set, so repeated ids collapse: [1, 1, 3] gives {1, 3}. Values outside 0 to 6 hit
        // the default branch and are dropped.
        Set<Integer> weekdayList = new HashSet<Integer>();
        for (int i = 0; i < weekdays.length(); i++) {
            int num = 0;
            try {
                num = (int) weekdays.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (num) {
                case 0:
                    weekdayList.add(0);
                    break;
                case 1:
                    weekdayList.add(1);
                    break;
                case 2:
                    weekdayList.add(2);
                    break;
                case 3:
                    weekdayList.add(3);
                    break;
                case 4:
                    weekdayList.add(4);
                    break;
                case 5:
                    weekdayList.add(5);
                    break;
                case 6:
                    weekdayList.add(6);
                    break;
                default:
                    break;

            }
        }
        return weekdayList;
    }

    /**
     * Each id adds a space and then its label, so a non-empty result starts with a space; an empty
     * list yields an empty result.
     */
    public String onDayNumToDayStr(List<Integer> weekdays) {
        String days = "";
        for (Integer day : weekdays) {
            days += " " + get().getWeekIdMapWeekStr().get(day);
        }
        return days;
    }


    /**
     * 遍历解析 weekdays
     *
     * @param weekdays weekdays
     */
    public List<Integer> getDaysFromList(JSONArray weekdays) {
        // Unlike getWeekdayListFromJSONArray, this keeps order, duplicates and out-of-range
        // values: [3, 9, 3] gives [3, 9, 3].
        List<Integer> weekdayList = new ArrayList<>();
        for (int i = 0; i < weekdays.length(); i++) {
            int num = 0;
            try {
                num = (int) weekdays.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            weekdayList.add(num);
        }
        return weekdayList;
    }

    ////////////////////////------普通的逻辑操作方法 ---------------------

    public MutableLiveData<Condition> getConditionLiveData() {
        return conditionLiveData;
    }

    public Map<Integer, Integer> getMapDays() {
        return mapDays;
    }

    public ArrayList<Integer> getWorkdays() {
        return workdays;
    }

    public Map<Integer, String> getWeekIdMapWeekStr() {
        return weekIdMapWeekStr;
    }

}
