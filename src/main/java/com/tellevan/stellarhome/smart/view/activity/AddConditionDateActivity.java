/*
 * Multi-select screen for days, where index 0 is the "day" row and 1 to 6 are the rows named one
 * to six. list holds the selected values as strings; each row's click handler flips its icon
 * between radio_select and radio_normal and adds or removes its string. The preselection comes
 * from the "days" intent extra. The selection goes back to the caller as an Integer list under
 * "AddConditionDate" with RESULT_OK. Confirm does this only if at least one entry is selected;
 * back returns whatever is selected.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.activity_date_custom)
public class AddConditionDateActivity extends BaseActivity {

    /**
     * Keeps click order, not day order: tapping six then one yields ["6", "1"] and a result of [6,
     * 1].
     */
    List<String> list = new ArrayList<>();
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.iv_six)
    ImageView iv_six;
    @BindView(R.id.iv_day)
    ImageView iv_day;
    @BindView(R.id.one)
    ConstraintLayout one;
    @BindView(R.id.two)
    ConstraintLayout two;
    @BindView(R.id.three)
    ConstraintLayout three;
    @BindView(R.id.four)
    ConstraintLayout four;
    @BindView(R.id.five)
    ConstraintLayout five;
    @BindView(R.id.six)
    ConstraintLayout six;
    @BindView(R.id.day)
    ConstraintLayout day;

    /**
     * Keyed 0 to 6 by initManager, so a day index finds its row views.
     */
    Map<Integer,ImageView> mapImageView = new HashMap<>();
    Map<Integer,ConstraintLayout> mapLayout = new HashMap<>();

    SmartViewModel smartViewModel;


    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(false);
        setTitle("自定义");
        // initManager must fill the maps before initStatus looks icons up by index.
        initManager();
        initStatus();
        smartViewModel.getSmartListMapLiveData();
    }

    private void initManager() {
        ImageView[] mImageViews = {iv_day,iv_one, iv_two, iv_three, iv_four, iv_five, iv_six};
        ConstraintLayout[] mConstraintLayouts = {day,one, two, three, four, five, six};

        // Both arrays list the "day" views first, so key 0 is the day row, matching the "0" string
        // its toggle uses.
        for (int i = 0; i <7 ; i++) {
            mapImageView.put(i,mImageViews[i]);
            mapLayout.put(i,mConstraintLayouts[i]);
        }
    }

    private void initStatus() {
        ArrayList<Integer> day = getIntent().getIntegerArrayListExtra("days");
        if (day!=null) {
            // Each incoming value must be 0 to 6, since it keys mapImageView directly. The string
            // added is the value ConditionInfoStore's getMapDays() holds for that index, not the
            // index itself.
            for (Integer day1 : day) {
                mapImageView.get(day1).setImageResource(R.drawable.radio_select);
                list.add(String.valueOf(ConditionInfoStore.get().getMapDays().get(day1)));
            }
        }
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    public void onBackPressed() {

        ArrayList<Integer> arrayList = new ArrayList<>();
        // Each entry is parsed back to an Integer, so list must hold only numeric strings.
        for (String string:list){
            arrayList.add(Integer.valueOf(string));
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike btn_confirm, back returns RESULT_OK even with an empty selection.
        bundle.putIntegerArrayList("AddConditionDate",arrayList);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @OnClick(R.id.one)
    void one(){
        if (list.contains("1")){
            iv_one.setImageResource(R.drawable.radio_normal);
            // The remove(Object) overload applies because the argument is a String, so the value
            // is removed rather than an index.
            list.remove("1");
        }else {
            iv_one.setImageResource(R.drawable.radio_select);
            list.add("1");
        }
    }
    @OnClick(R.id.two)
    void two(){
        if (list.contains("2")){
            iv_two.setImageResource(R.drawable.radio_normal);
            list.remove("2");
        }else {
            iv_two.setImageResource(R.drawable.radio_select);
            list.add("2");

        }
    }
    @OnClick(R.id.three)
    void three(){
        if (list.contains("3")){
            iv_three.setImageResource(R.drawable.radio_normal);
            list.remove("3");
        }else {
            iv_three.setImageResource(R.drawable.radio_select);
            list.add("3");
        }
    }
    @OnClick(R.id.four)
    void four(){
        if (list.contains("4")){
            iv_four.setImageResource(R.drawable.radio_normal);
            list.remove("4");
        }else {
            iv_four.setImageResource(R.drawable.radio_select);
            list.add("4");

        }
    }
    @OnClick(R.id.five)
    void five(){
        if (list.contains("5")){
            iv_five.setImageResource(R.drawable.radio_normal);
            list.remove("5");
        }else {
            iv_five.setImageResource(R.drawable.radio_select);
            list.add("5");
        }
    }
    @OnClick(R.id.six)
    void six(){
        if (list.contains("6")){
            iv_six.setImageResource(R.drawable.radio_normal);
            list.remove("6");
        }else {
            iv_six.setImageResource(R.drawable.radio_select);
            list.add("6");
        }
    }
    @OnClick(R.id.day)
    void day(){
        if (list.contains("0")){
            iv_day.setImageResource(R.drawable.radio_normal);
            list.remove("0");
        }else {
            iv_day.setImageResource(R.drawable.radio_select);
            list.add("0");
        }
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm(){
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (String string:list){
            arrayList.add(Integer.valueOf(string));
        }
        // An empty selection leaves the activity open and shows a toast, and no result is set.
        if (list.size()!=0){

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("AddConditionDate",arrayList);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            ToastUtils.showToast(this,"请选择一个日期");
        }
    }
}
