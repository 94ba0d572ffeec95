/*
 * Menu of three operation kinds, scene, room and device, in which only the kinds compatible with
 * the existing operation can be opened. initViews reads the arguments AddOperateActivity set, and
 * judgeAvailable turns the operation type into three availability flags plus full or dimmed rows.
 * A row click either starts the matching selection screen under its own request code or shows a
 * toast naming the kind that blocks it. onActivityResult tags the returned intent with type,
 * passes certain result codes on to the host activity and closes it.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.constant.interfaces.OperateTypeEnum;
import com.tellevan.stellarhome.constant.interfaces.TransferCallback;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.LinkedHashSet;

@ViewInject(rootLayoutId = R.layout.fragment_smart_add_action)
public class AddOperateFragment extends BaseFragment {

    @BindView(R.id.item_layout_1)
    CardView itemLayout1;
    @BindView(R.id.item_layout_2)
    CardView itemLayout2;
    @BindView(R.id.item_layout_3)
    CardView itemLayout3;
    @BindView(R.id.goto_icon_1)
    ImageView gotoIcon1;
    @BindView(R.id.goto_icon_2)
    ImageView gotoIcon2;
    @BindView(R.id.goto_icon_3)
    ImageView gotoIcon3;
    /**
     * Flags start true, so every row is usable until judgeAvailable narrows them; the click
     * handlers test them in a fixed order to pick a toast.
     */
    Boolean isSceneAvaliable = true;
    Boolean isDeviceAvaliable = true;
    Boolean isRoomAvaliable = true;
    SmartViewModel smartViewModel;
    OperateTypeEnum operateTypeEnum;
    GroupDeviceEnum groupDeviceEnum;
    TransferCallback transferCallback;
    String roomType;
    String checkedSceneId;

    /**
     * The framework re-creates fragments through this constructor, which leaves transferCallback
     * null.
     */
    public AddOperateFragment() {
    }

    public AddOperateFragment(TransferCallback transferCallback) {
        this.transferCallback=transferCallback;
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        // getArguments must be non-null here, which holds when the fragment is created as
        // AddOperateActivity does; any missing key reads as null.
        roomType=getArguments().getString("ROOMTYPE");
        checkedSceneId=getArguments().getString(IntentExtraKey.CHECKEDSCENEID);
        groupDeviceEnum = (GroupDeviceEnum) getArguments().getSerializable(IntentExtraKey.GROUPDEVICECALLBACK);
        operateTypeEnum = (OperateTypeEnum) getArguments().getSerializable("OPERATIONTYPE");

        judgeAvailable(operateTypeEnum);
    }

    /**
     * For scene, device or room exactly one flag stays true, and for none or null all three do;
     * the row at full alpha with the arrow icon is the open one, so item 1 goes with scene, item 2
     * with room and item 3 with device. Example: device leaves only isDeviceAvaliable true, sets
     * items 1 and 2 to alpha 0.3 with the look icon and keeps item 3 at 1.0. A constant not listed
     * here leaves flags and views unchanged.
     */
    private void judgeAvailable(OperateTypeEnum operateTypeEnum) {
        if (operateTypeEnum != null) {
            switch (operateTypeEnum) {
                case none:
                    isDeviceAvaliable = true;
                    isSceneAvaliable = true;
                    isRoomAvaliable = true;
                    itemLayout1.setAlpha(1.0f);
                    itemLayout2.setAlpha(1.0f);
                    itemLayout3.setAlpha(1.0f);
                    gotoIcon1.setImageResource(R.drawable.icon_gray_right_arrow);
                    gotoIcon2.setImageResource(R.drawable.icon_gray_right_arrow);
                    gotoIcon3.setImageResource(R.drawable.icon_gray_right_arrow);
                    break;
                case scene:
                    isDeviceAvaliable = false;
                    isSceneAvaliable = true;
                    isRoomAvaliable = false;
                    itemLayout1.setAlpha(1.0f);
                    itemLayout2.setAlpha(0.3f);
                    itemLayout3.setAlpha(0.3f);
                    gotoIcon1.setImageResource(R.drawable.icon_gray_right_arrow);
                    gotoIcon2.setImageResource(R.drawable.icon_look);
                    gotoIcon3.setImageResource(R.drawable.icon_look);
                    break;
                case device:
                    isDeviceAvaliable = true;
                    isSceneAvaliable = false;
                    isRoomAvaliable = false;
                    itemLayout1.setAlpha(0.3f);
                    itemLayout2.setAlpha(0.3f);
                    itemLayout3.setAlpha(1.0f);
                    gotoIcon1.setImageResource(R.drawable.icon_look);
                    gotoIcon2.setImageResource(R.drawable.icon_look);
                    gotoIcon3.setImageResource(R.drawable.icon_gray_right_arrow);
                    break;
                case room:
                    isDeviceAvaliable = false;
                    isSceneAvaliable = false;
                    isRoomAvaliable = true;
                    itemLayout1.setAlpha(0.3f);
                    itemLayout2.setAlpha(1.0f);
                    itemLayout3.setAlpha(0.3f);
                    gotoIcon1.setImageResource(R.drawable.icon_look);
                    gotoIcon2.setImageResource(R.drawable.icon_gray_right_arrow);
                    gotoIcon3.setImageResource(R.drawable.icon_look);
                    break;
            }
        } else {
            isDeviceAvaliable = true;
            isSceneAvaliable = true;
            isRoomAvaliable = true;
            itemLayout1.setAlpha(1.0f);
            itemLayout2.setAlpha(1.0f);
            itemLayout3.setAlpha(1.0f);
            gotoIcon1.setImageResource(R.drawable.icon_gray_right_arrow);
            gotoIcon2.setImageResource(R.drawable.icon_gray_right_arrow);
            gotoIcon3.setImageResource(R.drawable.icon_gray_right_arrow);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(2131296705)
    void img_back() {
        // Closes the host activity without setting a result.
        getActivity().finish();
    }

    @OnClick(2131296695)
    void doInSmart() {
        if(isSceneAvaliable){
            Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
            intent.putExtra(IntentExtraKey.CHECKEDSCENEID,checkedSceneId);
            startActivityForResult(intent, 3);
        }else if(isRoomAvaliable){
            ToastUtils.showToast(getActivity(),"请删除房间操作后添加");
        }else if(isDeviceAvaliable){
            ToastUtils.showToast(getActivity(),"请删除设备操作后添加");
        }
    }

    @OnClick(2131296696)
    void controlRoom() {
        // Room selection uses request code 1 and passes the room type on; otherwise the toast
        // names the scene or device operation, checked in that order.
        if (isRoomAvaliable) {
            Intent intent = new Intent(getActivity(), SelectRoomActivity.class);
            intent.putExtra("ROOMTYPE", roomType);
            startActivityForResult(intent, 1);

        }else if(isSceneAvaliable){
            ToastUtils.showToast(getActivity(),"请删除场景操作后添加");
        }else if(isDeviceAvaliable){
            ToastUtils.showToast(getActivity(),"请删除设备操作后添加");
        }
    }

    @OnClick(2131296697)
    void controlDevice() {
        if (isDeviceAvaliable){
            // The shared checked-device set is emptied first, so any earlier device choice is
            // dropped before selection opens under request code 2.
            initDeviceChecked();
            Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
            intent.putExtra("tag", "0");
            intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK,groupDeviceEnum);
            startActivityForResult(intent, 2);
        } else if (isSceneAvaliable) {
            ToastUtils.showToast(getActivity(),"请删除场景操作后添加");
        }else if (isRoomAvaliable) {
            ToastUtils.showToast(getActivity(),"请删除房间操作后添加");
        }
    }


    /**
     * Result 30 leaves this menu open; any other result closes the host activity, even with null
     * data. With data, type is set to the request code (1 room, 2 device, 3 scene), and the host
     * result is set only for 3 and for result codes 10, 20, 40, 50 and 60.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 30) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        data.putExtra("type", 1);
                        break;
                    case 2:
                        data.putExtra("type", 2);
                        break;
                    case 3:
                        data.putExtra("type", 3);
                        // Example: request 3 with result 20 first sets the host result to 3 and
                        // the switch below then overwrites it with 20, so the caller gets 20 and
                        // type 3; with result 0 the host result stays 3.
                        getActivity().setResult(3,data);
                        break;
                }
                switch (resultCode) {
                    case 10:
                        getActivity().setResult(10, data);
                        break;
                    case 20:
                        getActivity().setResult(20, data);
                        break;
                    case 40:
                        getActivity().setResult(40, data);
                        break;
                    case 50:
                        getActivity().setResult(50, data);
                        break;
                    case 60:
                        getActivity().setResult(60, data);
                        break;
                }
            }
            getActivity().finish();
        }
    }

    private void initDeviceChecked() {
        // Takes the current set, or a new empty one if there is none, clears it and posts it back
        // so observers of that value get an empty selection.
        LinkedHashSet<String> sns = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (sns == null) sns = new LinkedHashSet<>();
        if (sns.size() != 0) sns.clear();
        smartViewModel.getCheckedDeviceSnSet().postValue(sns);
    }
}
