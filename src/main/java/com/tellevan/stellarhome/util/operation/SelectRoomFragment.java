/*
 * Lists the rooms reported by the device view model, lets the user pick one, and ends its host
 * activity with a result that carries the room id and a command. Each room-list update marks rooms
 * for the host activity's room type, caches each room's light-device count, and shows either the
 * room adapter or an empty-state adapter. Tapping a selectable room opens a command dialog. On,
 * off and auto commands finish at once with codes 50, 40 and 60, while brightness and color open
 * another screen whose result onActivityResult relays. The dialog relies on roomInfos already
 * being filled by the observer.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.interfaces.OnOffEnum;
import com.tellevan.stellarhome.constant.interfaces.SelectCallback;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.smart.view.adapter.SelectRoomAdapter;
import com.tellevan.stellarhome.smart.view.viewholder.SelectRoomViewHolder;
import com.tellevan.stellarhome.util.OnlineFirstSorter;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.RoomCommandDialogView;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneSceneBgAdapter;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_select_room)
public class SelectRoomFragment extends BaseFragment implements IDataClickListener<Integer> {
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    /**
     * Typed loosely because it holds either a SelectRoomAdapter or a NoneSceneBgAdapter, depending
     * on whether any room is listed.
     */
    RecyclerView.Adapter selectRoomAdapter;
    /**
     * Rebuilt by initPopup on every room tap, so it always refers to the room opened last.
     */
    RoomCommandDialogView roomCommandDialogView;

    // 房间信息
    List<RoomInfo> roomInfos;
    /**
     * Overwritten for each room in the observer loop, so after an update it holds the sorted
     * devices of the last room in the list.
     */
    List<MutableLiveData<TellevanDevice>> list;
    DeviceController<?> deviceController;
    DeviceViewModel deviceViewModel;
    SelectCallback selectCallback;

    /**
     * Android needs a public no-argument constructor to recreate the fragment; this one leaves
     * selectCallback null.
     */
    public SelectRoomFragment() {
    }

    public SelectRoomFragment(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only once in initViews.
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        // The fragment is the lifecycle owner, so updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        deviceViewModel.syncLightRoomList().observe(this, mRoomListObserver);
    }

    private Observer<List<RoomInfo>> mRoomListObserver = new Observer<List<RoomInfo>>() {
        @Override
        public void onChanged(List<RoomInfo> roomInfos) {
            // Attaches whatever adapter is current; the setAdapter call at the end attaches again
            // in case the branch below replaced it.
            recyclerView.setAdapter(selectRoomAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            SelectRoomFragment.this.roomInfos = roomInfos;
            // Casts the host to SelectRoomActivity; any other host throws ClassCastException here.
            String mSmartRoomType = ((SelectRoomActivity) (getActivity())).getmSmartRoomType();
            // Runs before the adapter is given the list.
            deviceController.markRoomAvailableByRoomType(mSmartRoomType, roomInfos);
            for (RoomInfo roomInfo : roomInfos) {
                // getValue reads the sorted LiveData at once; for example, room 3 with five lights
                // writes "5" under the key "room 3".
                list = OnlineFirstSorter.sort(deviceController.getRoomLightDeviceLiveData(roomInfo.getId())).getValue();
                CacheUtils.writeFile("room " + roomInfo.getId(), String.valueOf(list.size()));
            }
            // With at least one room, an existing room adapter is kept and only its data is reset;
            // with none, a new empty-state adapter carrying a message replaces it on every update.
            if(roomInfos.size() != 0){
                if (!(selectRoomAdapter instanceof SelectRoomAdapter)) {
                    selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()), SelectRoomFragment.this);
                }
                ((SelectRoomAdapter) selectRoomAdapter).resetData(roomInfos);
            }else{
                selectRoomAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()) , null);
                ((NoneSceneBgAdapter)selectRoomAdapter).resetData("没有可选的房间");
            }
            recyclerView.setAdapter(selectRoomAdapter);
        }
    };

    /**
     * Result code 30 tells the caller the user backed out; isBackPress treats the same code from a
     * child screen as a back press.
     */
    @OnClick(R.id.tool_bar_left_image_view)
    void back(){
        getActivity().setResult(30, null);
        getActivity().finish();
    }

    /**
     * Creates the controller the room-list observer uses, and a room adapter if none is set yet.
     */
    private void initAdapter() {

        deviceController = new DeviceController<>(null);
        if (selectRoomAdapter == null) {
            selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()), SelectRoomFragment.this);
        }
    }

    /**
     * data is the row's position in roomInfos, and the view's tag must hold that row's
     * SelectRoomViewHolder.
     */
    @Override
    public void onDataClickListener(View view, Integer data) {
        SelectRoomViewHolder holder = (SelectRoomViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.item_layout:
                // A fully opaque row counts as selectable; any other alpha only shows a toast.
                if (holder.getItemLayout().getAlpha() == 1) {
                    // initPopup must run before show, because it creates the dialog for this
                    // room's id.
                    initPopup(roomInfos.get(data).getId());
                    roomCommandDialogView.show();
                    roomCommandDialogView.setChangeBtnGone(true);
                } else {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.allroom_oneroom_choose));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The room id reaches the caller as the roomId extra, or, for screens opened from here, as the
     * request code.
     */
    private void initPopup(final int room) {
        roomCommandDialogView = new RoomCommandDialogView(room, null, getActivity(), "更换房间", new RoomCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The command enum travels in a nested bundle under makeOnOffEnumBundle, next to
                // roomId; result code 50 means on.
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.ON);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                intent.putExtra("roomId", room);
                getActivity().setResult(50, intent);
                getActivity().finish();
            }

            @Override
            public void setCloseClick() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Same layout as the on command, with result code 40.
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.OFF);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                intent.putExtra("roomId", room);
                getActivity().setResult(40, intent);
                getActivity().finish();
            }

            @Override
            public void setBrightClick() {
                Intent intent = new Intent(getActivity(), UtilBrightnessActivity.class);
                intent.putExtra("room", room); //传递房间ID
                // The brightness screen opens at 50.
                intent.putExtra("brightness", 50);
                // The room id doubles as the request code so onActivityResult can tell which room
                // a result belongs to; room 7 comes back as requestCode 7.
                startActivityForResult(intent, room);
            }

            @Override
            public void setColorClick() {
                Intent intent = new Intent(getActivity(), UtilColorActivity.class);
                intent.putExtra("room", room); //传递房间ID
                startActivityForResult(intent, room);
            }

            @Override
            public void setChange() {

            }

            @Override
            public void setAutoOnOff() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Same layout as the on command, with result code 60.
                bundle.putSerializable("makeOnOffEnum", OnOffEnum.AUTOONOFF);
                intent.putExtra("makeOnOffEnumBundle", bundle);
                intent.putExtra("roomId", room);
                getActivity().setResult(60, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Relays results from the brightness and color screens; requestCode is the room id given at
     * launch and is copied into the data as roomId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 30 returns before finish, so backing out of a child screen keeps this picker open.
        if(isBackPress(resultCode)) return;
        // Codes 10 and 20 pass to this activity's caller with the same code; any other code only
        // tags the data and sets no result, and null data sets none either.
        switch (resultCode) {
            case 10:

                if(data != null){
                    data.putExtra("roomId", requestCode);
                    getActivity().setResult(10, data);
                }
                break;
            case 20:
                if(data != null){
                    data.putExtra("roomId", requestCode);
                    getActivity().setResult(20, data);
                }
                break;
            default:
                if(data != null){
                    data.putExtra("roomId", requestCode);
                }
                break;
        }
        // Every result except a back press ends the picker, whether or not a result was set.
        getActivity().finish();
    }

    private boolean isBackPress(int resultCode) {
        return resultCode == 30;
    }
}
