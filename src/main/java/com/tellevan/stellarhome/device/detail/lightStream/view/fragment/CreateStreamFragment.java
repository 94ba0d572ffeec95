/*
 * Builds the stream-creation form: two spinners set how the stream runs and what the light does
 * afterwards, a RecyclerView is handed to an observer, and an add action opens a three-choice
 * dialog. initViewObservers wires these parts in order: it subscribes a
 * CreateStreamFragmentObserver to the view model's mLightStatus, requests the stream list, fills
 * both spinners and builds the dialog. The fragment is passed to that observer as its
 * IDataClickListener. Each dialog choice opens LightStreamIncreaseActivity with a matching Tag.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.detail.lightStream.observe.CreateStreamFragmentObserver;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamIncreaseActivity;
import com.tellevan.stellarhome.device.detail.lightStream.viewmodel.CreateStreamViewModel;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;
import com.tellevan.stellarhome.util.dialog.IOS3ItemDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_create_stream)
public class CreateStreamFragment extends BaseFragment implements IDataClickListener<SmartItemEntity> {

    @BindView(R.id.img_back)
    ConstraintLayout img_back;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Raw ArrayAdapter fields; adapterN backs spinnerN and holds the strings from data_listN.
     */
    ArrayAdapter adapter1;
    ArrayAdapter adapter2;
    List<String> data_list1;
    List<String> data_list2;
    CreateStreamViewModel createStreamViewModel;
    /**
     * Assigned in initPopup, so onDataClickListener can show it only after initViewObservers has
     * run.
     */
    IOS3ItemDialogView mIOS3ItemDialogView;

    public CreateStreamFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        // Passing this fragment as the observer's click listener lets list-item clicks reach
        // onDataClickListener.
        createStreamViewModel.mLightStatus.observe(this, new CreateStreamFragmentObserver(recycleview, this));
        createStreamViewModel.requestCreateStreamList();
        initSpinner1();
        initSpinner2();
        initPopup();
    }

    @Override
    public void onDataClickListener(View view, SmartItemEntity item) {
        // Null items are ignored. Only the cl_add_stream view reacts, by showing the add dialog;
        // clicks on any other view ID do nothing.
        if (item != null) {
            switch (view.getId()) {
                case R.id.cl_add_stream:
                    mIOS3ItemDialogView.show();
                    break;
            }
        }
    }

    /**
     * Finishes the whole host activity rather than popping this fragment, which leaves the create
     * screen.
     */
    @OnClick(R.id.img_back)
    void onBack(){
        getActivity().finish();
    }

    /**
     * Index 0 means run once and index 1 means run in a loop. The list is rebuilt on every call,
     * so a repeat call replaces the adapter instead of adding duplicate entries.
     */
    public void initSpinner1() {
        data_list1 = new ArrayList<>();
        data_list1.add("执行一次");
        data_list1.add("循环执行");
        //适配器
        adapter1 = new ArrayAdapter<> (getActivity(), android.R.layout.simple_spinner_item, data_list1);
        //设置样式
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner1.setAdapter(adapter1);
    }

    /**
     * Three choices for after the stream: index 0 turns the light off, 1 restores the state from
     * before the stream, and 2 keeps the state at which the stream stopped.
     */
    public void initSpinner2() {
        data_list2 = new ArrayList<>();
        data_list2.add("关闭灯光");
        data_list2.add("恢复流光前状态");
        data_list2.add("保持流光停止状态");
        //适配器
        adapter2 = new ArrayAdapter<> (getActivity(), android.R.layout.simple_spinner_item, data_list2);
        //设置样式
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner2.setAdapter(adapter2);
    }

    private void initPopup() {
        // Dialog labels keyed name1 to name3: add brightness, add colour and add colour
        // temperature.
        Map<String, String> map = new HashMap<>();
        map.put("name1", "添加亮度");
        map.put("name2", "添加色彩");
        map.put("name3", "添加色温");

        // Each of the three callbacks builds an explicit Intent for LightStreamIncreaseActivity
        // and puts a Tag string in a Bundle. The values bright, color and cct must stay equal to
        // that activity's switch cases, or it pushes no fragment.
        mIOS3ItemDialogView = new IOS3ItemDialogView(getActivity(), map, new IOS3ItemDialogView.SelectClickListener() {
            @Override
            public void setBrightClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LightStreamIncreaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Tag", "bright");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void setColorClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LightStreamIncreaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Tag", "color");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void setCCTClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LightStreamIncreaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Tag", "cct");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
