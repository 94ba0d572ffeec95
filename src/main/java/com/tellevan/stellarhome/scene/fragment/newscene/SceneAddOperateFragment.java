/*
 * Offers three ways to add an operation to a scene as three cards, and enables or greys them out
 * depending on what the scene already holds. initViews reads the sceneId argument and looks the
 * scene up through sceneViewModel. When the scene is a DeviceScene or RoomScene that already has
 * actions, only the matching card stays at full opacity with the arrow icon; the others get 0.3
 * alpha and the other icon. The three flags set there decide in controlRoom and controlDevice
 * whether to open a selection screen carrying sceneId or to show a toast.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.LinkedHashSet;

@ViewInject(rootLayoutId = R.layout.fragment_smart_add_action)
public class SceneAddOperateFragment extends BaseFragment {

    /**
     * Source of the scene lookup and of the shared checked-device set; it is dereferenced in
     * initViews, so it must be set before then.
     */
    SceneViewModel sceneViewModel;
    /**
     * Read from the "sceneId" argument in initViews and passed on to both selection activities.
     */
    String sceneId;

    /**
     * The three cards pair with the three flags in the branches below: the first with
     * isSceneAvaliable, the second with isRoomAvaliable, the third with isDeviceAvaliable.
     */
    @BindView(R.id.item_layout_1)
    CardView itemLayout1;
    @BindView(R.id.item_layout_2)
    CardView itemLayout2;
    @BindView(R.id.item_layout_3)
    CardView itemLayout3;

    /**
     * Each icon belongs to the card with the same number and switches between the arrow for an
     * enabled option and the other drawable for a disabled one.
     */
    @BindView(R.id.goto_icon_1)
    ImageView gotoIcon1;
    @BindView(R.id.goto_icon_2)
    ImageView gotoIcon2;
    @BindView(R.id.goto_icon_3)
    ImageView gotoIcon3;

    /**
     * The flags start true, so if initViews finds no scene, both click handlers open their
     * selection screens.
     */
    Boolean isSceneAvaliable = true;
    Boolean isRoomAvaliable = true;
    Boolean isDeviceAvaliable = true;


    @Override
    protected void initViews() {

        // The first card is hidden for every scene; the alpha and icon set on it below only show
        // if it is made visible again.
        itemLayout1.setVisibility(View.GONE);

        // getArguments() must not be null, so the fragment needs a Bundle; a missing "sceneId" key
        // gives null, which is passed to the lookup.
        sceneId = getArguments().getString("sceneId");
        Scene scene = sceneViewModel.getSceneBySceneId(sceneId);
        if(scene != null){
            // listSize stays 0 for a scene that is neither a DeviceScene nor a RoomScene, which
            // sends it to the all-enabled branch.
            int listSize = 0;
            if(scene instanceof DeviceScene){
                listSize = ((DeviceScene) scene).getActions().size();
            }else if(scene instanceof RoomScene){
                listSize = ((RoomScene) scene).getActions().size();
            }

            // Example: a DeviceScene with 2 actions gives listSize 2, so only the third card keeps
            // alpha 1 and the arrow, and only isDeviceAvaliable stays true. A DeviceScene with 0
            // actions falls through to the last branch.
            if(scene instanceof DeviceScene && listSize > 0){
                isSceneAvaliable = false;
                isRoomAvaliable = false;
                isDeviceAvaliable = true;

                itemLayout1.setAlpha(0.3f);
                itemLayout2.setAlpha(0.3f);
                itemLayout3.setAlpha(1.0f);

                gotoIcon1.setImageResource(R.drawable.icon_look);
                gotoIcon2.setImageResource(R.drawable.icon_look);
                gotoIcon3.setImageResource(R.drawable.icon_gray_right_arrow);
            }else if(scene instanceof RoomScene && listSize > 0){
                isSceneAvaliable = false;
                isRoomAvaliable = true;
                isDeviceAvaliable = false;

                itemLayout1.setAlpha(0.3f);
                itemLayout2.setAlpha(1f);
                itemLayout3.setAlpha(0.3f);

                gotoIcon1.setImageResource(R.drawable.icon_look);
                gotoIcon2.setImageResource(R.drawable.icon_gray_right_arrow);
                gotoIcon3.setImageResource(R.drawable.icon_look);

            }else{
                // Reached for an empty action list or another scene type; every option stays
                // enabled.
                isSceneAvaliable = true;
                isRoomAvaliable = true;
                isDeviceAvaliable = true;

                itemLayout1.setAlpha(1f);
                itemLayout2.setAlpha(1f);
                itemLayout3.setAlpha(1f);

                gotoIcon1.setImageResource(R.drawable.icon_gray_right_arrow);
                gotoIcon2.setImageResource(R.drawable.icon_gray_right_arrow);
                gotoIcon3.setImageResource(R.drawable.icon_gray_right_arrow);
            }
        }
    }

    /**
     * Nothing is observed here; all state comes from the single lookup in initViews.
     */
    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dark theme is applied again each time the fragment returns
        // to the foreground.
        setDarkTheme(true);
    }

    @OnClick(R.id.img_back)
    void img_back(){
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

//    选择房间控制
    @OnClick(R.id.control_room)
    void controlRoom() {
        // The order of checks picks the toast: for a DeviceScene with actions the flags are scene
        // false, room false, device true, so the device-operation message is shown.
        if (isRoomAvaliable) {
            Intent intent = new Intent(getActivity(), SelectRoomActivity.class);
            intent.putExtra("sceneId", sceneId);
            startActivity(intent);
        } else if (isSceneAvaliable) {
            ToastUtils.showToast(getActivity(), "请删除场景操作后添加");
        } else if (isDeviceAvaliable) {
            ToastUtils.showToast(getActivity(), "请删除设备操作后添加");
        }
    }

//    选择设备控制
    @OnClick(R.id.control_device)
    void controlDevice() {
        // For a RoomScene with actions the flags are scene false, room true, device false, so this
        // falls to the room-operation message.
        if (isDeviceAvaliable) {
            // The shared selection is cleared before the device picker opens, so the picker starts
            // with nothing checked.
            initDeviceChecked();
            Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
            intent.putExtra("sceneId",sceneId);
            intent.putExtra("tag","0");
            startActivity(intent);
        } else if (isSceneAvaliable) {
            ToastUtils.showToast(getActivity(), "请删除场景操作后添加");
        } else if (isRoomAvaliable) {
            ToastUtils.showToast(getActivity(), "请删除房间操作后添加");
        }
    }

    /**
     * Empties the checked-device set held by sceneViewModel, creating a new set if the LiveData
     * has no value, then reposts it. The existing set is cleared in place, so anyone holding that
     * instance sees it empty at once. postValue reaches observers later on the main thread.
     */
    private void initDeviceChecked() {
        LinkedHashSet<String> snSet = sceneViewModel.getCheckedDeviceSnSet().getValue();
        if (snSet == null) {
            snSet = new LinkedHashSet<>();
        }
        if (snSet.size() != 0) {
            snSet.clear();
        }
        sceneViewModel.getCheckedDeviceSnSet().postValue(snSet);
    }


}
