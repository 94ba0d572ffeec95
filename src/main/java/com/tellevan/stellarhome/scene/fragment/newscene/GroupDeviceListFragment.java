/*
 * Shows one room's light devices as a checkable list and keeps the checked serial numbers in a
 * SceneViewModel. The room id travels through the fragment arguments and is read in onCreate.
 * initViews uses it to fetch the room's lights, sort them by name and wrap them in a
 * GorupDeviceAdapter. Each row click toggles the device's serial number in the checked set;
 * unchecking also stores the current scene back as a DeviceScene. Every change to the checked set
 * redraws the whole list through the observer.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.fragment_device_list)
public class GroupDeviceListFragment extends BaseFragment implements IDataClickListener<LightDevice> {

    @BindView(R.id.rv_device)
    RecyclerView recyclerView;

    int roomId;
    SceneViewModel sceneViewModel;
    DeviceViewModel deviceViewModel;
    GorupDeviceAdapter deviceAdapter;

    public GroupDeviceListFragment() {
    }

    /**
     * The room id goes into the arguments bundle rather than a field, so it survives when Android
     * recreates the fragment through the no-argument constructor.
     */
    public GroupDeviceListFragment(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("room", id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, roomId stays 0.
        if (arguments != null){
            roomId = arguments.getInt("room");
        }
    }

    @Override
    protected void initViews() {
        List<LightDevice> lightsFromLivedataList = deviceViewModel.getLightsFromLivedataList(roomId);
        // The fetched list is sorted in place by name before the adapter wraps it; a null name
        // throws here.
        Collections.sort(lightsFromLivedataList,(o1,o2)-> o1.getName().compareTo(o2.getName()));
        deviceAdapter = new GorupDeviceAdapter(LayoutInflater.from(getContext()), this,lightsFromLivedataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(deviceAdapter);
    }

    @Override
    protected void initViewObservers() {
        // The set's contents are not used. Any emission redraws every row, and each holder reads
        // its check state from SceneInfoStore when bound.
        sceneViewModel.getCheckedDeviceSnSet().observe(this, strings -> { setDeviceChank(strings);
        });
    }

    private void setDeviceChank(LinkedHashSet<String> strings) {
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataClickListener(View view, LightDevice lightDevice) {
        GroupDeviceViewHolder groupDeviceViewHolder = (GroupDeviceViewHolder) view.getTag();
        LinkedHashSet<String> linkedHashSet = sceneViewModel.getCheckedDeviceSnSet().getValue();
        // A missing set starts empty, so the first click on a device checks it.
        if (linkedHashSet == null) {
            linkedHashSet = new LinkedHashSet<>();
        }
        // Unchecking removes the serial. The current scene is then looked up by the activity's
        // scene id, turned into a DeviceScene if needed, and put back in the map.
        if (linkedHashSet.contains(lightDevice.getSn())) {
            linkedHashSet.remove(lightDevice.getSn());
            MutableLiveData<LinkedHashMap<String, Scene>> sceneListMapLiveData = sceneViewModel.getSceneListMapLiveData();
            LinkedHashMap<String, Scene> stringSceneLinkedHashMap = sceneListMapLiveData.getValue();
            // This cast assumes the host activity is a SelectDeviceActivity; any other host throws
            // ClassCastException.
            String sceneId = ((SelectDeviceActivity) getActivity()).getSceneId();
            Scene scene = stringSceneLinkedHashMap.get(sceneId);
            if (scene == null) {
                scene = new DeviceScene(new JSONObject());
            }
            // A scene of another type is replaced by an empty DeviceScene that carries over its
            // user, name, background image id, default flag and id.
            if (!(scene instanceof DeviceScene)) {
                String user = scene.getUser();
                String name = scene.getName();
                int backid = scene.getBackImageId();
                Boolean b = scene.isDefault();
                String id = scene.getId();

                scene = new DeviceScene(new JSONObject());
                scene.setUser(user);
                scene.setName(name);
                scene.setBackImageId(backid);
                scene.setIsDefault(b);
                scene.setId(id);
            }
            DeviceScene deviceScene = (DeviceScene) scene;
            List<DeviceAction> actions = deviceScene.getActions();
            if (actions == null) {
                actions = new ArrayList<>();
            }
            actions.remove(lightDevice.getSn());
            deviceScene.setActions(actions);
            stringSceneLinkedHashMap.put(sceneId, scene);
            // postValue hands the map to observers later on the main thread, not at once.
            sceneListMapLiveData.postValue(stringSceneLinkedHashMap);
        } else {
            linkedHashSet.add(lightDevice.getSn());
        }
        // This is posted in both branches, so the observers, this fragment included, redraw the
        // list.
        sceneViewModel.postCheckedDeviceSnSet(linkedHashSet);
        List<RoomInfo> value = deviceViewModel.syncLightRoomList().getValue();
        // Re-posting the current room list notifies its observers again without changing the list.
        deviceViewModel.syncLightRoomList().postValue(value);
    }
}
