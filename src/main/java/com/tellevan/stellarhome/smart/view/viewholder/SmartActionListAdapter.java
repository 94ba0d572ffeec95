/*
 * Adapter for a list of actions in which each row is a swipe-to-delete SlidingButtonView. Each
 * row's data is a map from a key to a list of actions. The key -2 marks the "add operation"
 * placeholder; any other row is described by its first action (room, device or scene), which sets
 * the category text, the icon and the execution summary drawn by renderExecution. At most one open
 * delete menu is tracked in mMenu: rows report an opened menu through onMenuIsOpen, a touch on
 * another row closes it, and a tap while a menu is open only closes it. Row taps and delete taps
 * go to the owning fragment with the row's current layout position.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneActionsFragment;
import com.tellevan.stellarhome.smart.view.fragment.SmartActionsFragment;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.MapManager;
import com.tellevan.stellarhome.util.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartActionListAdapter extends RecyclerView.Adapter<SmartActionListAdapter.SmartActionViewHolder> implements SlidingButtonView.IonSlidingButtonListener {


    /**
     * Same object as mContext; both constructors take a fragment that is a BaseFragment and also
     * implements IonSlidingViewClickListener.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    private BaseFragment mContext;
    DeviceController deviceController;
    DeviceDataManager mDeviceDataManager;
    /**
     * The row whose delete menu is open, or null; every open check and closeMenu go through this
     * field.
     */
    private SlidingButtonView mMenu = null;
    /**
     * One entry per row. resetData replaces this reference with the caller's list, so later
     * addData and removeData change that same list.
     */
    private List<ConcurrentHashMap<Integer, List<? extends Action>>> actions = new ArrayList<>();

    public SmartActionListAdapter(SceneActionsFragment context) {
        this.mContext = context;
        mIDeleteBtnClickListener = context;
    }

    public SmartActionListAdapter(SmartActionsFragment context) {
        this.mContext = context;
        mIDeleteBtnClickListener = context;
    }


    @Override
    public SmartActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.action_slide_delete_viewholder, parent, false);
        return new SmartActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmartActionViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.layout_content.getLayoutParams();
        // The content width is the screen width minus DeviceUtil.dip2px(activity, 18), written
        // into the existing params before the row is laid out.
        params.width = DeviceUtil.getScreenWidth(mContext.getActivity()) - DeviceUtil.dip2px(mContext.getActivity(), 18);
        showData(holder, actions.get(position));

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有删除菜单打开
                if (menuIsOpen()) {
                    closeMenu();//关闭菜单
                } else {
                    // Read at click time because addData and removeData notify only the changed
                    // rows, so a position captured at bind time can be stale.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v, n);
                }


            }
        });

        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reason as above: the fragment receives the row's current position, which
                // matches the index removeData expects.
                int n = holder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to resetData shows no rows.
        return actions != null ? actions.size() : 0;
    }


    class SmartActionViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView btn_Delete;
        public ViewGroup layout_content;
        public RelativeLayout rl_drag_del;
        ImageView device_icon;
        TextView action_1;
        TextView action_2;
        TextView action_3;
        TextView action_4;
        TextView category;
        ImageView goto_iocn;
        RelativeLayout item;

        /**
         * The root view must be a SlidingButtonView: it is cast and given this adapter as its
         * listener, which is how onMenuIsOpen and onDownOrMove reach the adapter.
         */
        public SmartActionViewHolder(View itemView) {
            super(itemView);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_del);
            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
            rl_drag_del = (RelativeLayout) itemView.findViewById(R.id.rl_drag_del);
            device_icon = itemView.findViewById(R.id.device_icon);
            action_1 = itemView.findViewById(R.id.action_name_1);
            action_2 = itemView.findViewById(R.id.action_name_2);
            action_3 = itemView.findViewById(R.id.action_name_3);
            action_4 = itemView.findViewById(R.id.action_name_4);
            category = itemView.findViewById(R.id.category);
            goto_iocn = itemView.findViewById(R.id.goto_iocn);
            // layout_content and item are looked up by the same id, so they are one view: its
            // width is set on bind and row taps come from it.
            item = itemView.findViewById(R.id.layout_content);
            ((SlidingButtonView) itemView).setSlidingButtonListener(SmartActionListAdapter.this);
        }
    }

    /**
     * position must lie in 0..size. Only this insertion is notified, so rows after it keep their
     * bound positions until they are bound again.
     */
    public void addData(int position, String string) {
        // An added row is the "add operation" placeholder (key -2), the only row with no actions.
        ConcurrentHashMap<Integer, List<? extends Action>> placeholder = new ConcurrentHashMap<>();
        placeholder.put(-2, new ArrayList<Action>());
        actions.add(position, placeholder);
        notifyItemInserted(position);
    }


    public void resetData(List<ConcurrentHashMap<Integer, List<? extends Action>>> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; only this removal is
     * notified.
     */
    public void removeData(int position) {
        actions.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Remembers the row whose menu just opened; the cast requires the reporting view to be a
        // SlidingButtonView.
        mMenu = (SlidingButtonView) view;

    }

    /**
     * 滑动或者点击了Item监听
     *
     * @param slidingButtonView
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on a different row closes the open menu; touching the open row itself leaves
        // mMenu as it is.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu: with mMenu null this throws NullPointerException, so callers
        // check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * @return 返回是否有菜单打开
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }


    /**
     * Fills one row from its action map. Precondition: the map has at least one key and, unless
     * that key is -2, its list has at least one action, because both are read at index 0. The
     * category text starts as the action count and is replaced by a more specific text for a
     * single room, device or scene action.
     */
    public void showData(SmartActionListAdapter.SmartActionViewHolder holder, ConcurrentHashMap<Integer, List<? extends Action>> _actions) {
        mDeviceDataManager = DeviceDataManager.get();
        // 不用遍历，第一个就已经包含了全部信息
        List<Integer> numList = new ArrayList<>(_actions.keySet()); //获得所有的KEY
        // When a map has several keys, the first one follows the ConcurrentHashMap's iteration
        // order, not insertion order.
        Integer key = numList.get(0); //取第一个KEY

        List<? extends Action> actions = _actions.get(key);

        // background 只能是添加操作
        if (key == -2) {
            // The placeholder hides action_2 to action_4; other rows show them again only where
            // renderExecution or the scene branch makes them visible.
            holder.device_icon.setImageResource(R.drawable.icon_scence_operation);
            holder.category.setText("添加操作");
            holder.action_1.setText("例如开灯");
            holder.action_2.setVisibility(View.GONE);
            holder.action_3.setVisibility(View.GONE);
            holder.action_4.setVisibility(View.GONE);
        } else {

            // Only the first action sets the kind; the rest of the list is counted but not
            // inspected. Example: three DeviceActions give 3个设备, the first device's icon and the
            // first action's execution.
            Boolean isRoomAction = actions.get(0) instanceof RoomAction;
            Boolean isDeviceAction = actions.get(0) instanceof DeviceAction;
            Boolean isSceneAction = actions.get(0) instanceof SceneAction;

            // category 添加动作个数
            holder.category.setText(actions.size() + "个设备");

            // actions中数量为1时，能加入的元素为room，device, scene中的其中一个，且数量为1。
            if (actions.size() == 1) {

                if (isRoomAction) {
                    deviceController = new DeviceController(null);
                    int room = ((RoomAction) actions.get(0)).getRoom();
                    MutableLiveData<List<LightDevice>> lightDevices = deviceController.getRoomLightDeviceLiveData(room);
                    String deviceCount;

                    if (lightDevices != null) {   //lightDevices 列表获取不到时，会出现lightDevices为null的情况
                        deviceCount = String.valueOf(lightDevices.getValue().size());
                    } else {
                        deviceCount = "0";
                    }

                    if (room == 0) {
                        holder.category.setText("控制房间-全部" + " (" + deviceCount + "个设备)");
                    } else {
                        //动作作为ui控件必须要做判断，不能够正常显示为空
                        String roomName = RoomManager.get().getRoomName(room);
                        // A count of "0" shows 没有设备; any other count is printed, e.g. a room with
                        // 2 lights gives 控制房间-<name> (2个设备). Room 0 above skips the name lookup
                        // and is labelled 全部.
                        switch (deviceCount) {
                            case "0":
                                holder.category.setText("控制房间-" + roomName + " (没有设备)");
                                break;
                            default:
                                holder.category.setText("控制房间-" + roomName + " (" + deviceCount + "个设备)");
                                break;
                        }
                    }
                }

                if (isDeviceAction) {
                    if (actions.size() > 1) {
                        holder.category.setText(actions.size() + "台设备");

                    } else {
                        String deviceSn = ((DeviceAction) actions.get(0)).getDevice();
                        MutableLiveData<TellevanDevice> deviceLiveData = mDeviceDataManager.getDeviceInfo(deviceSn);
                        // If the device is unknown, the category keeps the 1个设备 text set above.
                        if (deviceLiveData != null && deviceLiveData.getValue() != null) {
                            TellevanDevice tellevanDevice = deviceLiveData.getValue();
                            holder.category.setText(tellevanDevice.getName());
                        }
                    }
                }

                if (isSceneAction) {
                    holder.category.setText("执行场景");
                    String sceneId = ((SceneAction) actions.get(0)).getScene();
                    // A scene missing from MapManager's map shows an empty action_1 rather than
                    // the previous row's text.
                    Scene scene = MapManager.get().getSceneMap().get(sceneId);
                    if (scene != null) {
                        holder.action_1.setText(scene.getName());
                    } else {
                        holder.action_1.setText("");
                    }

                    // Scene rows set all four action views here because renderExecution is not run
                    // for them.
                    holder.action_1.setVisibility(View.VISIBLE);
                    holder.action_2.setVisibility(View.GONE);
                    holder.action_3.setVisibility(View.GONE);
                    holder.action_4.setVisibility(View.GONE);

                }

            }

            // icon 只能为single executions，或single room
            if (isSceneAction) {
                holder.device_icon.setImageResource(R.mipmap.icon_room_scene);
            } else if (isDeviceAction) {
                // 展示第一设备的类型图标
                String deviceSn = ((DeviceAction) actions.get(0)).getDevice();
                // Clearing the Glide request and the drawable first stops a reused holder from
                // showing the previous row's icon when this device is unknown.
                Glide.with(TellevanApplication.get()).clear(holder.device_icon);
                holder.device_icon.setImageDrawable(null);
                if (mDeviceDataManager.getDeviceInfo(deviceSn) != null) {
                    // The cast assumes device entries are LightDevice; any other TellevanDevice
                    // subtype would throw ClassCastException.
                    LightDevice tellevanDevice = (LightDevice) mDeviceDataManager.getDeviceInfo(deviceSn).getValue();
                    if (tellevanDevice != null) {
                        Glide.with(TellevanApplication.get()).
                                load(FwTypeUtil.getNormalPngUrlByfwType(tellevanDevice.getFwType())).
                                into(holder.device_icon);
                    }
                }
            } else if (isRoomAction) {
                int room = ((RoomAction) actions.get(0)).getRoom();
                Glide.with(TellevanApplication.get())
                        .load(RoomManager.get().getRoomIcon(room))
                        .centerInside()
                        .into(holder.device_icon);
            }


            if (isDeviceAction || isRoomAction) {
                renderExecution(holder, actions);
            }
        }
    }


    /**
     * Summarises the first execution of the first action into action_1 to action_4, chosen by
     * command name. Precondition: that action's execution list is not empty. An unknown command
     * changes nothing, so the row keeps the texts and visibilities it already had.
     */
    void renderExecution(SmartActionListAdapter.SmartActionViewHolder holder, List<? extends Action> actions) {
        Action action = actions.get(0);
        Execution execution = null;
        if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        } else if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        }

        if (execution != null) {
            // A null command throws NullPointerException in this string switch.
            switch (execution.getCommand()) {
                case "onOff": {   //on off 不一定显示一个
                    String onOff = null;
                    try {
                        onOff = execution.getParams().get("onOff").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Values other than on, off and autoOnOff leave action_1 unchanged.
                    if ("on".equals(onOff)) {
                        holder.action_1.setText("开灯");
                    }

                    if ("off".equals(onOff)) {
                        holder.action_1.setText("关灯");
                    }

                    if ("autoOnOff".equals(onOff)) {
                        holder.action_1.setText("开关灯");
                    }

                    holder.action_2.setVisibility(View.GONE);
                    holder.action_3.setVisibility(View.GONE);
                    holder.action_4.setVisibility(View.GONE);
                    break;
                }

                case "brightness": {
                    String brightness = null;
                    try {
                        brightness = execution.getParams().get("brightness").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A missing brightness key leaves brightness null, which the concatenation
                    // prints as "null"; a value of 80 gives 亮度 80%.
                    holder.action_1.setText("亮度 " + brightness + "%");
                    holder.action_2.setVisibility(View.GONE);
                    holder.action_3.setVisibility(View.GONE);
                    holder.action_4.setVisibility(View.GONE);
                    break;
                }
                case "color": {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    try {
                        // The casts require each component to be stored as an Integer. Channels
                        // are read in order, so a JSONException at the first missing channel
                        // leaves it and the later ones at 0: {"r":255,"b":10} gives rgb(255, 0,
                        // 0), and no color object at all gives black.
                        JSONObject color = (JSONObject) execution.getParams().get("color");
                        r = (int) color.get("r");
                        g = (int) color.get("g");
                        b = (int) color.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    holder.action_1.setText("颜色 ");
                    // Here action_2 serves as a color swatch, with its background set to the
                    // parsed color.
                    holder.action_2.setVisibility(View.VISIBLE);
                    holder.action_2.setBackgroundColor(Color.rgb(r, g, b));
                    holder.action_3.setVisibility(View.GONE);
                    holder.action_4.setVisibility(View.GONE);
                    break;
                }
                case "colorTemperature": {
                    String cct = null;
                    try {
                        // Every view update is inside the try, so a missing cct key leaves the row
                        // unchanged; cct 4000 gives 色温 with 4000K in action_3.
                        cct = execution.getParams().get("cct").toString();
                        holder.action_1.setText("色温");
                        holder.action_3.setVisibility(View.VISIBLE);
                        holder.action_3.setText(cct + "K");
                        holder.action_2.setVisibility(View.GONE);
                        holder.action_4.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
