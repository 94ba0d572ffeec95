/*
 * Shows the outcome of adding devices as one list: an optional success heading followed by devices
 * that received a serial number, then an optional failure heading followed by those that did not.
 * initViews splits the view model's adding list into the two groups, then fills two position-keyed
 * maps that the adapter reads for row count, view type and row data. For each successful device
 * still in room 0 it also sends a rename and, when the device type needs a gateway, a move to the
 * gateway's room, refreshing the list when the move succeeds. Tapping a successful device opens
 * its name and room editor, and the why-failed link opens the help FAQ page.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_device_add_complete)
public class DeviceAddCompleteFragment extends BaseFragment implements IDataClickListener<TellevanDevice> {

    /**
     * View-type codes stored as values in listTypeMap and matched in onCreateViewHolder.
     */
    private static final int SUCCESS_TITLE_TYPE = 0;

    private static final int DEVICE_TYPE = 1;

    private static final int FAILED_TITLE_TYPE = 2;


    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;

    /**
     * Maps adapter position to view type for every row, headings included. Its size is the item
     * count, so keys must run from 0 to size minus 1 with no gaps.
     */
    Map<Integer, Integer> listTypeMap;

    /**
     * Maps adapter position to device for device rows only. Heading positions have no entry, so
     * getData returns null for them.
     */
    Map<Integer, TellevanDevice> positionDeviceMap;

    AddDeviceViewModel addDeviceViewModel;

    /**
     * Holds devices whose serial number is non-null, while failedDeviceList holds those whose
     * serial is null. The heading holders also read both lists for their counts.
     */
    List<TellevanDevice> successDeviceList;

    List<TellevanDevice> failedDeviceList;

    private DeviceAdapter mDeviceAdapter;



    @Override
    protected void initViews() {
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        listTypeMap = new HashMap<>();
        positionDeviceMap = new HashMap<>();

        successDeviceList = new ArrayList<>();
        failedDeviceList = new ArrayList<>();

        // Presence of a serial number alone decides the group.
        for (TellevanDevice tellevanDevice : addDeviceViewModel.getAddingDeviceList()) {
            if(tellevanDevice.getSn() != null){
                successDeviceList.add(tellevanDevice);
            }else{
                failedDeviceList.add(tellevanDevice);
            }
        }

        if(successDeviceList.size() > 0){
            // The success heading takes position 0 and its devices follow at 1 to n; for example,
            // two successes give the heading at 0 and devices at 1 and 2.
            listTypeMap.put(0, SUCCESS_TITLE_TYPE);
            int position = 0;
            for (TellevanDevice tellevanDevice : successDeviceList) {
                position++;
                positionDeviceMap.put(position, tellevanDevice);
                listTypeMap.put(position, DEVICE_TYPE);
            }
        }

        if(failedDeviceList.size() > 0){
            // The failure heading starts right after the rows already placed, so it is 0 when
            // there are no successes. Continuing the example with one failure: heading at 3,
            // device at 4, item count 5.
            int position = listTypeMap.size();
            listTypeMap.put(position, FAILED_TITLE_TYPE);
            for (TellevanDevice tellevanDevice : failedDeviceList) {
                position++;
                positionDeviceMap.put(position, tellevanDevice);
                listTypeMap.put(position, DEVICE_TYPE);
            }
        }
        // The adapter is built only after both maps are complete, because it reads them directly
        // for count and types.
        mDeviceAdapter = new DeviceAdapter(LayoutInflater.from(getContext()), this);
        rvDevices.setAdapter(mDeviceAdapter);
        // Runs after the adapter is set, so the room-change callback has an adapter to refresh.
        initDviecNameAndRoom();
    }

    private void initDviecNameAndRoom() {
        for (TellevanDevice tellevanDevice : successDeviceList) {
            // Only devices still in room 0 get the default name and room; all others are left
            // unchanged.
            if(tellevanDevice.getRoomId() == 0){
                // Sends the existing name trimmed of surrounding whitespace; the result and any
                // error are only logged.
                addDeviceViewModel.modifyDeviceName(tellevanDevice, tellevanDevice.getName().trim(), new DataNetResponse<SuccessData>() {
                    @Override
                    public void dataResponse(int code, SuccessData item) {
                        KLog.d(item);
                    }

                    @Override
                    public void errorResponse(int code, String message) {
                        KLog.e(message);
                    }
                });

                // The room move needs both a device type that requires a gateway and a known bound
                // gateway room; otherwise only the rename is sent.
                if(addDeviceViewModel.getDeviceTypeDetailsInfo().needGateway()){
                    if(addDeviceViewModel.getBindGatewayRoomInfo() != null){
                        addDeviceViewModel.modifyDeviceRoom(tellevanDevice, addDeviceViewModel.getBindGatewayRoomInfo(), new DataNetResponse<TellevanDevice>() {
                            @Override
                            public void dataResponse(int code, TellevanDevice item) {
                                // The refresh is posted through runOnUiThread and skipped if the
                                // fragment is no longer attached to an activity.
                                FragmentActivity activity = getActivity();
                                if(activity != null){
                                    activity.runOnUiThread(()->{
                                        mDeviceAdapter.notifyDataSetChanged();
                                    });
                                }
                            }

                            @Override
                            public void errorResponse(int code, String message) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows when the screen resumes so changed device names or rooms show. The null
        // check covers a resume before initViews has built the adapter.
        if(mDeviceAdapter != null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onDataClickListener(View view, TellevanDevice itemData) {
        switch (view.getId()){
            case R.id.root_layout:
                // Failed devices have no serial, so tapping them does nothing.
                if(itemData.getSn() != null){
                    addDeviceViewModel.toEditDeviceNameAndRoomView(itemData);
                }
                break;
            case R.id.tv_why_failed:
                // The FAQ address is the help-center string resource with "faq/" appended.
                // itemData is not used, since this link sits in a heading row.
                Uri uri = Uri.parse(getResources().getString(R.string.help_conter) + "faq/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.bt_sure)
    void onSure(){
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Row count and type come from listTypeMap and row data from positionDeviceMap, so the adapter
     * keeps no list of its own.
     */
    public class DeviceAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder, TellevanDevice> {

        public DeviceAdapter(LayoutInflater inflater, IDataClickListener<TellevanDevice> dataClickListener) {
            super(inflater, dataClickListener);
        }

        @Override
        public TellevanDevice getData(int position) {
            return positionDeviceMap.get(position);
        }

        @Override
        public int getItemCount() {
            return listTypeMap.size();
        }

        @Override
        public int getItemViewType(int position) {
            return listTypeMap.get(position);
        }

        @Override
        protected BaseRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Maps each view-type code to its holder class.
            if(viewType == SUCCESS_TITLE_TYPE){
                return new SuccessTitleViewHolder(inflater, parent);
            }
            else if(viewType == DEVICE_TYPE){
                return new DeviceViewHolder(inflater, parent);
            }
            else if(viewType == FAILED_TITLE_TYPE){
                return new FailedTitleViewHolder(inflater, parent);
            }
            return null;
        }
    }

    public class SuccessTitleViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tv_count)
        TextView tvCount;

        public SuccessTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_add_device_success_title);
        }

        @Override
        public void showData(Object itemData) {
            // Uses the success list size rather than the bound data, which is null for heading
            // rows.
            tvCount.setText(Integer.toString(successDeviceList.size()));
        }
    }

    public class FailedTitleViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_count)
        TextView tvCount;

        @BindView(R.id.tv_why_failed)
        TextView tvWhyFailed;

        @BindView(R.id.v_top_holder)
        View vTopHolder;

        public FailedTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_add_device_failed_title);
        }

        @Override
        public void showData(Object itemData) {
            // The why-failed link is wired to the holder's click listener on each bind.
            tvWhyFailed.setOnClickListener(viewClickListener);
            tvCount.setText(Integer.toString(failedDeviceList.size()));
            // The spacer above the failure heading shows only when a success section sits above
            // it.
            vTopHolder.setVisibility(successDeviceList.size() > 0 ? View.VISIBLE : View.GONE);
        }


    }

    public class DeviceViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

        /**
         * Declared with ViewInject and click listening rather than BindView, so the ButterKnife
         * binding does not set it.
         */
        @ViewInject(viewId = R.id.root_layout, listenClick = true)
        View rootLayout;

        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;

        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.iv_entry)
        ImageView ivEntry;


        public DeviceViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_device_add_result);
        }

        @Override
        public void showData(TellevanDevice itemData) {
            // A null serial marks a failed add: the status shows the failure text and the entry
            // arrow is hidden.
            if(itemData.getSn() == null){
                tvStatus.setText(R.string.add_device_failed);
                ivEntry.setVisibility(View.GONE);
            }else{
                String roomFormat = getResources().getString(R.string.add_device_default_room);
                String bindRoomName = addDeviceViewModel.getBindGatewayRoom();
                String roomName = "";
                // An empty room, the fixed placeholder string, or a room equal to the bound
                // gateway room all show the default-room text filled with the gateway room name.
                // Any other room name is shown as is.
                if(StringUtils.isEmpty(itemData.getRoom()) || "无房间".equals(itemData.getRoom())){
                    roomName = String.format(roomFormat, bindRoomName);
                }else {
                    if(addDeviceViewModel.getBindGatewayRoom().equals(itemData.getRoom())){
                        roomName = String.format(roomFormat, bindRoomName);
                    }else{
                        roomName = itemData.getRoom();
                    }
                }
                tvStatus.setText(roomName);
                ivEntry.setVisibility(View.VISIBLE);
            }
            // Lights get the light icon, and every other device gets the panel icon.
            if(itemData instanceof LightDevice){
                ivDeviceIcon.setImageResource(R.mipmap.device_light);
            }else{
                ivDeviceIcon.setImageResource(R.mipmap.device_panel);
            }
            tvDeviceName.setText(itemData.getName());
            rootLayout.setOnClickListener(viewClickListener);
        }


    }
}
