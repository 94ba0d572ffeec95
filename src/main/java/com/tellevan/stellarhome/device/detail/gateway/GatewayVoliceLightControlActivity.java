/*
 * Explains voice commands for one device. It reads a gateway serial and a device serial from the
 * intent, looks the device up through DeviceDataManager, and builds the title, description and
 * command list from the device's type. For a light, VoiceCommandDemo produces a command list and
 * map, both passed to the inner adapter. For a gateway, four fixed phrases are appended and a
 * wake-word hint is shown. A device of neither type leaves the title, description and list as laid
 * out.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灯光语音控制说明页面
 */
@ViewInject(rootLayoutId = R.layout.activity_gateway_volice_control)
public class GatewayVoliceLightControlActivity extends BaseActivity {

    String mGatewayDeviceSn;

    String mDeviceSn;

    LayoutInflater inflater;

    @BindView(R.id.rv_volice_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_volice_title)
    TextView tvVoliceTitle;

    @BindView(R.id.tv_volice_description)
    TextView tvVoliceDescription;


    VoiceCommandDemo voiceCommandDemo;

    Map<String, List<String>> mapCommands;

    List<String> listCommands;

    VoiceDataAdapter adapter;

    /**
     * Both extra keys must match the ones read in initIntent.
     */
    public static void entryActivity(Context context, String gatewayDeviceSn, String deviceSn) {
        Intent intent = new Intent(context, GatewayVoliceLightControlActivity.class);
        intent.putExtra("gatewaySn", gatewayDeviceSn);
        intent.putExtra("deviceSn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        mGatewayDeviceSn = intent.getStringExtra("gatewaySn");
        mDeviceSn = intent.getStringExtra("deviceSn");
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        setDarkTheme(true);
        setActivityTitleVisible(false);
        // getDeviceInfo(...).getValue() is called with no null check, and the device is read once
        // when the views are set up.
        TellevanDevice device = DeviceDataManager.get().getDeviceInfo(mDeviceSn).getValue();
        initTitle(device);
        initRecyclerView();
        setRecyclerView(device);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }


    private void initTitle(TellevanDevice device) {
        if (device instanceof LightDevice) {
            // The room and the name are concatenated with no separator before being formatted into
            // the title.
            String title = String.format(getResources().getString(R.string.gateway_volice_control_detail_title)
                , device.getRoom() + device.getName());
            tvVoliceTitle.setText(title);
        }
        if (device instanceof GatewayDevice) {
            String title = getResources().getString(R.string.gateway_volice_control_title);
            tvVoliceTitle.setText(title);
        }
    }

    public void initRecyclerView() {

        if (adapter == null) {
            adapter = new VoiceDataAdapter();

            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void setRecyclerView(TellevanDevice device) {
        if (device instanceof LightDevice) {
            addGatewayTextView(false);
            // Created once and reused. create returns the object whose map and list are then
            // taken.
            if (voiceCommandDemo == null) {
                voiceCommandDemo = new VoiceCommandDemo();

            }
            VoiceCommandDemo command = voiceCommandDemo.create((LightDevice) device);
            mapCommands = command.getMapCommands();
            listCommands = command.getListCommands();

            // The adapter receives the same list object as listCommands, which getItemViewType
            // reads.
            adapter.resetData(listCommands, mapCommands);
        }

        if (device instanceof GatewayDevice) {
            addGatewayTextView(true);
            // Reuses an existing listCommands and appends to it. Otherwise it starts an empty
            // list.
            if (listCommands == null) {
                listCommands = new ArrayList<>();
            }
            listCommands.add("“增大音量”");
            listCommands.add("“减小音量”");
            listCommands.add("“暂停播放”");
            listCommands.add("“继续播放”");
            adapter.resetData(listCommands, null);
        }
    }

    public void addGatewayTextView(boolean judge) {
        if (judge) {
            String str = "\n\n\n使用快捷唤醒词可以直接唤醒网关进行相应操作\n无需使用“三思浦江”唤醒网关\n\n\n";
            // The hint text is shown only for gateways. Passing null clears it for lights.
            tvVoliceDescription.setText(str);
        } else {
            tvVoliceDescription.setText(null);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivTitleIcon;

        public TitleViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gateway_volice_title, parent, false));
            tvTitle = itemView.findViewById(R.id.tv_volice_title);
            ivTitleIcon = itemView.findViewById(R.id.iv_volice_title_icon);
        }
    }


    private class VoiceViewHolder extends RecyclerView.ViewHolder {

        TextView tvVoice;

        public VoiceViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gateway_volice_control, parent, false));
            tvVoice = itemView.findViewById(R.id.tv_voice_content);
        }
    }

    class VoiceDataAdapter extends RecyclerView.Adapter {

        Map<String, List<String>> mapCommands;
        List<String> voiceDataList;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TitleViewHolder(parent);
            } else {
                return new VoiceViewHolder(parent);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the activity's listCommands, not voiceDataList. After setRecyclerView both
            // name the same list. An entry containing "控制" becomes a header row, and any other
            // entry becomes a command row.
            if (listCommands.get(position).contains("控制")) {
                return 0;
            } else {
                return 1;
            }

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Both holder types show the raw entry text. Only the row layout differs.
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).tvTitle.setText(voiceDataList.get(position));
            } else {
                if (holder instanceof VoiceViewHolder) {
                    ((VoiceViewHolder) holder).tvVoice.setText(voiceDataList.get(position));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list, before either device branch has run, gives zero rows.
            if (voiceDataList != null) {
                return voiceDataList.size();
            }

            return 0;
        }


        /**
         * Stores both references without copying. The map is kept but not read by any adapter
         * method.
         */
        public void resetData(List<String> datalist, Map<String, List<String>> mapCommands) {
            this.voiceDataList = datalist;
            this.mapCommands = mapCommands;
            notifyDataSetChanged();
        }

    }


    @Override
    protected void initViewObservers() {//Do nothing
    }

}
