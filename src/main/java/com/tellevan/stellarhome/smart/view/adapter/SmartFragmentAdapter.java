/*
 * Renders a list of Smart automations as cards, each driven by its first condition: either a
 * countdown or a timing ("timing") schedule, plus the rooms, devices or scene its actions touch.
 * onBindViewHolder runs a fixed chain of init methods that read the Smart's enable flag and action
 * list to set the title colour, background, condition text, icons and switch. resetData swaps in a
 * new list and starts a one-second Timer task that works off the main thread. Each tick, the task
 * decrements the countdown seconds of enabled countdown Smarts and posts a message to a
 * main-looper Handler, which rebinds that row. smartList, mTimer and countDownTask are shared by
 * the UI thread and the Timer thread under the adapter's monitor. A single-shot timing Smart that
 * is enabled also gets a per-holder CountDownTimer that flips its card to disabled when the set
 * time passes.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Iterators;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.DeviceSmart;
import com.tellevan.stellarhome.data.smart.RoomSmart;
import com.tellevan.stellarhome.data.smart.SceneSmart;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.view.fragment.SmartFragment;
import com.tellevan.stellarhome.smart.view.viewholder.SmartFragmentViewHolder;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.DateUtil;
import com.tellevan.stellarhome.util.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartFragmentAdapter extends RecyclerView.Adapter<SmartFragmentViewHolder> {

    private List<Smart> smartList;
    private SmartFragment smartFragment;
    private Handler mHandler;
    private Timer mTimer;
    private CountDownTask countDownTask;
    /**
     * One pending auto-off timer per holder; because holders are recycled, onBindViewHolder
     * cancels the entry first so an old timer cannot reset a card that now shows a different
     * Smart.
     */
    private Map<SmartFragmentViewHolder, CountDownTimer> autoOffTimers = new HashMap<>();
    /**
     * Rebuilt on every bind so that keys 0 to 4 point at the five icon slots of the holder being
     * bound; the show*Action methods read it and must run after initCircleIconManager in the same
     * bind.
     */
    Map<Integer, ImageView> iconMap;
    private String COUNTDOWN = "countdown";
    /**
     * Sentinel count meaning the countdown seconds have not yet been loaded from the condition
     * params; CountDownTask replaces it on its next tick.
     */
    private int ENTITYCOUNTDOWN = -1;
    private String countdownPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    String timingPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public SmartFragmentAdapter(SmartFragment smartFragment) {
        this.smartFragment = smartFragment;
        // Bound to the main looper so that notifyItemChanged, requested from the Timer thread,
        // runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // arg1 carries the row index set by CountDownTask. The adapter does not
                    // override the payload-taking bind, so RecyclerView's default passes this to
                    // the full onBindViewHolder and the whole card is rebuilt.
                    notifyItemChanged(msg.arg1, "update-time");
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return smartList != null ? smartList.size() : 0;
    }

    @Override
    public SmartFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(smartFragment.getContext());
        View view = inflater.inflate(R.layout.fragment_smart_item, parent, false);
        SmartFragmentViewHolder holder = new SmartFragmentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SmartFragmentViewHolder holder, int position) {

        Smart smart = smartList.get(position);
        // Runs before anything else so that an auto-off timer left on this recycled holder by an
        // earlier Smart is dropped; conditionOfTiming may schedule a new one further down.
        cancelAutoOff(holder);
        //初始化一个Map管理显示的图标
        initCircleIconManager(holder);
        //设置标题
        initShowTitle(holder, smart);
        //设置控件的背景属性
        initControlItemBg(holder, smart);
        //设置时间或倒计时
        initShowCondition(holder, smart);
        //设置关联图片
        initShowActionsImg(holder, smart);
        //设置右侧开关
        initControlItemSwitch(holder, smart);
        //设置holder的监听用于响应点击事件
        holder.layout_root.setTag(holder);
        // The fragment handles clicks on both the card and the switch, and reads the holder back
        // from the view tag to find which Smart was hit.
        holder.layout_root.setOnClickListener(smartFragment);
        holder.btnAction.setTag(holder);
        holder.btnAction.setOnClickListener(smartFragment);
    }

    /**
     * Synchronized with CountDownTask.run so the list is never changed while a tick walks it. A
     * null data list throws before notifyDataSetChanged.
     */
    public synchronized void resetData(List<Smart> data) {
        // Stops the running Timer and clears pending row refreshes. After this mTimer is null, so
        // the check below always creates a fresh Timer.
        destroy();
        if (smartList == null) {
            smartList = new ArrayList<>();
        } else {
            smartList.clear();
        }
        // Copies the caller's items into the adapter's own list object, which is reused across
        // calls rather than replaced.
        for (Smart Smart : data) {
            smartList.add(Smart);
        }
        notifyDataSetChanged();
        // 针对已启用的倒计时模式Smart
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        // The new task's identity is what run() compares against countDownTask, so any tick still
        // queued by an older task returns without doing anything.
        countDownTask = new CountDownTask();
        // Zero delay, so the first tick loads sentinel counts and corrects for elapsed time at
        // once; after that it fires every 1000 ms.
        mTimer.schedule(countDownTask, 0, 1000);
    }

    /**
     * Cancels the Timer and its queued ticks, and removes every what==1 message already posted to
     * the Handler. A tick already running finishes first, because both hold the adapter lock.
     */
    public synchronized void destroy() {
        mHandler.removeMessages(1);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Runs on the Timer's background thread. Every change it makes to a Smart happens under the
     * adapter lock, and the UI learns of it only through Handler messages.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            synchronized (SmartFragmentAdapter.this) {
                // A run of a stopped or replaced Timer does nothing.
                if (mTimer == null || countDownTask != this || smartList.isEmpty())
                    return;

                for (int i = 0, size = smartList.size(); i < size; i++) {
                    Smart Smart = smartList.get(i);
                    // First-tick load: the count of any countdown Smart still at the -1 sentinel
                    // is replaced with the condition's countdownTime, whether or not that Smart is
                    // enabled.
                    if (isCountDown(Smart) && Smart.getCountDownSecond() == ENTITYCOUNTDOWN) {
                        Smart.setCountDownSecond(getCountdownSecond(Smart));
                    }
                    if (isCountDownIng(Smart)) {
                        // Done once per Smart, guarded by the pure flag: the seconds already
                        // elapsed since enableTime are subtracted. For example, a countdownTime of
                        // 300 enabled 40 s ago becomes 260, and this tick then stores 259.
                        if (!Smart.isPure()) {
                            long differ = calDateDifferent(Smart.getEnableTime(), countdownPattern);
                            Smart.setCountDownSecond(Smart.getCountDownSecond() - differ);
                            Smart.setPure(true);
                        }
                        long countdownSecond = Smart.getCountDownSecond() - 1;
                        // Reaching zero clears enable, so isCountDownIng no longer matches and later
                        // ticks skip this Smart. The card's refresh then takes the disabled branch, so
                        // the devices, which the countdown's actions changed, are refreshed here.
                        if (countdownSecond <= 0) {
                            countdownSecond = 0l;
                            Smart.setEnable(false);
                            RxBus.getInstance().send("REFRESHDEVICES");
                        }
                        Smart.setCountDownSecond(countdownSecond);
                        // One message per counting Smart per tick, carrying its list position. The
                        // Handler turns it into a rebind of that row.
                        Message msg = mHandler.obtainMessage(1);
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }

    }

    /**
     * Reads countdownTime from the first condition's params with an int cast; a JSONException
     * makes it return 0. It assumes the condition list is not empty.
     */
    public int getCountdownSecond(Smart Smart) {
        int countdownTime = 0;
        try {
            Condition condition = Smart.getCondition().get(0);
            countdownTime = (int) condition.getParams().get("countdownTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countdownTime;
    }

    /**
     * True only when the first condition is "countdown", the Smart is enabled, and it is a Room,
     * Device or Scene Smart with a non-null action list. An empty action list still counts.
     */
    public boolean isCountDownIng(Smart Smart) {

        List<? extends Action> actions = null;
        if (Smart instanceof RoomSmart) {
            actions = ((RoomSmart) Smart).getActions();
        } else if (Smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) Smart).getActions();
        } else if (Smart instanceof SceneSmart) {
            actions = ((SceneSmart) Smart).getActions();
        }
        boolean isCountDownIng = COUNTDOWN.equals(Smart.getCondition().get(0).getType())
                && Smart.isEnable()
                && actions != null;
        return isCountDownIng;
    }

    /**
     * Checks only the first condition's type, whatever the enable state or actions.
     */
    public boolean isCountDown(Smart Smart) {

        boolean isCountDown = COUNTDOWN.equals(Smart.getCondition().get(0).getType()) ? true : false;

        if (!isCountDown) {
            return false;
        }
        return true;
    }

    /**
     * Returns whole seconds from dateString, read as UTC, to now. It does this by bringing both
     * values to the default zone as strings in the same pattern, then parsing them with one
     * formatter. For example, an enable time of 12:00:00.000Z with now at 12:00:40.5 UTC gives
     * 40500 ms, so 40. The division truncates toward zero, and a ParseException on either later
     * parse leaves the result 0.
     */
    public long calDateDifferent(String dateString, String pattern) {
        //获取当前时间字符串
        Date date = new Date();
        String localTime = new SimpleDateFormat(pattern).format(date);
        //以UTC时区解析字符串为Date类型
        Date timeByDateFormat = null;
        SimpleDateFormat parseToUTC = new SimpleDateFormat(pattern);
        parseToUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            timeByDateFormat = parseToUTC.parse(dateString);
        } catch (ParseException e) {

        }
        //按默认时区格式化为字符串
        SimpleDateFormat cstFmt = new SimpleDateFormat(pattern);
        cstFmt.setTimeZone(TimeZone.getDefault());
        String enableTimeFormat = cstFmt.format(timeByDateFormat);

        Date d1, d2;
        long difference = 0;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            d1 = format.parse(localTime);
            d2 = format.parse(enableTimeFormat);
            difference = d1.getTime() - d2.getTime();
        } catch (ParseException e) {
        }
        return difference / 1000;
    }

    /**
     * Must run before initShowActionsImg; showRoomAction, showDeviceAction and showSceneAction
     * look up slots by index 0 to 4 in this map.
     */
    private void initCircleIconManager(SmartFragmentViewHolder holder) {
        iconMap = new HashMap<>();
        iconMap.put(0, holder.icon_device1);
        iconMap.put(1, holder.icon_device2);
        iconMap.put(2, holder.icon_device3);
        iconMap.put(3, holder.icon_device4);
        iconMap.put(4, holder.icon_device5);
    }

    /**
     * The name is white only when the Smart is enabled and has at least one action; in every other
     * case it is black, matching the background shown by initControlItemBg.
     */
    private void initShowTitle(SmartFragmentViewHolder holder, Smart Smart) {
        holder.smartName.setText(Smart.getName());

        List<? extends Action> actions = null;
        if (Smart instanceof RoomSmart) {
            actions = ((RoomSmart) Smart).getActions();
        } else if (Smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) Smart).getActions();
        } else if (Smart instanceof SceneSmart) {
            actions = ((SceneSmart) Smart).getActions();
        }
        if (actions == null || actions.size() == 0) {
            holder.smartName.setTextColor(smartFragment.getContext().getResources().getColor(R.color.black));
        } else {
            if (Smart.isEnable()) {
                holder.smartName.setTextColor(smartFragment.getContext().getResources().getColor(R.color.white));
            } else {
                holder.smartName.setTextColor(smartFragment.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the card keeps its layout size whether or not the background
     * shows.
     */
    private void initControlItemBg(SmartFragmentViewHolder holder, Smart smart) {
        List<? extends Action> actions = null;
        if (smart instanceof RoomSmart) {
            actions = ((RoomSmart) smart).getActions();
        } else if (smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) smart).getActions();
        } else if (smart instanceof SceneSmart) {
            actions = ((SceneSmart) smart).getActions();
        }
        if (actions == null || actions.size() == 0) {
            holder.smartBg.setVisibility(View.INVISIBLE);
        } else {
            if (smart.isEnable()) {
                holder.smartBg.setVisibility(View.VISIBLE);
            } else {
                holder.smartBg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 分为倒计时和定时
     * 定时有重复模式和单次模式
     *
     * @param holder
     * @param smart
     */

    public void initShowCondition(SmartFragmentViewHolder holder, Smart smart) {
        List<? extends Action> actions = null;
        if (smart instanceof RoomSmart) {
            actions = ((RoomSmart) smart).getActions();
        } else if (smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) smart).getActions();
        } else if (smart instanceof SceneSmart) {
            actions = ((SceneSmart) smart).getActions();
        }

        Condition condition = smart.getCondition().get(0);
        String conditionType = condition.getType();
        switch (conditionType) {
            //倒计时
            case "countdown":
                conditionOfCountdown(holder, smart, actions);
                break;
            //定时
            case "timing":
                conditionOfTiming(holder, smart, actions);
                break;
            default:
                break;
        }

    }

    /***************************************
     * 倒计时 开始
     ****************************************/
    public void conditionOfCountdown(SmartFragmentViewHolder holder, Smart smart, List<? extends Action> actions) {
        if (smart.isEnable() && actions != null) {
            // Index 1 is whole minutes and index 2 the leftover seconds, so 125 gives "2" and "5".
            String countdownMinute = getCountdownTime(smart.getCountDownSecond())[1];
            String countdownSecond = getCountdownTime(smart.getCountDownSecond())[2];

            holder.tvCountdown.setText("倒计时 ");
            holder.countdown.setText(countdownMinute + " 分 " + countdownSecond + " 秒");

            holder.tvCountdown.setTextColor(smartFragment.getResources().getColor(R.color.white));
            holder.countdown.setTextColor(smartFragment.getResources().getColor(R.color.white));
            holder.tvCountdown.setAlpha((float) 0.6);
            holder.countdown.setAlpha((float) 0.6);
            holder.countdown.setVisibility(View.VISIBLE);

            // When the live count reaches zero, device state is refreshed and the card is redrawn
            // as disabled. resetSmartCard calls initShowCondition again, which then takes the
            // non-live branch.
            if (countdownMinute.equals("0") && countdownSecond.equals("0")) {
                RxBus.getInstance().send("REFRESHDEVICES");
                resetSmartCard(holder, smart, false);
            }
        } else {
            // With a saved countdownTime of 0, both entries come back empty. With a JSON error,
            // all three are null.
            String[] countdown = getCountdownTimeOfServerSaved(smart);
            String countdownMinute = countdown[1];
            String countdownSecond = countdown[2];

            // A whole number of minutes drops the seconds part: 120 s shows minutes only, while 90
            // s shows "1" minute and "30" seconds.
            if ("0".equals(countdownSecond)) {
                holder.tvCountdown.setText("倒计时 " + countdownMinute + "分钟");
            } else {
                holder.tvCountdown.setText("倒计时 " + countdownMinute + "分" + countdownSecond + "秒");
            }

            holder.tvCountdown.setTextColor(smartFragment.getResources().getColor(R.color.gray2));
            holder.tvCountdown.setAlpha((float) 1.0);
            holder.countdown.setVisibility(View.GONE);
            if (countdownMinute.equals("0") && countdownSecond.equals("0")) {
                RxBus.getInstance().send("REFRESHDEVICES");
                resetSmartCard(holder, smart, false);
            }
        }
        holder.cl_countdown.setVisibility(View.VISIBLE);

        holder.tvCountdown.setVisibility(View.VISIBLE);
        holder.rate.setVisibility(View.GONE);

        // A Smart with no actions always gets grey full-opacity text, overriding the live styling
        // set above.
        if (actions == null || actions.size() == 0) {
            holder.tvCountdown.setTextColor(smartFragment.getResources().getColor(R.color.gray2));
            holder.tvCountdown.setAlpha((float) 1.0);
        }
    }

    /**
     * Single-shot means the params have no "weekdays" key. Only an enabled single-shot Smart
     * schedules an auto-off at its time. If "time" is missing, the JSONException skips the
     * visibility changes, but the no-actions colour below still applies.
     */
    public void conditionOfTiming(SmartFragmentViewHolder holder, Smart smart, List<? extends Action> actions) {
        try {
            JSONObject params = smart.getCondition().get(0).getParams();
            // 如果场景条件有定时
            String timeString = "";
            //如果为启用状态
            if (smart.isEnable()) {
                timeString = (String) params.get("time");
                if (!params.has("weekdays")) {
                    holder.rate.setText("仅一次 " + DateUtil.UTCToCST(timeString, "HH:mm"));
                    // The UTC time is converted by DateUtil into timingPattern and then read as
                    // GMT+08 by calDateDifferent2 inside onTurnOffBtnAuto.
                    onTurnOffBtnAuto(holder, smart, DateUtil.UTCToCST(timeString, timingPattern));
                } else {
                    getRateOfOnlyOneOrWeekdaysByParseJSON(holder, params, timeString);
                }

                holder.rate.setTextColor(smartFragment.getResources().getColor(R.color.white));
                holder.rate.setAlpha((float) 0.6);
            } else {
                timeString = (String) params.get("time");
                if (!params.has("weekdays")) {
                    holder.rate.setText("仅一次 " + DateUtil.UTCToCST(timeString, "HH:mm"));
                } else {
                    getRateOfOnlyOneOrWeekdaysByParseJSON(holder, params, timeString);
                }

                holder.rate.setTextColor(smartFragment.getResources().getColor(R.color.gray2));
                holder.rate.setAlpha((float) 1.0);
            }

            holder.cl_countdown.setVisibility(View.GONE);
            holder.tvCountdown.setVisibility(View.GONE);
            holder.countdown.setVisibility(View.GONE);
            holder.rate.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As in the countdown branch, no actions forces grey text at full opacity, whatever the
        // enable state.
        if (actions == null || actions.size() == 0) {
            holder.rate.setTextColor(smartFragment.getResources().getColor(R.color.gray2));
            holder.rate.setAlpha((float) 1.0);
        }
    }

    /**
     * Minutes are not capped at 59 and no hour field is filled, so 3725 gives {"3725", "62", "5"}.
     * Zero gives {"0", "0", "0"}, which is what conditionOfCountdown tests for the finished state.
     */
    public String[] getCountdownTime(long seconds) {
        String[] result = new String[3];
        String hour = "";
        String minute = "";
        String second = "";
        if (seconds == 0) {
            hour = String.valueOf(0);
            result[0] = hour;
            result[1] = "0";
            result[2] = "0";
        } else {
            minute = String.valueOf(seconds / 60);
            second = String.valueOf(seconds % 60);

            result[0] = String.valueOf(seconds);
            result[1] = minute;
            result[2] = second;
        }
        return result;
    }

    /**
     * Unlike getCountdownTime, a zero saved time gives empty minute and second strings rather than
     * "0".
     */
    public String[] getCountdownTimeOfServerSaved(Smart smart) {

        String[] result = new String[3];

        String hour = "";
        String minute = "";
        String second = "";
        int countdownSecond = 0;
        try {
            Condition condition = smart.getCondition().get(0);
            countdownSecond = (int) condition.getParams().get("countdownTime");
            if (countdownSecond == 0) {
                hour = String.valueOf(0);
                result[0] = hour;
                result[1] = "";
                result[2] = "";
            } else {
                minute = String.valueOf(countdownSecond / 60);
                second = String.valueOf(countdownSecond % 60);

                result[0] = String.valueOf(countdownSecond);
                result[1] = minute;
                result[2] = second;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***************************************
     * 倒计时 结束
     ****************************************/
    public void initShowActionsImg(SmartFragmentViewHolder holder, Smart smart) {
        Condition condition = smart.getCondition().get(0);
        String conditionType = condition.getType();
        switch (conditionType) {
            //倒计时
            case "countdown":
                holder.smartCondition.setVisibility(View.VISIBLE);
                holder.smartCondition.setImageResource(R.drawable.icon_scence_countdown);
                break;
            //定时
            case "timing":
                holder.smartCondition.setVisibility(View.VISIBLE);
                holder.smartCondition.setImageResource(R.drawable.icon_scence_time);
                break;
            default:
                break;
        }
        if (smart.isEnable()) {
            holder.icon_corre.setImageResource(R.drawable.icon_correlation_s);
            holder.icon_ellipsis.setImageResource(R.drawable.dian_s);
            holder.icon_ellipsis.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.icon_corre.setImageResource(R.drawable.icon_correlation);
            holder.icon_ellipsis.setImageResource(R.drawable.dian_n);
            holder.icon_ellipsis.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (smart instanceof RoomSmart) {
            showRoomAction(holder, ((RoomSmart) smart).getActions());
        } else if (smart instanceof DeviceSmart) {
            showDeviceAction(holder, ((DeviceSmart) smart).getActions());
        } else if (smart instanceof SceneSmart) {
            showSceneAction(holder, ((SceneSmart) smart).getActions());
        } else {
            setNoneActionsBg(holder);
        }
    }

    /**
     * 手动开关按钮
     *
     * @param holder
     * @param smart
     */
    private void initControlItemSwitch(SmartFragmentViewHolder holder, Smart smart) {
        List<? extends Action> actions = null;
        if (smart instanceof RoomSmart) {
            actions = ((RoomSmart) smart).getActions();
        } else if (smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) smart).getActions();
        } else if (smart instanceof SceneSmart) {
            actions = ((SceneSmart) smart).getActions();
        }
        if (actions == null || actions.size() == 0) {
            holder.btnAction.setVisibility(View.GONE);
            holder.txt_action.setVisibility(View.VISIBLE);
        } else {
            holder.btnAction.setVisibility(View.VISIBLE);
            holder.btnAction.setAnimationDuration(0);
            holder.txt_action.setVisibility(View.GONE);
            if (smart.isEnable()) {
                holder.btnAction.setChecked(true);
            } else {
                holder.btnAction.setChecked(false);
            }
        }
    }

    /***********************************************************************************************
     * 重置Smart卡片状态
     * 卡片
     **********************************************************************************************/
    public void resetSmartCard(SmartFragmentViewHolder holder, Smart Smart, boolean isEnable) {
        Smart.setEnable(isEnable);
        if (isEnable) {
            holder.smartName.setTextColor(smartFragment.getResources().getColor(R.color.white));
        } else {
            holder.smartName.setTextColor(smartFragment.getResources().getColor(R.color.black));
        }
        if (isEnable) {
            holder.smartBg.setVisibility(View.VISIBLE);
        } else {
            holder.smartBg.setVisibility(View.INVISIBLE);
        }
        //只显示时间
        initShowCondition(holder, Smart);
        //显示关联背景
        initShowActionsImg(holder, Smart);

        holder.btnAction.setChecked(isEnable);
    }

    /**
     * 针对房间类型的Smart进行处理
     *
     * @param holder
     * @param actions 获取房间信息后进行处理
     */
    private void showRoomAction(SmartFragmentViewHolder holder, List<RoomAction> actions) {
        List<Integer> rooIdList = onRemoveDuplicateRoomId(actions);
        int size = rooIdList.size();
        if (size == 0) {
            setNoneActionsBg(holder);
        } else {
            holder.icon_corre.setVisibility(View.VISIBLE);
            //首先将管理的所有图标设置INVISIBLE
            for (int i = 0; i < 5; i++) {
                ImageView image = iconMap.get(i);
                image.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < size && i < 5; i++) {
                int roomId = rooIdList.get(i);
                ImageView image = iconMap.get(i);
                String url = RoomManager.get().getRoomIcon(roomId);
                Glide.with(TellevanApplication.get()).load(url).into(image);
                image.setVisibility(View.VISIBLE);
            }
            if (size > 5) {
                holder.icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                holder.icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 将行为中重复的房间去掉
     * 同一个房间只显示一个房间的图标
     *
     * @param actions
     * @return
     */
    public List<Integer> onRemoveDuplicateRoomId(List<RoomAction> actions) {
        List<Integer> roomIdList = new ArrayList<>();
        for (RoomAction ra : actions) {
            int roomId = ra.getRoom();
            if (!roomIdList.contains(roomId)) {
                roomIdList.add(roomId);
            }
        }
        return roomIdList;
    }

    /**
     * Hides every icon on the card, including the condition icon.
     */
    private void setNoneActionsBg(SmartFragmentViewHolder holder) {
        holder.icon_device1.setVisibility(View.INVISIBLE);
        holder.icon_device2.setVisibility(View.INVISIBLE);
        holder.icon_device3.setVisibility(View.INVISIBLE);
        holder.icon_device4.setVisibility(View.INVISIBLE);
        holder.icon_device5.setVisibility(View.INVISIBLE);
        holder.icon_corre.setVisibility(View.INVISIBLE);
        holder.icon_ellipsis.setVisibility(View.INVISIBLE);
        holder.smartCondition.setVisibility(View.INVISIBLE);
    }


    /**
     * Same slot layout as showRoomAction, but keyed by distinct device serial and showing the icon
     * for that device's firmware type.
     */
    public void showDeviceAction(SmartFragmentViewHolder holder, List<DeviceAction> actions) {
        List<String> deviceSnList = onRemoveDuplicateDeviceSn(actions);
        int size = deviceSnList.size();
        if (size == 0) {
            setNoneActionsBg(holder);
        } else {
            holder.icon_corre.setVisibility(View.VISIBLE);
            //首先将管理的所有图标设置INVISIBLE
            for (int i = 0; i < 5; i++) {
                ImageView image = iconMap.get(i);
                image.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < size && i < 5; i++) {
                ImageView image = iconMap.get(i);
                String sn = deviceSnList.get(i);
                LightDevice lightDevice = (LightDevice) DeviceDataManager.get().getDeviceInfo(sn).getValue();
                if (lightDevice != null) {
                    int fwType = lightDevice.getFwType();
                    String url = FwTypeUtil.getNormalPngUrlByfwType(fwType);
                    Glide.with(TellevanApplication.get()).load(url).into(image);
                } else {
                    Glide.with(TellevanApplication.get()).clear(image);
                    image.setImageDrawable(null);
                }
                image.setVisibility(View.VISIBLE);
            }
            if (size > 5) {
                holder.icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                holder.icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Deduplicates by String equality and keeps first-seen order; a null serial is kept once.
     */
    public List<String> onRemoveDuplicateDeviceSn(List<DeviceAction> actions) {
        List<String> snList = new ArrayList<>();
        for (DeviceAction da : actions) {
            String sn = da.getDevice();
            if (!snList.contains(sn)) {
                snList.add(sn);
            }
        }
        return snList;
    }

    /**************************************************************************
     * 仅一次的定时Smart到达定时时间后自动关闭卡片
     *****************************************************************************/
    public void onTurnOffBtnAuto(SmartFragmentViewHolder holder, Smart smart, String time) {
        cancelAutoOff(holder);
        long differ = calDateDifferent2(time, timingPattern);
        if (differ > 0) {
            CountDownTimer autoOff = new CountDownTimer(differ, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The map entry is removed before the reset, so a later cancelAutoOff on this
                    // holder finds nothing to cancel.
                    autoOffTimers.remove(holder);
                    resetSmartCard(holder, smart, false);
                }
            };
            autoOffTimers.put(holder, autoOff);
            autoOff.start();
        }
    }

    private void cancelAutoOff(SmartFragmentViewHolder holder) {
        CountDownTimer autoOff = autoOffTimers.remove(holder);
        if (autoOff != null) {
            autoOff.cancel();
        }
    }

    /**
     * 该方法用于获取设置时间与当前时间之间的毫秒差值
     *
     * @param time1
     * @param pattern
     * @return
     */
    public long calDateDifferent2(String time1, String pattern) {
        SimpleDateFormat cstFmt1 = new SimpleDateFormat(pattern);
        cstFmt1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        //获取当前时间
        Date nowTime = new Date(System.currentTimeMillis());

        //以GMT+08解析字符串为Date类型
        Date timeByDateFormat = null;
        SimpleDateFormat cstFmt = new SimpleDateFormat(pattern);
        cstFmt.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            timeByDateFormat = cstFmt.parse(time1);
        } catch (ParseException e) {

        }
        long enableTime = timeByDateFormat.getTime();
        return enableTime - nowTime.getTime();
    }

    /**
     * 定时类勾选里面的周期：每天、工作日或自定义所选的那几天
     *
     * @param holder
     * @param params
     * @param time
     */
    public void getRateOfOnlyOneOrWeekdaysByParseJSON(SmartFragmentViewHolder holder, JSONObject params, String time) {
        JSONArray weekdays = null;
        try {
            weekdays = (JSONArray) params.get("weekdays");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Set<Integer> set = ConditionInfoStore.get().getWeekdayListFromJSONArray(weekdays);
        List<Integer> dayNums = new ArrayList<>(set);
        if (dayNums.size() == 7) {
            holder.rate.setText("每天 " + DateUtil.UTCToCST(time, "HH:mm"));
        } else if (Iterators.elementsEqual(set.iterator(), ConditionInfoStore.get().getWorkdays().iterator())) {
            holder.rate.setText("工作日 " + DateUtil.UTCToCST(time, "HH:mm"));
        } else {
            holder.rate.setText(ConditionInfoStore.get().onDayNumToDayStr(dayNums) + " " + DateUtil.UTCToCST(time, "HH:mm"));
        }

    }

    /**
     * Uses the count of actions directly without removing duplicates, and never shows the
     * ellipsis, however many scene actions there are.
     */
    public void showSceneAction(SmartFragmentViewHolder holder, List<SceneAction> actions) {
        int size = actions.size();
        if (size == 0) {
            setNoneActionsBg(holder);
        }
        // Scene actions show one fixed scene icon in the first slot.
        if (size >= 1) {
            for (int i = 0; i < 5; i++) {
                ImageView image = iconMap.get(i);
                image.setVisibility(View.INVISIBLE);
            }
            holder.icon_ellipsis.setVisibility(View.INVISIBLE);
            holder.icon_corre.setVisibility(View.VISIBLE);
            holder.icon_device1.setImageResource(R.mipmap.icon_room_scene);
            holder.icon_device1.setVisibility(View.VISIBLE);
        }
    }
}
