/*
 * Builds a new scene in a temporary entry keyed "temp_scene_id" in the shared scene map, then
 * submits it. initViews hides the delete button, builds the rename dialog and embeds a
 * SceneActionsFragment for that same key, while onAddOperationClick adds operations under the key.
 * The background picker's result is stored as a path. On confirm the name must differ from the
 * placeholder. For device scenes the user may be asked whether to switch off the remaining lights,
 * and then executeAddScenes repairs the scene, submits it and closes the host activity whatever
 * the outcome.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.RestOtherDeviceUtil;
import com.tellevan.stellarhome.util.dialog.CreateSceneDialogView;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_scene_add)
public class AddSceneFragment extends BaseFragment {
    @BindView(R.id.txt_title)
    TextView tvSceneName;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.create_scene_bg)
    ImageView scenceBg;
    /**
     * Relative path of the picked background. It stays null until a background is chosen, and
     * btn_confirm then passes null to setBackImageUrl.
     */
    String result; //选择场景背景时的地址
    String roomName; //房间名
    EditableDialogView editableDialogView;
    CreateSceneDialogView createSceneDialogView;
     SceneViewModel sceneViewModel;

    DeviceDataManager mDeviceDataManager;
    HashSet<Integer> roomIdSet ;
    /**
     * Device serials from the scene's actions, rebuilt on each confirm click by clearing or
     * creating the list.
     */
    List<String> listSn;
    /**
     * The order matters here: editableDialogView must exist before a title tap or a confirm click
     * can call show() on it.
     */
    @Override
    protected void initViews() {

        initWidgets();
        userUpdateName();
        initActions();
    }

    @Override
    protected void initViewObservers() {
        // Keeps the confirm button's enabled state equal to the view model's latest boolean.
        sceneViewModel.getIsBtnEnable().observe(this, aBoolean -> {
            if (aBoolean){
                btn_confirm.setEnabled(true);
            }else {
                btn_confirm.setEnabled(false);
            }
        });
    }

    @OnClick(2131296681)
    public void img_back() {
        getActivity().finish();
    }

    /**
     * Opens the background picker with bg_id 4, so the picker preselects list index 3 (bg_id - 1).
     * Request code 0 is what onActivityResult matches.
     */
    @OnClick(2131297395)
    void createScene() {//修改背景
        Intent intent = new Intent(getActivity(), BgOfCreateSceneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bg_id", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.txt_title)
    void txt_title() {
        editableDialogView.show();
    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        // May be null if the map has no temporary scene, and then nothing is submitted, because
        // the null check comes only after the name check.
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get("temp_scene_id");
        // A title still equal to the placeholder text means no name was entered, so the rename
        // dialog opens instead of submitting.
        if (tvSceneName.getText().toString().equals("场景名称")) {
            editableDialogView.show();
            return;
        }
        if (scene!=null) {
            scene.setName(tvSceneName.getText().toString());
            scene.setIsDefault(false);
            scene.setBackImageUrl(result);
            if (listSn!=null){
                listSn.clear();
            }else {
                listSn=new ArrayList<>();
            }
            if (scene instanceof DeviceScene) {
                List<DeviceAction> actions = ((DeviceScene) scene).getActions();
                for (DeviceAction action : actions) {
                    // One serial per action, so a device used by two actions appears twice.
                    listSn.add(action.getDevice());//获取当前场景操作的所有设备
                }
                // Lights not driven by this scene. When there are any, the prompt names the room
                // of the first one returned.
                List<LightDevice> theRestDevice = RestOtherDeviceUtil.getRestOtherDevice(listSn,actions);//获取其余没有在执行的设备
                if (theRestDevice.size()>0){
                     createSceneDialogView = new CreateSceneDialogView(getActivity(), new CreateSceneDialogView.OnSelectClickListener() {
                        @Override
                        public void selectClick() {
                            // "Select" submits the scene returned by setTheRestDeviceOff, which
                            // receives the scene and the remaining lights.
                            executeAddScenes(sceneViewModel.setTheRestDeviceOff((DeviceScene) scene,theRestDevice));
                        }
                        @Override
                        public void cancelClick() {
                            // "Cancel" submits the scene unchanged.
                            executeAddScenes(scene);
                        }
                    },"执行这个场景是否需要关闭 "+theRestDevice.get(0).getRoom()+" 内其余灯");
                     createSceneDialogView.show();

                }else {
                    executeAddScenes(scene);
                }


            }else {
                executeAddScenes(scene);
            }

        }


    }

    /**
     * Hands the picker screen the same temporary key that btn_confirm and SceneActionsFragment
     * use.
     */
    @OnClick(2131297143)
    void onAddOperationClick() {
        Intent intent = new Intent(getActivity(), SceneAddOperateActivity.class);
        intent.putExtra("sceneId", "temp_scene_id");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns code 0 through its own RESULT_OK field. A plain back press in the
        // picker also yields 0 but with no data, so the null check skips it.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            // The entity sits in a Bundle stored under extra "tag", under key "tag" again, which
            // mirrors BgOfCreateSceneActivity.finishAc.
            Bundle bundle = data.getBundleExtra("tag");
            SceneBgEntity sceneBgEntity = (SceneBgEntity) bundle.getSerializable("tag");
            Glide.with(TellevanApplication.get()).load("https://scene-assets.example/scenes"+sceneBgEntity.getPath()).into(scenceBg);
            // Only the relative path is kept; the full address is built for display alone.
            result = sceneBgEntity.getPath();
         }
    }

    /**
     * The dialog writes accepted text into the title view, and attaches
     * RegexPatternUtil.checkSceneName as its validator with scane_error_hint as the message.
     */
    void userUpdateName() {
        editableDialogView = new EditableDialogView(getContext(), s -> {
            tvSceneName.setText(s);

        }, getString(R.string.scane_name_title), getString(R.string.please_input))
                .setRegularkListener(RegexPatternUtil::checkSceneName, getString(R.string.scane_error_hint));
    }

    private void initWidgets() {
        btn_delete.setVisibility(View.GONE);
    }

    private void initActions() {
        // The cast requires the host to be AddSceneActivity; any other host throws
        // ClassCastException here.
        AddSceneActivity addSceneActivity = (AddSceneActivity) getActivity();
        addSceneActivity.mFragmentSwitch.pushContentFragment(new SceneActionsFragment("temp_scene_id"), R.id.cl_recycler);
    }

    private void executeAddScenes(Scene scene){
        // Runs before addScenes so the submitted scene already carries the repaired light states.
        sceneViewModel.autoRepairLightOfWhichOn(scene);//在场景创建前自动修复开关为开但是属性为开的灯
        // Both callbacks finish the host activity, so the screen closes on success and failure
        // alike, and the error code is not shown.
        sceneViewModel.addScenes(scene, new DataNetResponse<Scene>() {
            @Override
            public void errorResponse(int code, String errorMs) {
                getActivity().finish();
            }
            @Override
            public void dataResponse(int code, Scene s) {
                getActivity().finish();
            }
        });
    }

    private boolean WhetherInTheSameRoom(){
        mDeviceDataManager =DeviceDataManager.get();//获取设备列表
        if (roomIdSet ==null){
            roomIdSet=new HashSet<>();
        }else if (roomIdSet.size()!=0){
            roomIdSet.clear();
        }
        Scene scene = sceneViewModel.getSceneListMapLiveData().getValue().get("temp_scene_id");
        if (scene instanceof DeviceScene) {
            final List<DeviceAction> actions = ((DeviceScene) scene).getActions();
            for (int i = 0; i < actions.size(); i++) {
                String deviceSn=actions.get(i).getDevice();
                MutableLiveData<TellevanDevice> mutableLiveData=mDeviceDataManager.getDeviceInfo(deviceSn);
                if (mutableLiveData!=null) {
                    TellevanDevice device = mutableLiveData.getValue();
                    roomIdSet.add(device.getRoomId());
                }
             }
            if (roomIdSet.size()==1) {//如果只有一个元素，则所有灯在同一个房间
                String deviceSn=actions.get(0).getDevice();
                MutableLiveData<TellevanDevice> mutableLiveData=mDeviceDataManager.getDeviceInfo(deviceSn);
                if (mutableLiveData!=null) {
                    final TellevanDevice device = mutableLiveData.getValue();
                    MutableLiveData<List<MutableLiveData<TellevanDevice>>> page = mDeviceDataManager.getRoomDeviceList(device.getRoomId());
                    if (page.getValue().size() == 1) {//如果房间只有一个灯，那么不需要修改属性，因为没有其余灯
                        return false;
                    }
                }
                return true;
             }
        }
        return false;
    }
}
