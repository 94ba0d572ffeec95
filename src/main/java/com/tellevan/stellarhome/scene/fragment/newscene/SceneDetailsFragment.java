/*
 * Detail and edit screen for one scene, which it looks up by sceneId in the view model's scene map
 * each time it needs it. Each resume redraws the background and name and switches between the
 * default-scene and custom-scene controls, while a nested SceneActionsFragment lists the actions.
 * The rename dialog and the background picker change the cached scene object directly, and the
 * server sees those changes only when confirm sends an update. Confirm checks the name, may ask
 * whether to turn off the other lights in the same room, and then updates the scene and finishes.
 * Delete asks first, then removes the scene.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.RestOtherDeviceUtil;
import com.tellevan.stellarhome.util.dialog.CreateSceneDialogView;
import com.tellevan.stellarhome.util.dialog.DelSmartDialogView;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.widget.LoginSuccessDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_scene_add)
public class SceneDetailsFragment extends BaseFragment {
    @BindView(R.id.update_bg)
    ConstraintLayout update_bg;
    @BindView(R.id.txt_title)
    TextView tvSceneName;
    @BindView(R.id.txt_title_default)
    TextView tvSceneNameDefault;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.create_scene_bg)
    ImageView scenceBg;
    /**
     * Reused on each confirm; both lists are created on first use and cleared afterwards.
     */
    List<LightDevice> listLightDevice;
    List<String> listSn;


    /**
     * The scene dialog is built anew on each confirm that has leftover lights, and delSceneDialog
     * on each delete; editableDialogView is built once in userUpdateName.
     */
    CreateSceneDialogView createSceneDialogView;
    DelSmartDialogView delSceneDialog;
    LoginSuccessDialog loginSuccessDialog;
    EditableDialogView editableDialogView;

    SceneViewModel sceneViewModel;

    String sceneId;
    /**
     * sceneId is set here and kept in the arguments, so a recreated fragment gets it back.
     */
    public SceneDetailsFragment(String sceneId) {
        this.sceneId = sceneId;
        Bundle args = new Bundle();
        args.putString("sceneId", sceneId);
        setArguments(args);
    }

    /**
     * Used when the framework recreates the fragment; sceneId then comes back through
     * setArguments.
     */
    public SceneDetailsFragment() {
    }

    /**
     * Copies sceneId whenever arguments are set, so both constructors and a recreated fragment end
     * up with the same id.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.sceneId = args.getString("sceneId");
        }
    }


    @Override
    protected void initViews() {
        // The rename dialog must exist before any title click or confirm can show it.
        userUpdateName();

        initActions();
    }

    /**
     * The cast means this fragment works only inside SceneDetailsActivity, whose mFragmentSwitch
     * places the actions list into cl_recycler.
     */
    private void initActions(){
        ((SceneDetailsActivity) getActivity()).mFragmentSwitch.pushContentFragment(new SceneActionsFragment(sceneId),R.id.cl_recycler);
    }

    @Override
    protected void initViewObservers() {
        //scene is editing
        sceneViewModel.getIsBtnEnable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean postValue) {

                if (postValue) {
                    btn_confirm.setEnabled(true);
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });
    }





    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
        // Runs on every resume, so coming back from the add-operation screen shows the current
        // state of the cached scene.
        initWidget();

    }

    @OnClick(R.id.img_back)
    public void img_back(){
        getActivity().finish();
    }


    @OnClick(R.id.update_bg)
    void createScene(){
        // The current background id and url go to the picker; request code 0 is the one
        // onActivityResult checks for.
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);

        Intent intent = new Intent(getActivity(), BgOfCreateSceneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bg_id",scene.getBackImageId());
        bundle.putString("bg_url", scene.getBackImageUrl());
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }


    @OnClick(R.id.txt_title)
    void txt_title(){
        editableDialogView.show();
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm(){

        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);

        // An empty name, or one still equal to the dialog's title text, reopens the rename dialog
        // instead of saving.
        if (tvSceneName.getText().toString().isEmpty()) {
            editableDialogView.show();
            return;
        }

        if(tvSceneName.getText().toString().equals("场景名称")) {
            editableDialogView.show();
            return;
        }

        if (listSn == null) {
            listSn = new ArrayList<>();
        } else {
            listSn.clear();
        }

        if (listLightDevice == null) {
            listLightDevice = new ArrayList<>();
        } else {
            listLightDevice.clear();
        }

        // 检查当前场景的灯是否在同一房间
        if (scene != null ) {

           // Only a DeviceScene whose lights are in one room, as the view model reports, gets the
           // offer to turn off the other lights.
           if(scene instanceof  DeviceScene && sceneViewModel.WhetherInTheSameRoom(sceneId)) {

               DeviceScene scene1 = (DeviceScene) scene;
                List<DeviceAction> actions = scene1.getActions();
                for (DeviceAction deviceAction : actions) {
                    // Collects the device of each action; RestOtherDeviceUtil uses these to find
                    // the lights the scene does not cover.
                    listSn.add(deviceAction.getDevice());
                }
                List<LightDevice> theRestDevice = RestOtherDeviceUtil.getRestOtherDevice(listSn, actions);
                if (theRestDevice.size() > 0) {
                    // Yes sends the scene after setTheRestDeviceOff has applied the leftover
                    // lights; No sends the scene unchanged.
                    createSceneDialogView = new CreateSceneDialogView(getActivity(), new CreateSceneDialogView.OnSelectClickListener() {
                        @Override
                        public void selectClick() {

                            DeviceScene scene1 = (DeviceScene) scene;
                            executeUpdateScenes(sceneViewModel.setTheRestDeviceOff(scene1, theRestDevice));
                        }

                        @Override
                        public void cancelClick() {
                            executeUpdateScenes(scene);
                        }
                    },
                            "执行这个场景是否需要关闭 " + theRestDevice.get(0).getRoom() + " 内其余灯");
                    createSceneDialogView.show();
                } else {
                    executeUpdateScenes(scene);
                }
            }else {
               // 默认场景名称保持默认标记
               switch (scene.getName()){
                   case "游戏时间":
                   case "会议模式":
                   case "观影模式":
                       scene.setIsDefault(true);
                       break;
               }

               executeUpdateScenes(scene);
           }
        }
    }


    @OnClick(R.id.btn_delete)
    void btn_delete(){
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);
        delSceneDialog = new DelSmartDialogView(getActivity(), new DelSmartDialogView.SelectClickListener() {
            @Override
            public void executeClick() {
                starLoadingView();
                // On success the screen closes; on error only the loading view is hidden.
                sceneViewModel.removeScenes(new DataNetResponse<String>() {
                    @Override
                    public void dataResponse(int code, String message) {
                        stopLoadingView();
                        getActivity().finish();
                    }

                    @Override
                    public void errorResponse(int code, String message) {
                        stopLoadingView();
                    }
                },scene.getId());
            }

            @Override
            public void cancelClick() {
            }
        }, "确定要删除场景 " + scene.getName() + " 吗？", "取消", "确定");
        delSceneDialog.show();
    }

    @OnClick(R.id.ll_create_add_operation)
    void onAddOperationClick() {
        Intent intent = new Intent(getActivity(), SceneAddOperateActivity.class);
        intent.putExtra("sceneId",sceneId);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 0 from createScene together with result code 0, and only when
        // data is present.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("tag");
                SceneBgEntity scene = (SceneBgEntity) bundle.getSerializable("tag");

                // The preview loads the chosen path appended to a fixed asset base URL; the path
                // is then stored on the cached scene and sent only on confirm.
                Glide.with(TellevanApplication.get()).load("https://assets.example/scenes" + scene.getPath()).into(scenceBg);
                Scene scene1 = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);
                scene1.setBackImageUrl(scene.getPath());
            }
        }
    }

    void userUpdateName() {
        // Names are checked with RegexPatternUtil.checkSceneName, and an invalid name shows the
        // scane_error_hint text; an accepted name goes to setName.
        editableDialogView = new EditableDialogView(getContext(), s -> setName(s), "场景名称", "请输入")
                .setRegularkListener(s -> RegexPatternUtil.checkSceneName(s), getString(R.string.scane_error_hint));
    }

    /**
     * Changes the cached scene in the map, not the server; confirm sends it.
     */
    private void setName(String name) {
        tvSceneName.setText(name);
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);
        scene.setName(name);
    }



    /**
     * Does nothing if the id is not in the map. An empty or null url falls back to a bundled
     * drawable for ids 1 to 4, and any other id leaves the image as it is.
     */
    private void initWidget(){
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get(sceneId);
        if (scene != null) {
            if (scene.getBackImageUrl() == null || scene.getBackImageUrl().equals("")) {
                int backImageId = scene.getBackImageId();
                switch (backImageId) {
                    case 1:
                        scenceBg.setImageResource(R.drawable.scence_1);
                        break;
                    case 2:
                        scenceBg.setImageResource(R.drawable.scence_2);
                        break;
                    case 3:
                        scenceBg.setImageResource(R.drawable.scence_3);
                        break;
                    case 4:
                        scenceBg.setImageResource(R.drawable.scence_4);
                        break;
                }
            } else {
                Glide.with(TellevanApplication.get()).load("https://assets.example/scenes" + scene.getBackImageUrl()).into(scenceBg);
            }

            // set name
            if (scene.isDefault()) {
                tvSceneNameDefault.setVisibility(View.VISIBLE);
                tvSceneName.setVisibility(View.GONE);

                update_bg.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_confirm.setVisibility(View.VISIBLE);
            } else {
                tvSceneNameDefault.setVisibility(View.GONE);
                tvSceneName.setVisibility(View.VISIBLE);

                update_bg.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_confirm.setVisibility(View.VISIBLE);
            }
            // Both title views get the name, so switching between them needs no further update.
            tvSceneName.setText(scene.getName());
            tvSceneNameDefault.setText(scene.getName());
        }
    }

    /**
     * Runs autoRepairLightOfWhichOn on the scene before updating it; success closes the screen,
     * and failure shows the mapped error message and keeps the screen open.
     */
    private void executeUpdateScenes(Scene scene) {

        starLoadingView();
        sceneViewModel.autoRepairLightOfWhichOn(scene);
        sceneViewModel.updateScenes(scene,sceneId, new DataNetResponse<Scene>() {
            @Override
            public void dataResponse(int code, Scene data) {
                stopLoadingView();
                getActivity().finish();
            }

            @Override
            public void errorResponse(int code, String message) {
                stopLoadingView();
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(message));
            }
        });
    }
}
