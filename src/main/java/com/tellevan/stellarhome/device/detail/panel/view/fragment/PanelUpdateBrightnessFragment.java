/*
 * Edits the brightness of an existing panel-button entry and saves it through PanelViewModel.
 * Launch values go through the argument Bundle as on the add screen, and a room of zero or more
 * selects the room path while a negative room selects the device path. On confirm, the room path
 * updates the group brightness at posi. The device path first collects the checked devices for
 * that button and position, then updates them. Both paths close the activity, and releasing the
 * seek bar sends a live preview.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness_group)
public class PanelUpdateBrightnessFragment extends BaseFragment {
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
    int room;
    int bright;
    int posi;
    /**
     * The same values go to the fields and to the argument Bundle; the setArguments override reads
     * them back whenever arguments are applied, including after recreation through the no-arg
     * constructor.
     */
    public PanelUpdateBrightnessFragment(int buttonId, String panelDeviceSn,int posi, String lightDeviceSn, int bright,int room){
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

    public PanelUpdateBrightnessFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Bundles without buttonId are ignored, leaving defaults such as room 0, which selects the
        // room path.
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
        // The label is read back from the bar after setProgress, so the label and the thumb start
        // in agreement.
        tvProgress.setText(bubbleSeekBar.getProgress() + " %");
        // The listener is attached after the initial setProgress, so the starting value does not
        // push a preview.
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

//更新面板按钮

    /**
     * 更新面板按钮。
     * <p>
     * 房间化场景按房间更新亮度；设备化场景按选中的设备更新亮度，然后关闭页面。
     */
    private void onUpdatePanelButton() {

        // posi picks which stored entry of the button is updated; unlike the add screen, no
        // clashing actions are pruned first.
        if(room >=0 ){  //房间化场景

            panelViewModel.updateGroupBrightness(room,posi,bubbleSeekBar.getProgress(),buttonId);

        }else { //设备化场景。

            // The checked devices for this button and position are fetched first, then passed in
            // with the new brightness.
            List<MutableLiveData<TellevanDevice>> checkedList = panelViewModel.getActionListOfCheckedForUpdate(buttonId,posi);
            panelViewModel.updateDeviceBrightness(buttonId,posi,bubbleSeekBar.getProgress(),checkedList);


        }

        // Both paths close the activity here, so confirming ends the edit.
        getActivity().finish();

    }

    /**
     * 对brightness的控制
     */
    private void initBrightnessSeekbar() {
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean b) {
                // The label is updated only when the flag b is set; the preview is sent on
                // release.
                if(b){ tvProgress.setText(progress + " %");}
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {

                // Uses the same room/device split as onUpdatePanelButton, with one preview call
                // per release.
                if(room >= 0 ) {
                    panelViewModel.changeRoomLightBrightness(room,bubbleSeekBar.getProgress());
                }else{
                    panelViewModel.onChangePreviewLightsBrightness(bubbleSeekBar.getProgress());
                }
            }
        });
    }

}
