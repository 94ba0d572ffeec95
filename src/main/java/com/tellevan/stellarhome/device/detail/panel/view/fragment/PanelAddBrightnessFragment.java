/*
 * Lets the user pick a brightness for a panel button and saves it through PanelViewModel. The
 * launch values (button id, panel and light serials, position, brightness, room) travel in the
 * argument Bundle, so they come back through setArguments. A room of zero or more selects the room
 * path: stored actions for that room that clash with the new brightness may be pruned, then a
 * group brightness is added. A negative room selects the device path. Releasing the seek bar sends
 * a live preview to the room or to the previewed lights.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.util.dialog.DelSmartDialogView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The BindView fields are assigned by PanelAddBrightnessFragment_ViewBinding and set back to null
 * by its unbind, so they hold views only between those two calls.
 */
@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness_group)
public class PanelAddBrightnessFragment extends BaseFragment {
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.control_bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_group)
    ImageView img_group;
    @BindView(R.id.tv_angle)
    TextView tv_angle;

    PanelViewModel panelViewModel;
    String panelDeviceSn;
    String lightDeviceSn;
    int buttonId;
    /**
     * Chooses the path in onUpdatePanelButton and in the seek bar release handler: zero or more is
     * treated as a room number, any negative value as the device-based case.
     */
    int room ;
    /**
     * Starting position of the seek bar; the saved brightness is read from the bar at confirm
     * time, not from this field.
     */
    int bright;
    int posi;

    DelSmartDialogView coverDialog;

    /**
     * Each launch value is written both to the fields and to an argument Bundle; the setArguments
     * call at the end then assigns the same values to the fields again.
     */
    public PanelAddBrightnessFragment(int buttonId, String panelDeviceSn, int posi,String lightDeviceSn, int bright, int room){
        this.buttonId = buttonId;
        this.panelDeviceSn = panelDeviceSn;
        this.lightDeviceSn = lightDeviceSn;
        this.room = room;
        this.bright = bright;
        this.posi = posi;
        Bundle args = new Bundle();
        args.putInt("buttonId", buttonId);
        args.putString("panelDeviceSn", panelDeviceSn);
        args.putInt("posi", posi);
        args.putString("lightDeviceSn", lightDeviceSn);
        args.putInt("bright", bright);
        args.putInt("room", room);
        setArguments(args);
    }

    public PanelAddBrightnessFragment() {
    }

    /**
     * On recreation the framework builds the fragment through the no-arg constructor and reapplies
     * the saved arguments here, so the fields survive. A bundle without buttonId is ignored and
     * the fields keep their defaults; for example, room stays 0, which selects the room path.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey("buttonId")) {
            this.buttonId = args.getInt("buttonId");
            this.panelDeviceSn = args.getString("panelDeviceSn");
            this.posi = args.getInt("posi");
            this.lightDeviceSn = args.getString("lightDeviceSn");
            this.bright = args.getInt("bright");
            this.room = args.getInt("room");
        }
    }
    @Override
    protected void initViews() {


        setDarkTheme(true);

        bubbleSeekBar.setProgress(bright);
        tvProgress.setText("50 %");
        // The listener is attached only after setProgress, so moving the bar to its starting value
        // does not push a preview.
        initBrightnessSeekbar();

    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.img_back)
    void img_back(){ getActivity().finish(); }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm(){
        onUpdatePanelButton();
    }

//创建面板按钮

    /**
     * 更新面板按钮。
     * <p>
     * 房间化场景按房间添加亮度；设备化场景按设备添加亮度。
     */
    private void onUpdatePanelButton() {

        // The room path looks up the stored button by buttonId and passes it to addRoomsByCommand,
        // which closes the activity through addGroupBrightness. The device path adds the
        // brightness by button id and closes the activity here.
        if(room >= 0 ){  //房间化场景

            PanelButton button = panelViewModel.getAllPanelButton().getValue().get(buttonId);
            panelViewModel.getGroupId(buttonId);
            int brightness = bubbleSeekBar.getProgress();
            addRoomsByCommand(room,brightness,button,buttonId);

        }else { //设备化场景。

            panelViewModel.devicePanelButtonAddBrightness(buttonId, bubbleSeekBar.getProgress());
            getActivity().finish();

        }
    }

    /**
     * This is the common last step of the room path: it adds the bar's current brightness for room
     * to buttonId, then finishes the host activity.
     */
    private void addGroupBrightness() {
        panelViewModel.addGroupBrightness(room, bubbleSeekBar.getProgress(), buttonId);
        getActivity().finish();
    }


    private void onCoverDialogView(PanelButton panelButton){
        if (coverDialog == null){
            coverDialog = new DelSmartDialogView(getActivity(), new DelSmartDialogView.SelectClickListener() {
                @Override
                public void executeClick() {

                    List<RoomAction> actions = ((RoomPanelButton) panelButton).getActions();
                    if (actions == null) actions = new ArrayList<>();
                    actions.clear();

                    addGroupBrightness();

                }

                @Override
                public void cancelClick() {
                    getActivity().finish();

                }
            },
                    "选择全部会覆盖掉其他房间!","取消","确定");

        }

        coverDialog.show();

    }

    private void addOthersRoomAndRemoveAllRoom(PanelButton panelButton) {
        List<RoomAction> actions = ((RoomPanelButton) panelButton).getActions();
        if (actions == null) actions = new ArrayList<>();
        Iterator<RoomAction> itr = actions.iterator();
        while (itr.hasNext()){
            if (itr.next().getRoom() == 0) {itr.remove();}

        }
        addGroupBrightness();
    }


    /**
     * Before adding, removes any stored action for the same room that isRejectByCommandFilter
     * flags against a freshly built action carrying the new brightness. Example: a button holds
     * one action for room 3, and the user confirms room 3 at 60; a room-3 action at 60 is built,
     * and the old entry is removed if the filter rejects it. A button that is not a
     * RoomPanelButton, a null action list, or a room not yet added skips the pruning.
     * addGroupBrightness runs in every case and reads the bar itself.
     */
    public void addRoomsByCommand(int room, int brightness, PanelButton button, int buttonId){
        if(button instanceof  RoomPanelButton) {
            List<RoomAction> actions =((RoomPanelButton)button).getActions();
            if(actions == null)actions = new ArrayList<>();
            Iterator<RoomAction> itr = actions.iterator();
            if(panelViewModel.isAlreadyRoomAdded(button,room)){
                while (itr.hasNext()) {
                    RoomAction domain = itr.next();
                    if(domain.getRoom() == room){
                        // A new comparison action is built for each stored action that matches the
                        // room.
                        RoomAction actiontested = panelViewModel.createRoomBrihtnessExecution(room, brightness, buttonId);
                        if(  panelViewModel.isRejectByCommandFilter(domain,actiontested)){
                            // Removing through the iterator lets the same list be changed while it
                            // is being walked, without a ConcurrentModificationException.
                            itr.remove();
                        }
                    }
                }
            }
        }

        addGroupBrightness();

    }

    /**
     * 对brightness的控制
     */
    private void initBrightnessSeekbar() {
        // The label tracks the thumb while it moves, but the view model is told only on release,
        // so intermediate values are not sent.
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean b) {
                // The label is updated only when the flag b is set.
                if(b){ tvProgress.setText(progress + " %");}

            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                // Uses the same room/device split as onUpdatePanelButton: a room preview for zero
                // or more, otherwise a preview of the selected lights.
                if(room >= 0 ) {
                    panelViewModel.changeRoomLightBrightness(room,bubbleSeekBar.getProgress());
                }else{
                    panelViewModel.onChangePreviewLightsBrightness(bubbleSeekBar.getProgress());
                }

            }
        });
    }

    private  Observer mCheckedDeviceSnObserver = new Observer<Map<String,Set<String>>>() {

        @Override
        public void onChanged(Map<String,Set<String>> newMap) {
            Set<String> set = newMap.get(lightDeviceSn);

            if(set!=null){
                tv_angle.setText(String.valueOf(set.size()));
            }

        }

    };
    private   Observer mTempCheckedDeviceSnObserver = new Observer<Map<String,LinkedHashMap<String,String>>>() {

        @Override
        public void onChanged(Map<String,LinkedHashMap<String,String>> newMap) {
            Set<String> set = new LinkedHashSet<>();
            LinkedHashMap<String,String> map= newMap.get(lightDeviceSn);

            if(map!=null){

                for(String key: map.keySet()){
                    if("true".equals(map.get(key))){ set.add(key); }
                }

                tv_angle.setText(String.valueOf(set.size()));

            }
        }
    };

}
