/*
 * Lets the user pick a countdown of 1 to 60 minutes and writes it back as a smart entry's only
 * condition. On start it reads the entity id and fills the wheel. It then seeds the selection
 * either from the shared ConditionInfoStore (the "empty_smart_id" case) or from the first
 * condition of the stored Smart. mCountDown holds the choice as 60 times the minute count. On
 * confirm it becomes a Condition, which is posted to ConditionInfoStore and also, inside the
 * Smart, to the view model's map.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.RxBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.fragment_smart_add_countdown)
public class AddConditionCountdownActivity extends BaseActivity  {

    @BindView(R.id.wheelview)
    WheelView wheelView;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;

    TimePickerView pvTimeDialogView;

    String smartId;

    SmartViewModel smartViewModel;

    Condition condition;

    /**
     * Starts at 60, matching the first wheel item, so confirming without touching the wheel gives
     * 60.
     */
    int mCountDown = 60;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // The wheel's adapter must be set before initWidgetStatus calls setCurrentItem, and
        // smartId must be read before it is compared, hence this order.
        initTimerPopup();
        getIntents();
        initWidgetStatus();
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    void addDevice(){
        // AddConditionActivity listens for this string and finishes too; finish() only schedules
        // closing, so the rest of this method still runs.
        RxBus.getInstance().send("smart_add_condition");
        finish();
        MutableLiveData<LinkedHashMap<String, Smart>> listMapLiveData = smartViewModel.getSmartListMapLiveData();
        LinkedHashMap<String, Smart> map = listMapLiveData.getValue();
        Smart smart = map.get(smartId);
        // An id missing from the map, such as "empty_smart_id", gets a fresh Smart built from an
        // empty JSONObject, which is then stored under that id.
        if (smart == null) smart = new Smart(new JSONObject());

        Condition condition = new Condition(this.mCountDown);
        List<Condition> conditionList = new ArrayList<>();
        conditionList.add(condition);

        // Replaces any existing conditions with a one-element list.
        smart.setCondition(conditionList);
        ConditionInfoStore.get().getConditionLiveData().postValue(condition);
        map.put(smartId, smart);
        listMapLiveData.postValue(map);
    }

    @OnClick(R.id.iv_activity_back)
    void back(){
        finish();
    }

    private void initTimerPopup() {
        //设置是否循环滚动
        wheelView.setCyclic(false);
        List<String> list = new ArrayList<String>();
        for (int i = 1; i < 61; i++) {
            list.add(i + "分钟");
        }
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        // 选中Item后的监听事件
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is "1分钟", so index 4 gives 60 * 5 = 300.
                AddConditionCountdownActivity.this.mCountDown = 60 * (index + 1);
            }
        });
    }

    private void getIntents(){
        smartId = getIntent().getStringExtra("EntityId");
    }


    private void initWidgetStatus(){
        // Requires the "EntityId" extra, since smartId is dereferenced here.
        if (smartId.equals("empty_smart_id")) {
            this.condition = ConditionInfoStore.get().getConditionLiveData().getValue();
        } else {
            Map<String, Smart> smartMap = smartViewModel.getSmartListMapLiveData().getValue();
            Smart smart = smartMap.get(smartId);
            condition = smart.getCondition().get(0);
            ConditionInfoStore.get().getConditionLiveData().postValue(condition);
        }

        if (this.condition != null) {
            if (this.condition == null || !this.condition.getType().equals("countdown")) {
                wheelView.setCurrentItem(0);
                mCountDown = 60;
            } else {
                try {
                    // countdownTime must be an Integer; a value of 300 gives 300 / 60 = 5, which
                    // is wheel index 4, and mCountDown becomes 300 again.
                    int minuteIndex = ((Integer) this.condition.getParams().get("countdownTime")).intValue() / 60;
                    minuteIndex--;
                    wheelView.setCurrentItem(minuteIndex);
                    mCountDown = 60 * (minuteIndex + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
