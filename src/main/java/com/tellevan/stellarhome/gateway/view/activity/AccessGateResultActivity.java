/*
 * Shows the result of pairing a gateway. In onCreate it picks success or failure at random, then
 * sets the title text, the result icon and the matching fragment in R.id.fg_content to fit. The
 * icon and title views are bound by id before these fields are read.
 */
package com.tellevan.stellarhome.gateway.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.gateway.view.fragment.AccessGateFailureFragment;
import com.tellevan.stellarhome.gateway.view.fragment.AccessGateSuccessFragment;

/**
 * 网关配对结果界面
 */
@ViewInject(rootLayoutId = R.layout.activity_access_result_gate)
public class AccessGateResultActivity extends BaseActivity {

    @BindView(R.id.icon_result)
    ImageView icon_result;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initViews() {
        setDarkTheme(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // (int)(Math.random()*100) is an integer from 0 to 99, and only 61 to 99 pass, so 39 of
        // 100 values lead to success. For example, 0.75 gives 75 and success, while 0.6 gives 60
        // and failure.
        if((int)(Math.random()*100)>60) {
            tv_title.setText("连接成功");
            // View.setBackground(Drawable) only exists from API 16 on, so on older devices the
            // icon keeps its layout background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                icon_result.setBackground(getResources().getDrawable((R.drawable.icon_add_success_small)));
            }
            // The title, the icon and the fragment come from the same branch, so they always agree
            // with each other.
            mFragmentSwitch.pushContentFragment(new AccessGateSuccessFragment(), R.id.fg_content);

        }else{
            tv_title.setText("连接失败");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                icon_result.setBackground(getResources().getDrawable((R.drawable.icon_add_failure_small)));
            }
            mFragmentSwitch.pushContentFragment(new AccessGateFailureFragment(), R.id.fg_content);

        }

    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.tb_gate_back)
    void onBack(){
        finish();
    }
}
