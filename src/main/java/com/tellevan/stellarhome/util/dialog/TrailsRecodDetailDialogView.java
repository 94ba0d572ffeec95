/*
 * Bottom-anchored dialog that shows a radar drawing together with the date and time range of one
 * selected trail record. onCreate sizes the window and calls initLadarView, which binds the views
 * and starts the radar view. resetDraw forwards point lists to that view. setDateShow reads the
 * entry at the index set by setPosition, so setPosition must be called first. setDateShow and
 * resetDraw do nothing until onCreate has found their views.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.device.detail.light.fragment.LadarView;
import com.tellevan.stellarhome.util.StringUtil;

import java.util.List;

public class TrailsRecodDetailDialogView extends Dialog implements View.OnClickListener {


    private Context context;

    private TextView date,time;
    private ImageView tv_close;
    private int position;

    private LadarView ladarView;
    public TrailsRecodDetailDialogView(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置居下，充满宽度
        setContentView(R.layout.dialog_trails_recod_details_item);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        setCanceledOnTouchOutside(true);
        //初始化
        initLadarView();
    }


    private void initLadarView(){
        tv_close = findViewById(R.id.tv_close);
        // The method reference routes the close icon to this dialog's onClick, which dismisses
        // only for the tv_close id.
        tv_close.setOnClickListener(this::onClick);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        ladarView = findViewById(R.id.ladarView);
        // The radar view is started once, as soon as it is bound in onCreate.
        ladarView.start();
    }

    public void resetDraw(List<RadarVo> radarVoList){
        if(ladarView!=null){
            ladarView.resetDraw(radarVoList);
        }
    }
    public void setPosition(int position){
        this.position = position;
    }

    public void setDateShow(String month,String day,List<String> timeList ){
        if(date!=null){

            date.setText(month+"月"+day+"号");
            // position selects the start time; it defaults to 0 when setPosition was never called.
            String temp = timeList.get(position);

            // Characters 3–4 of the entry are parsed as a number, incremented and passed to
            // StringUtil.zeroFormat with width 2. For example "08:05" gives minute 5 + 1 = 6.
            // Minute 60 carries into the hour, so "08:59" gives "09:00".
            int endMinutes = Integer.valueOf(temp.substring(0,2)) * 60 + Integer.valueOf(temp.substring(3,5)) + 1;
            String endStr = StringUtil.zeroFormat(endMinutes % 60,2,true);
            // The hour wraps modulo 24, so 23:59 gives 1440 minutes, which becomes hour 0 and
            // minute 0, that is 00:00. The separator character at index 2 of the entry is reused
            // between hour and minute.
            String endTemp = StringUtil.zeroFormat(endMinutes / 60 % 24,2,true) + temp.substring(2,3) + endStr;
            // The label reads start-end, for example 08:05-08:06.
            time.setText(temp + "-" +endTemp);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_close){
            dismiss();
        }
    }
}
