/*
 * Lists a light's built-in modes as a three-column grid of selectable presets and sends the chosen
 * one to the device through the shared LightDeviceDetailViewModel. initViews builds the adapter
 * before initModeEntity fills lightPresets from the device's internal modes, because filling ends
 * with resetData on that adapter. The current preset is marked by being disabled: at load it is
 * the one whose CCT matches the device's, later the one given by the device's mode, and after a
 * tap the tapped one. Tapping a preset calls setColor, which shows a waiting dialog while the
 * commands go out.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.util.SizeUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.LightPreset;
import com.tellevan.stellarhome.device.adapter.InternalModeAdapter;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.detail.light.viewhold.LightDeviceDetailPresetViewHolder;
import com.tellevan.stellarhome.device.detail.lightStream.adapter.LightStreamFragmentAdapter;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.CreateLightStreamActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamSettingsActivity;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ViewInject(rootLayoutId = R.layout.fragment_scene_preview_streamer)
public class LightDetailPresetFragment extends BaseFragment implements
    IDataClickListener<LightPreset> {

  @BindView(R.id.recycleview)
  RecyclerView recyclerview;

  @BindView(R.id.rc_mode)
  RecyclerView rcMode;

  @BindView(R.id.btn_recommand)
  TextView recommamd;
  @BindView(R.id.btn_created)
  TextView created;

  LightStreamFragmentAdapter mAdapter;

  List<LightPreset> lightPresets;

  InternalModeAdapter internalModeAdapter;

  /**
   * Adds space to the left, right and bottom of every cell and none on top; with the 8 dp used
   * here, neighbouring columns sit 16 dp apart while the outer edges get 8 dp.
   */
  class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int space;

    SpaceItemDecoration(int space) {
      this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      outRect.left = space;
      outRect.right = space;
      outRect.bottom = space;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initViews() {



    setActivitySettingVisible(true);

    setDarkTheme(true);

    initRecycler();

    initModeEntity();
    // Starts with the recommended tab selected, since a disabled tab button marks the active one,
    // as recommamd() and created() keep it.
    recommamd.setEnabled(false);
  }

  private void initModeEntity() {

    LightDevice mLightDevice = detailViewModel.getMainData();
    if(mLightDevice != null)
    {

      // On a repeat call the list is cleared and reused, so lightPresets stays one list object.
      if(lightPresets == null)
      {

        lightPresets = new ArrayList<>();
      }else{
        lightPresets.clear();
      }

      for(int i=0;i < mLightDevice.getInternalMode().size();i++)
      {
        LightPreset lightPreset = new LightPreset();

        String mode = mLightDevice.getInternalMode().get(i).getName();
        int cctValue =  Integer.valueOf(mLightDevice.getInternalMode().get(i).getCCT());
        lightPreset.setMode(mode);
        lightPreset.setIcon(mode);
        lightPreset.setCctValue(cctValue);
        // Disables the preset that matches the device's current CCT. For example, modes at 2700,
        // 4000 and 6500 with the device at 4000 leave only the second disabled. Several modes
        // sharing that CCT would all be disabled.
        if(cctValue == Integer.valueOf(mLightDevice.getDeviceStatus().getCct()))
        {

          lightPreset.setEnabled(false);
        }else{

          lightPreset.setEnabled(true);
        }


        lightPresets.add(lightPreset);
      }


      internalModeAdapter.resetData(lightPresets);


    }


  }

  private void initRecycler() {



    internalModeAdapter = new InternalModeAdapter(LayoutInflater.from(getContext()),this);

    rcMode.setAdapter(internalModeAdapter);

    rcMode.setLayoutManager(new GridLayoutManager(getContext(),3));
    rcMode.setItemAnimator(new DefaultItemAnimator());
    rcMode.addItemDecoration(new
            LightDetailPresetFragment.SpaceItemDecoration(SizeUtil.dipToPx(getContext(), 8)));
  }

  LightDeviceDetailViewModel detailViewModel;



  @Override
  protected void initViewObservers() {



    detailViewModel.getMainLiveData().observe(this, new Observer<LightDevice>() {
      @Override
      public void onChanged(LightDevice lightDevice) {


        // Device modes 1, 2 and 3 select preset indices 0, 1 and 2, disabling that one and
        // enabling the other two; any other mode leaves the list unchanged. This needs at least
        // three entries in lightPresets.
        int mode = lightDevice.getMode();



          switch (mode)
          {
            case 3:

              lightPresets.get(2).setEnabled(false);
              lightPresets.get(0).setEnabled(true);
              lightPresets.get(1).setEnabled(true);

              internalModeAdapter.resetData(lightPresets);
              break;
            case 2:

              lightPresets.get(1).setEnabled(false);
              lightPresets.get(0).setEnabled(true);
              lightPresets.get(2).setEnabled(true);

              internalModeAdapter.resetData(lightPresets);
              break;

            case 1:

              lightPresets.get(0).setEnabled(false);
              lightPresets.get(1).setEnabled(true);
              lightPresets.get(2).setEnabled(true);

              internalModeAdapter.resetData(lightPresets);
              break;

            default:
              break;
          }

      }
    });
  }

  @Override
  protected void onActivitySettingClick() {
    LightDevice mLightDevice = detailViewModel.getMainData();
    if(mLightDevice != null)
    {
      DeviceSettingActivity.entryDeviceSettingActivity(getContext(),mLightDevice);

    }


  }



  @Override
  public void onDataClickListener(View view, LightPreset bean) {


    // Null beans are ignored; otherwise the clicked view's id picks the action.
    if(bean != null)
    {
      switch (view.getId())
      {
        case R.id.layout_root:
          //显示预设方案
          LightDeviceDetailPresetViewHolder holder = (LightDeviceDetailPresetViewHolder) view.getTag();
          int finalP = holder.getAdapterPosition();

          for(int i=0;i < lightPresets.size();i++)
          {
            if(i == finalP)
            {

              lightPresets.get(i).setEnabled(false);
            }else{

              lightPresets.get(i).setEnabled(true);
            }
          }

          internalModeAdapter.resetData(lightPresets);

          // The position indexes both lightPresets and the device's internal modes, since
          // initModeEntity built one preset per mode in the same order.
          setColor(detailViewModel.getMainData(),finalP);


          break;

        case R.id.icon_more:
          Intent intent = new Intent(getActivity(), LightStreamSettingsActivity.class);
          Bundle bundle = new Bundle();
          // Opens the stream settings screen in single-colour mode.
          bundle.putString("TypeOfStreamColor", "single");
          intent.putExtras(bundle);
          startActivity(intent);

          break;

        default:
          break;

      }

    }

  }

  @OnClick(R.id.btn_recommand)
  void recommamd()
  {
    recommamd.setEnabled(false);
    created.setEnabled(true);
    // The active tab is disabled with white text and the other is enabled with gray1 text;
    // created() applies the mirror image.
    recommamd.setTextColor(getActivity().getResources().getColor(R.color.white));
    created.setTextColor(getActivity().getResources().getColor(R.color.gray1));

    
  }

  @OnClick(R.id.btn_created)
  void created()
  {
    recommamd.setEnabled(true);
    created.setEnabled(false);
    recommamd.setTextColor(getActivity().getResources().getColor(R.color.gray1));
    created.setTextColor(getActivity().getResources().getColor(R.color.white));
    


  }


  @OnClick(R.id.tv_add_stream)
  void addStream()
  {
    Intent intent = new Intent(getActivity(), CreateLightStreamActivity.class);
    startActivity(intent);

  }
  /**
   * p must be a valid index into the device's internal modes, and lightDevice must be non-null.
   */
  public void setColor(LightDevice lightDevice, int p) {


    WaitingDialog dialog = new WaitingDialog();
    dialog.show(getFragmentManager(), "waiting");

    // Devices with the internalMode trait receive the mode id as one command; other devices get
    // the mode's brightness and CCT sent separately.
    if(lightDevice.getTraits().contains("internalMode"))
    {

      int id = lightDevice.getInternalMode().get(p).getId();
      detailViewModel.lightInternalModeChange(lightDevice,id);

    }else{

      detailViewModel.lightBrightnessChange(lightDevice.getInternalMode().get(p).getBrightness());
      detailViewModel.lightTemperatureChange(lightDevice.getInternalMode().get(p).getCCT());

    }
    // Runs after either branch: the locally held device takes the mode's CCT, and a brightness
    // change is sent once more.
    lightDevice.setColorTemperatureProgress(lightDevice.getInternalMode().get(p).getCCT());
    detailViewModel.lightBrightnessChange(lightDevice.getInternalMode().get(p).getBrightness());

    // The waiting dialog closes after a fixed 800 ms, not when the device answers. It closes on
    // the main thread, also once the app has gone to the background, unless it was removed with
    // its screen.
    Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        if (dialog.isAdded()) {
          dialog.dismissAllowingStateLoss();
        }
      }
    });


  }

}
