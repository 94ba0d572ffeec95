/*
 * Keeps an editable scene list as a LiveData map from scene id to Scene, fills it from
 * SceneController's server request, and rewrites one scene's actions when the user changes a light
 * command, the checked devices or a room. Actions of a DeviceScene or RoomScene are handled as
 * groups keyed by groupId. A UI group position indexes the list built by onSetGroupByExecution,
 * and new commands get the next free id from getGroupId. Each edit reads the scene from the map,
 * updates the group at that position, removes older actions that clash on the same device or room,
 * appends the new actions and posts the map again.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.control.SceneController;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;
import com.tellevan.stellarhome.util.ActionUtil;
import com.tellevan.stellarhome.util.MapManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SceneViewModel extends BaseViewModel<List<Scene>> {
    /**
     * Holds the scene map and checked-serial LiveData objects that the two fields below read, so
     * the controller and this view model share the same instances.
     */
    SceneController sceneController = new SceneController();
    List<DeviceAction> newActionList = null;
    /**
     * Single source of scene data for every edit method. postValue writes into the map this
     * LiveData currently holds and posts that same map object again.
     */
    MutableLiveData<LinkedHashMap<String, Scene>> sceneListMapLiveData = sceneController.getSceneListMapLiveData();
    /** Set once requestSceneList has had a reply; until then the map holds only its empty start value. */
    boolean sceneListCame;
    /**
     * Scratch set that WhetherInTheSameRoom reuses and clears on each call, so its contents are
     * only meaningful during that call.
     */
    HashSet<Integer> roomIdSet;
    DeviceController deviceController = new DeviceController(null);
    /**
     * Serials of the devices the user has checked. addExecutionToDeviceScene and
     * syncDeviceCheckedToScene read it through getValue, so a value set with
     * postCheckedDeviceSnSet is seen only after the main thread applies it.
     */
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnSet = sceneController.getCheckedDeviceSnMap();
    MutableLiveData<Boolean>  isBtnEnable = new MutableLiveData<>();

    MutableLiveData<Integer> mTabIndexLiveData = new MutableLiveData<>();

    public SceneViewModel(){
        // The tab index starts at 0 so observers get a value on their first subscription.
        mTabIndexLiveData.setValue(0);
    }

    public List<Scene> getDefaultSceneList(){
        return sceneController.getDefaultSceneList();
    }

    public List<Scene>  getCustomSceneList(){
        return sceneController.getCustomSceneList();
    }

    public void requestSceneBgList() {
        sceneController.requestSceneBgList();
    }

    public MutableLiveData<List<SceneBgEntity>> getSceneBgListLiveData() {
        return sceneController.getSceneBgListLiveData();
    }

    public void executeScenes(ListNetResponse<SuccessData> listNetResponse, String sceneId) {
       sceneController.executeScene(listNetResponse,sceneId);
    }

    public void addScenes(Scene scene, DataNetResponse<Scene> scenesDataNetResponse){
        sceneController.addScenes(scene,scenesDataNetResponse);
    }

    public void removeScenes(DataNetResponse<String> scenesIdDataNetResponse, String sceneId){
        sceneController.removeScenes(scenesIdDataNetResponse,sceneId);
    }

    public void updateScenes(Scene scene,String sceneId, DataNetResponse<Scene> scenesDataNetResponse){
        sceneController.updateScenes(scene,sceneId,scenesDataNetResponse);
    }

    public void requestSceneList() {
        sceneController.requestAllSceneList(new ListNetResponse<Scene>() {
            @Override
            public void dataResponse(int responseCode, List<Scene> responseData) {
                // Reuses the map already held by the LiveData instead of creating a new one.
                // Observers that kept a reference to the map therefore see it cleared and refilled
                // in place.
                LinkedHashMap<String,Scene> mLinkedHashMap = sceneListMapLiveData.getValue();
                if (mLinkedHashMap == null){
                    mLinkedHashMap = new LinkedHashMap<>();
                }
                // Replies arrive on OkHttp's worker threads, several at once after the default
                // scenes are added; they refill the shared map one at a time, as two puts of one
                // id at once would both enter it.
                synchronized (mLinkedHashMap) {
                    // The map is cleared before it is refilled, so scenes missing from the reply
                    // disappear. An empty reply leaves the map empty.
                    mLinkedHashMap.clear();
                    if (responseData.size() != 0){
                        for (Scene scene:responseData ) {
                            mLinkedHashMap.put(scene.getId(),scene);
                            // MapManager's scene map is also filled here, but it is never cleared
                            // here. Entries are added or replaced and never removed.
                            MapManager.get().getSceneMap().put(scene.getId(),scene);
                        }
                    }
                }
                // The flag is set before posting, so an observer woken by this post already sees
                // it as true. errorResponse leaves both the map and this flag unchanged.
                sceneListCame = true;
                sceneListMapLiveData.postValue(mLinkedHashMap);
            }

            @Override
            public void errorResponse(int responseCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onMainLiveDataValueChanged(List<Scene> dataList) {

    }

    @Override
    public LiveData<List<Scene>> onCreateMainLiveData() {
        // Scene data is published through sceneListMapLiveData rather than through a main
        // LiveData.
        return null;
    }

    //-----------------以下List<ConcurrentHashMap<Integer, List<Action>>>结构创建新逻辑  可配合Scene类注释一起观看----------------

    /**
     * 传入一个actionList，自动返回一个以gourpId为key，execution为Value的，多个gourpId组成的List<Map>
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> onSetGroupByExecution(List<? extends Action> actions) {
        // Each element of the result is a map with exactly one key, a groupId, whose value is the
        // list of actions in that group. Callers rely on this when they take the first or only key
        // of an element.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> outerList = new ArrayList<>();
        Map<Integer, List<Action>> mapSet = new HashMap<>();

        //这个循环，只是用于对原来actionList分组
        for (Action action : actions) {
            if (action != null) {
                // Any action that is not a SceneAction, RoomAction or DeviceAction falls into
                // group -1. Null actions are skipped altogether.
                int groupId = -1;
                if (action instanceof SceneAction) {
                    groupId = ((SceneAction) action).getGroupId();
                } else if (action instanceof RoomAction) {
                    groupId = ((RoomAction) action).getGroupId();
                } else if (action instanceof DeviceAction) {
                    groupId = ((DeviceAction) action).getGroupId();
                }
                if (mapSet.get(groupId) == null){
                    List<Action> mlist = new ArrayList<>();
                    mlist.add(action);
                    mapSet.put(groupId, mlist);//意味着这是第一次添加
                }else {
                    mapSet.get(groupId).add(action);//意味着是之前有添加过对应id，再次添加即可,
                }
            }
        }
        //通过上面的循环，得到了，data类型数据，并进行分组

        //将上面循环分组的actionList转成，将Map<int,List>变成<ConcurrentHashMap<int,List>>;
        List<Integer> groupIdSet = new ArrayList<>( mapSet.keySet());
        for (int i =0;i< mapSet.size();i++){
            Integer groupId = groupIdSet.get(i);
            List<Action> dadaList = mapSet.get(groupId);
            ConcurrentHashMap<Integer, List<? extends Action>> myMap = new ConcurrentHashMap<>();
            myMap.put(groupId, dadaList);
            outerList.add(myMap);
        }

        return outerList;
    }

    /**
     * 获取最新的groupId
     *
     * @return
     */
    public int getGroupId(String sceneId) {
        // A null id is looked up as the fixed key "temp_scene_id". That key usually finds no
        // scene, and the method then returns 0.
        String mSceneId = sceneId;
        if (sceneId == null){
            mSceneId = "temp_scene_id";//避免出现为null的情况
        }
        List<Integer> groupIds = new ArrayList<>();
        //任意一个类型场景     获取所有场景分组化后的ActionList，即 getSceneToGroup(sceneId)
        List<ConcurrentHashMap<Integer, List<? extends Action>>> gourpList = getSceneToGroup(mSceneId);
        if (gourpList != null) {
            for (ConcurrentHashMap<Integer, List<? extends Action>> group : gourpList) {
                Set<Integer> integerSet = group.keySet();
                for (Integer groupInt : integerSet) {
                    groupIds.add(groupInt);
                }
            }
        }
        // The ids are sorted ascending and the largest plus one is returned. For example, groups
        // -2, 0 and 3 give 4. A scene that is missing or has no actions gives 0.
        Collections.sort(groupIds);
        int returnIndex = 0;
        if (groupIds.size() > 0){
            returnIndex = groupIds.get(groupIds.size() - 1) + 1;
        }
        return returnIndex;
    }

    /**
     * 在没有数据的时候，初始化一个item数据，固定groupId为-2
     * 默认添加在列表中的data
     * @return
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> initNullItem() {
        // Returns a one-element list holding group -2 with an empty action list. This gives an
        // empty editor one placeholder group that does not collide with the ids from getGroupId,
        // which start at 0.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> dataList = new ArrayList<>();
        ConcurrentHashMap<Integer, List<? extends Action>> gourpItemMap = new ConcurrentHashMap<>();
        if (dataList.size() == 0) {
            //默认初始化第一张数据
            List<Action> listActions = new ArrayList<>();
            gourpItemMap.put(-2, listActions);
            dataList.add(gourpItemMap);
        }
        return dataList;
    }
    
    /**
     * 对外提供接口：传入sceneId，直接获取经过分组处理过的List<ConcurrentHashMap<Integer, List<? extends Action>>>
     * 根据sceneId 得到分组对应的data数据
     * @param sceneId
     * @return
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> getSceneToGroup(String sceneId) {
        // Only DeviceScene and RoomScene carry actions here. Any other scene type, a missing id,
        // or an empty action list returns null instead of an empty list.
        Scene scene = getSceneBySceneId(sceneId);
        if (scene != null) {
            List<? extends Action> actions = null;
            if (scene instanceof DeviceScene) {
                actions = ((DeviceScene) scene).getActions();
            } else if (scene instanceof RoomScene) {
                actions = ((RoomScene) scene).getActions();
            }
            if (actions != null && actions.size() > 0) {
                return onSetGroupByExecution(actions);
            }
        }
        return null;
    }

    /*--------------以下是点击刷新数据，以及本地修改的时修改返回数据，缺一不可------------------ */
    /**
     * 其他关掉的关灯用这个，保证每次打开后其它房间全部关完
     * @param deviceScene
     */
    public Scene setTheRestDeviceOff(DeviceScene deviceScene,List<LightDevice> lightDeviceList){
        // Appends directly to the list returned by the scene's own getActions. The scene passed in
        // is therefore changed in place, and the same object is returned.
        List<DeviceAction> listActions = deviceScene.getActions();
        for (LightDevice mLightDevice:lightDeviceList) {
            // The group id is recomputed for each light from the scene stored in the map under
            // this scene's id, not from the object passed in.
            listActions.add(ActionUtil.createDeviceOnOffExecution(mLightDevice.getSn(), "off",getGroupId(deviceScene.getId()))) ;
        }
        List<DeviceAction> dataDeviceList =  ActionUtil.mergDevicesSameCommand(listActions);//此时修改后，要进行合并
        // The list returned by ActionUtil.mergDevicesSameCommand replaces the scene's actions.
        // Nothing is posted here, so the caller must store or post the returned scene.
        deviceScene.setActions(dataDeviceList);
         return deviceScene;
    }

    /**
     * 传值重构后，给房间灯具的操作，分类亮云端
     * 增加点击灯之后，返回给该场景的Action数据
     * @param execution
     * @param sceneId
     * @param position          正常0到Size  是不包含其他灯给关闭的，-1代表是添加不正常的，上报被处理了 只需要保存通知UI的就好了，因为UI更新操作，是不包含上报操作的//-2代表遥控器
     */
    public void addExecutionToDeviceScene(Execution execution, String sceneId,int position) {
        // Resolves the currently checked serials to device LiveData before dispatching, so the
        // selection must already be applied to checkedDeviceSnSet.
        List<MutableLiveData<TellevanDevice>> deviceLiveDatas = getDeviceCollects(checkedDeviceSnSet.getValue());
        // "color" and "colorTemperature" take the same path. Any other command string is ignored
        // and leaves the scene unchanged.
        switch (execution.getCommand()) {
            case "onOff":
                updateTurnLightOnOrOffToDeviceScene(execution,sceneId,deviceLiveDatas,position);
                break;
            case "brightness":
                updateDeviceBrightnessToDeviceScane(execution,sceneId,deviceLiveDatas,position);
                break;
            case "color":
            case "colorTemperature":
                updateDeviceColorToDeviceScane(execution,sceneId,deviceLiveDatas,position);
                break;
            default:
                break;
        }
    }

    /**
     * 传值重构后，给房间灯具的操作，分类亮云端
     * 增加点击灯之后，返回给该房间的Action数据
     * 添加一条从房间进入的Execution数据
     *  @param execution
     * @param sceneDeviceId
     * @param position 正常0到Size  是不包含其他灯给关闭的，-1代表是添加不正常的，上报被处理了 只需要保存通知UI的就好了，因为UI更新操作，是不包含上报操作的//-2代表遥控器
     */
    public void addExecutionToRoomScene(Execution execution, String sceneDeviceId,int mRoomId,int position) {
       // Dispatches on the command as addExecutionToDeviceScene does, but targets a room id
       // instead of the checked devices.
       switch (execution.getCommand()) {
           case "onOff":
                updateTurnLightToRoomScene(execution,sceneDeviceId,mRoomId,position);
                break;
           case "brightness":
                updateBrightnessToRoomScane(execution,sceneDeviceId,mRoomId,position);
                break;
           case "color":
           case "colorTemperature":
                updateColorToRoomScane(execution,sceneDeviceId,mRoomId,position);
               break;
           default:
               break;
       }
    }

    /**
     * 传值重构后，给房间灯具onOff的操作
     * @param execution
     * @param sceneDeviceId
     * @param mRoomId
     * @param position
     */
    public void updateTurnLightToRoomScene(Execution execution, String sceneDeviceId, int mRoomId,int position) {
        // Returns a fresh RoomScene if the id is missing, or a RoomScene rebuilt from a scene of
        // another type. postValue below then stores it in the map under this id.
        RoomScene roomScene = getRoomSceneBySceneId(sceneDeviceId);
        // The new action's group id is computed before anything is removed or added, so it is the
        // largest existing id plus one.
        RoomAction roomAction = ActionUtil.createRoomOnOffExecution(mRoomId,execution, getGroupId(sceneDeviceId));
        // This call first rewrites the executions of the group at position, when position is 0 or
        // more. It then removes actions in the same room that clash with the new one. The new
        // action is appended only afterwards, so it never removes itself.
        List<RoomAction> roomActions = checkRoomExclusiveMutex(roomScene,sceneDeviceId, mRoomId,roomAction,position);
        roomActions.add(roomAction);
        roomScene.setActions(roomActions);
        postValue(sceneDeviceId, roomScene);
    }

    /**
     * 传值重构后，给灯具onOff的操作
     * @param sceneDeviceId
     * @param selectedDevices
     */
    public void updateTurnLightOnOrOffToDeviceScene(Execution execution,String sceneDeviceId, List<MutableLiveData<TellevanDevice>> selectedDevices,int position) {
        DeviceScene deviceScene = getDeviceSceneBySceneId(sceneDeviceId);
         // Serials keep the order in which they were checked, and duplicates collapse.
         LinkedHashSet<String> selectedSNSet = getDeviceSNlist(selectedDevices);//管家选中的Sn灯
         //此时将execution赋值进去
         setPositionExecution(ActionUtil.createDeviceOnOrOfExecution(execution),sceneDeviceId,position);//如果是新建行为，则position 为-1，导致没有这个分组
         //老的SN集合
         List<DeviceAction> listActions = sceneGetActions(deviceScene);
         //新集合
         List<DeviceAction> newListAction = new ArrayList<>();
         for (String sn : selectedSNSet) {
             // getGroupId runs once per serial, but the new actions are appended only after the
             // loop. Every new action therefore shares one id. For example, with groups 0 and 1
             // present, each new action gets 2.
             newListAction.add(ActionUtil.createDeviceOnOffExecution(sn, execution,getGroupId(sceneDeviceId)));
         }
         // Clashing old actions are removed first, and the new ones are appended afterwards.
         // Appending first would let the new actions be compared with, and removed against,
         // themselves.
         listActions = checkDeviceExclusiveMutex(listActions, newListAction);//去除互斥
         //这样分组方案就有了
         listActions.addAll(newListAction);
         List<DeviceAction> dataDeviceList =  ActionUtil.mergDevicesSameCommand(listActions);//此时修改后，要进行合并
         deviceScene.setActions(dataDeviceList);

         postValue(sceneDeviceId, deviceScene);//刷新data数据，

     }

    /**
     * 传值重构后，给灯具Brihtness的操作
     * @param execution
     * @param sceneDeviceId
     * @param position
     */
    public void updateDeviceBrightnessToDeviceScane(Execution execution, String sceneDeviceId, List<MutableLiveData<TellevanDevice>> deviceLiveDatas,int position) {
        DeviceScene deviceScene = getDeviceSceneBySceneId(sceneDeviceId);
        LinkedHashSet<String> selectedSNSet = getDeviceSNlist(deviceLiveDatas);//管家选中的Sn灯
        // Builds the execution list once, so the group at position and every new per-device action
        // all receive the same list.
        List<Execution> deviceAction = ActionUtil.createDeviceBrihtnessExecution(execution);
        setPositionExecution(deviceAction,sceneDeviceId,position);//使用新的Execution
        List<DeviceAction> listActions = sceneGetActions(deviceScene);
        List<DeviceAction> newListAction = new ArrayList<>();
        for (String sn : selectedSNSet) {
            // As in the onOff path, all new actions share one group id, because none is added to
            // the scene until after the loop.
            newListAction.add(ActionUtil.createDeviceBrihtnessAction(sn, deviceAction, getGroupId(sceneDeviceId))) ;
        }
        listActions = checkDeviceExclusiveMutex(listActions, newListAction);//去除互斥
        //这样分组方案就有了
        listActions.addAll(newListAction);
        List<DeviceAction> dataDeviceList =  ActionUtil.mergDevicesSameCommand(listActions);//此时修改后，要进行合并
        deviceScene.setActions(dataDeviceList);
        postValue(sceneDeviceId, deviceScene);

    }


    /**
     * 传值重构后，给灯具Color的操作
     * @param execution
     * @param sceneDeviceId
     * @param position
     */
    public void updateDeviceColorToDeviceScane(Execution execution, String sceneDeviceId, List<MutableLiveData<TellevanDevice>> deviceLiveDatas,int position) {
        DeviceScene deviceScene = getDeviceSceneBySceneId(sceneDeviceId);
        LinkedHashSet<String> selectedSNSet = getDeviceSNlist(deviceLiveDatas);//管家选中的Sn灯
        // Same flow as the brightness path, with colour executions built by
        // ActionUtil.createDeviceColorExecution.
        List<Execution> deviceAction = ActionUtil.createDeviceColorExecution(execution);
        setPositionExecution(deviceAction,sceneDeviceId,position);//使用新的Execution
        List<DeviceAction> listActions = sceneGetActions(deviceScene);
        List<DeviceAction> newListAction = new ArrayList<>();
        for (String sn : selectedSNSet) {
            newListAction.add(ActionUtil.createDeviceColorAction(sn, deviceAction, getGroupId(sceneDeviceId)));
        }
        listActions = checkDeviceExclusiveMutex(listActions, newListAction);//去除互斥
        //这样分组方案就有了
        listActions.addAll(newListAction);
        List<DeviceAction> dataDeviceList =  ActionUtil.mergDevicesSameCommand(listActions);//此时修改后，要进行合并
        deviceScene.setActions(dataDeviceList);
        postValue(sceneDeviceId, deviceScene);
     }

    /**
     * 传值重构后，去除场景指令间互斥
     * @param oldListData
     * @param newListData
     * @return
     */
    private List<DeviceAction> checkDeviceExclusiveMutex(List<DeviceAction> oldListData,  List<DeviceAction> newListData) {

        // Works in place on oldListData and returns that same list. An old action is dropped when
        // any new action targets the same device and ActionUtil.isRejectByCommandFilter rejects
        // the pair.
        Iterator<DeviceAction> iterator = oldListData.iterator();
        while (iterator.hasNext()) {
            DeviceAction oldOne = iterator.next();
            for (DeviceAction newOne  : newListData) {
                if (oldOne.getDevice().equals(newOne.getDevice()) && ActionUtil.isRejectByCommandFilter(oldOne, newOne)) {//多条execution判定互斥
                    iterator.remove();
                }
            }
        }
        return oldListData;

    }

    /**
     * 对示例化 动作列表List DeviceAction的封装，若为null，则实例化一个放回
     * @param scene
     * @return
     */
    private List<DeviceAction> sceneGetActions(DeviceScene scene){
        // Returns the scene's own list when present, so later changes to it reach the scene
        // without calling setActions. A new list is returned only when the scene has none.
        List<DeviceAction> datas = scene.getActions();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * 将新的execution赋值好,用于修改新的属性后，重新赋值
     * @param deviceActions
     * @param mSceneId
     */
    private void setPositionExecution(List<Execution> deviceActions,String mSceneId,int setPosition){
        // A negative position means a new group, and nothing is changed. Otherwise the scene must
        // exist with actions, and position must be within the grouped list.
        if (setPosition >= 0){//当前这一项代表正常修改
             //设置当前点击的action的新的属性值
            ConcurrentHashMap<Integer, List<? extends Action>> actions = getSceneToGroup(mSceneId).get(setPosition);
            // Each grouped element has a single key, so the first key is the group's id.
            int getGroupId = new ArrayList<>(actions.keySet()).get(0);
            //获取到actionsList ,给每一个分组的action设置同样的属性，
            for (Action action : actions.get(getGroupId)) {
                // Every action in the clicked group receives the same execution list, so the whole
                // group carries the new settings.
                action.setExecution(deviceActions);
            }
        }
    }

    /**
     * 将不合理的room值，写入正确的room值
     * @param roomActions
     * @param mRoomId
     */
    private void setPositionRoom(List<RoomAction> roomActions, int mRoomId) {
        //前提是，将即将被赋值的房间内，所有的指令先全给剔除存在互斥的指令，再赋值
        for (RoomAction roomAction : roomActions) {
            // Moves each action in the group to mRoomId. Callers remove clashing actions in the
            // target room before calling this.
            roomAction.setRoom(mRoomId);
         }

    }

    /**
     * 以及根据position 获取到需要给重新赋值的List<RoomAction> ，必须传入存在的房间Id
     * @param sceneId
     * @param mPosion
     * @return
     */
    private List<RoomAction> getPositionRoomActionList(String sceneId,int mPosion){
        List<RoomAction> mRoomActions = null;
        // Returns null for a negative position. Otherwise the scene must have actions and position
        // must be in range.
        if (mPosion >= 0) {
            List<ConcurrentHashMap<Integer, List<? extends Action>>> mRoomOldGroupList = getSceneToGroup(sceneId);
            ConcurrentHashMap<Integer, List<? extends Action>> activaActions = mRoomOldGroupList.get(mPosion);//用于找到他各个分组的Action
            List<Integer> mRoomGroupIds = new ArrayList<>(activaActions.keySet());
            // The cast assumes the scene is a RoomScene, so the group holds RoomAction objects.
            mRoomActions = (List<RoomAction>) activaActions.get(mRoomGroupIds.get(0));//取最前面的
         }
        return mRoomActions;
    }

    private LinkedHashSet<String> getDeviceSNlist(List<MutableLiveData<TellevanDevice>> deviceLiveDatas) {
        LinkedHashSet<String> selectedSNSet = new  LinkedHashSet<>();
        for (MutableLiveData<TellevanDevice> deviceData : deviceLiveDatas) {
            // Each LiveData must already hold a device, since its serial is read directly.
            selectedSNSet.add(deviceData.getValue().getSn());
        }
        return selectedSNSet;
    }

    /**
     * 传值重构后，给房间灯具Bright的操作
     * @param execution
     * @param sceneDeviceId
     * @param mRoomId
     * @param position
     */
    public void updateBrightnessToRoomScane(Execution execution,String sceneDeviceId, int mRoomId,int position) {
        RoomScene roomScene = getRoomSceneBySceneId(sceneDeviceId);
        // Same order as updateTurnLightToRoomScene: the group id is taken first, then clashing
        // actions are removed, then the new action is appended.
        RoomAction commandDataNew = ActionUtil.createRoomBrihtnessExecution(mRoomId,execution, getGroupId(sceneDeviceId));
        List<RoomAction> roomActions = checkRoomExclusiveMutex(roomScene,sceneDeviceId, mRoomId,commandDataNew,position);//去除互斥
        roomActions.add(commandDataNew);//再将新的内容添加进去
        roomScene.setActions(roomActions);
        postValue(sceneDeviceId, roomScene);

    }

    /**
     * 传值重构后，给房间灯具Color的操作
     * @param execution
     * @param sceneDeviceId
     * @param mRoomId
     * @param position
     */
    public void updateColorToRoomScane(Execution execution, String sceneDeviceId,int mRoomId, int position) {
        RoomScene roomScene = getRoomSceneBySceneId(sceneDeviceId);
        // The colour variant of the room update, using ActionUtil.createRoomColorExecution to
        // build the action.
        RoomAction commandDataNew = ActionUtil.createRoomColorExecution(mRoomId,execution, getGroupId(sceneDeviceId));
        List<RoomAction> roomActions = checkRoomExclusiveMutex(roomScene,sceneDeviceId, mRoomId,commandDataNew,position);//去除互斥
        roomActions.add(commandDataNew);//再将新的内容添加进去
        roomScene.setActions(roomActions);
        postValue(sceneDeviceId, roomScene);
    }

    /**
     * Replaces the devices of the group at position with the checked serials while keeping that
     * group's id and executions. For example, checked {A, B} and a group 3 holding A and C becomes
     * group 3 holding A and B. The scene is expected to be a DeviceScene with at least one action.
     */
    public void syncDeviceCheckedToScene(String sceneId, int position) {
        //1、获取选中的sn

        LinkedHashSet<String> checkedSnSet = checkedDeviceSnSet.getValue();

        //2、获取场景

        Scene scene = getSceneBySceneId(sceneId);

        //3、获取对应position的Action集合,调用时不一定是列表顶部

        if (scene == null) {
            return;
        }

        List<DeviceAction> deviceActionList = null;

        if (scene instanceof DeviceScene) {
            deviceActionList = ((DeviceScene) scene).getActions();
        }

        List<? extends Action> clickActionList = getCLickActions(position,deviceActionList);
        // The first action of the clicked group serves as the template, read before the group's
        // actions are removed from the list.
        Action clickAction = clickActionList.get(0);//用于控制点击时的
        for (Action  action: clickActionList){
            // Every action of the clicked group is removed. An empty checked set therefore deletes
            // the group entirely.
            deviceActionList.remove(action);
        }
        List<DeviceAction> newAddActionLIst = new ArrayList<>();
        //4、构建最新的Action列表
        for (String sn : checkedSnSet) {
            DeviceAction deviceAction = new DeviceAction();
            // Each rebuilt action gets a new random id, so none reuses the id of a removed action.
            deviceAction.setId(UUID.randomUUID().toString());
            deviceAction.setDevice(sn);
            deviceAction.setGroupId(((DeviceAction) clickAction).getGroupId());
            // The new actions are handed the template's own execution list, as returned by
            // getExecutionList.
            deviceAction.setExecution(((DeviceAction) clickAction).getExecutionList());
            newAddActionLIst.add(deviceAction);
        }
        //5、合并Action列表
        deviceActionList =  checkDeviceExclusiveMutex(deviceActionList,newAddActionLIst);//去掉互斥
        deviceActionList.addAll(newAddActionLIst);//再合并

        ((DeviceScene) scene).setActions(deviceActionList);
        //6、刷新livedata

        postValue(sceneId, scene);
    }

    /**
     * 获取被点击的分组数据
     * @param clickPoetion
     * @param actions
     * @return
     */
    private List<? extends Action> getCLickActions(int clickPoetion,List<DeviceAction> actions){
        List<? extends Action> clickGroupActions = null;//对照press position  取出分组的actions
        List<ConcurrentHashMap<Integer, List<? extends Action>>> outerList = onSetGroupByExecution(actions);
        // Each grouped element has a single key, so the loop returns the action list of the group
        // at clickPoetion. clickPoetion must be in range.
        Set<Integer> integerSet =  outerList.get(clickPoetion).keySet();
        for (Integer groupInt : integerSet) {
            clickGroupActions =  outerList.get(clickPoetion).get(groupInt);
        }
        return clickGroupActions;
    }

    /**
     * 需要刷新的 获取最新map数据后，替换最新map数据后的
     * @param sceneId
     * @param scene
     */
    private void postValue(String sceneId, Scene scene) {
        LinkedHashMap<String,Scene> newMapScene = sceneListMapLiveData.getValue();
        // The map must already be present in the LiveData. The put happens at once, but observers
        // are notified asynchronously on the main thread.
        newMapScene.put(sceneId,scene);
        sceneListMapLiveData.postValue(newMapScene);
    }

    /**
     * 将不同的actions属性值，获取到最小单位的command类型保存在，String列表中
     * @param action
     * @return
     */
    public List<String> getCommandFromAction(Action action){
        // Returns each execution's command in order, keeping duplicates. An action of any other
        // type, including null, gives null.
        if (action instanceof DeviceAction){
            List<Execution> deviceActions = ((DeviceAction) action).getExecutionList();
            List<String> commandList = new ArrayList<>();
            for (Execution deviceAction : deviceActions) {
                String command = deviceAction.getCommand();
                commandList.add(command);
            }
            return commandList;
        }else if (action instanceof RoomAction){
            List<Execution> roomActions = ((RoomAction) action).getExecutionList();
            List<String> commandList = new ArrayList<>();
            for (Execution roomAction : roomActions) {
                String command = roomAction.getCommand();
                commandList.add(command);
            }
            return commandList;
        }else if (action instanceof SceneAction){
            List<Execution> sceneActions = ((SceneAction) action).getExecutionList();
            List<String> commandList = new ArrayList<>();
            for (Execution sceneAction : sceneActions) {
                String command = sceneAction.getCommand();
                commandList.add(command);
            }
            return commandList;
        }
        return null;
    }

    /**
     * 判断场景中的灯具是否都在同一个房间
     * @return  true代表灯具都在同一个房间且该房间不止一个灯，其余情况为false
     */
    public boolean WhetherInTheSameRoom(String sceneId){
        // The field is reused rather than recreated, so the set is emptied at the start of every
        // call.
        if (roomIdSet == null){
            roomIdSet = new HashSet<>();
        }else if (roomIdSet.size() != 0){
            roomIdSet.clear();
        }
          // Only a DeviceScene can return true. Other scene types, or an id missing from the map,
          // give false.
          Scene scene = getSceneListMapLiveData().getValue().get(sceneId);
        if (scene instanceof DeviceScene) {

            DeviceScene deviceScene = (DeviceScene) scene;
            List<DeviceAction> actions =  deviceScene.getActions();
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            String deviceName = ((DeviceAction) action).getDevice();
            MutableLiveData<TellevanDevice> deviceData = DeviceDataManager.get().getDeviceInfo(deviceName);
            // Devices unknown to DeviceDataManager are skipped. If every device is unknown, the
            // set stays empty and the result is false.
            if (deviceData != null) {
                TellevanDevice tellevanDevice = deviceData.getValue();
                roomIdSet.add(tellevanDevice.getRoomId());
            }
        }

        // One distinct room is not enough on its own. The room found through the first action's
        // device must also hold more than one device. For example, two actions in room 5, which
        // has three devices, give true.
        if (roomIdSet.size() == 1) {
            //也有可能是房间只有一个灯，这种情况需要做处理
            String deviceName = actions.get(0).getDevice();
            MutableLiveData<TellevanDevice> deviceData = DeviceDataManager.get().getDeviceInfo(deviceName);
            if (deviceData != null) {
                LiveData<List<MutableLiveData<TellevanDevice>>>  mTellevanDevices = DeviceDataManager.get().getRoomDeviceList(deviceData.getValue().getRoomId());
                if (mTellevanDevices == null || mTellevanDevices.getValue().size() == 1){
                     return false;
                }
            }
                // If the first action's device is unknown to DeviceDataManager, the device-count
                // check is skipped and the result is true.
                return true;
            }
        }
        return false;
    }

    /**
     * 由于灯已经修改成单开关用法，需要系统自动修复
     * @param scene
     */
    public void autoRepairLightOfWhichOn(Scene scene) {
        //这段逻辑目的就是自动给当前的场景，添加上一条开灯指令
        if (scene == null) {
            return;
        }
        List<Action> actionList = null;
        if (scene instanceof DeviceScene) {
            // Raw casts let one loop handle both DeviceAction and RoomAction lists.
            actionList = (List) ((DeviceScene) scene).getActions();
        } else if (scene instanceof RoomScene) {
            actionList = (List) ((RoomScene) scene).getActions();
        }
        if (actionList != null) {
            for (Action action : actionList) {
                List<String> command = getCommandFromAction(action);
                // Adds an "on" execution in place to any action that sets colour, brightness or
                // colour temperature, or steps them, but has no onOff command. Nothing is posted,
                // so the caller must store or post the scene.
                if ((command.contains("color") || command.contains("brightness") || command.contains("colorTemperature") ||
                        command.contains("decreaseBrightness") || command.contains("increaseBrightness") ||
                        command.contains("decreaseColorTemperature") || command.contains("increaseColorTemperature"))
                        && !command.contains("onOff")) {
                    OnOffExecution onOffExecution = new OnOffExecution();
                    onOffExecution.setOnOff("on");
                    if (action instanceof DeviceAction) {
                        ((DeviceAction) action).getExecutionList().add(onOffExecution);
                    } else if (action instanceof RoomAction) {
                        ((RoomAction) action).getExecutionList().add(onOffExecution);
                    }
                }
            }
        }
    }

    /**
     * 房间类型灯，修改房间时，需要处理这个时机下的一些问题
     * @param mNewRoomId
     * @param position
     */
    public void changeRoomType(int mNewRoomId,int position,String sceneId) {
        //取下相对应的List<actions> 同时位置在集合中的位置为
        RoomScene roomSceneOld = getRoomSceneBySceneId(sceneId);
        // Nothing is done when the group at position is empty or already uses mNewRoomId.
        List<RoomAction> roomActions = roomSceneOld.getActions();
        if (roomActions == null) {
              roomActions = new ArrayList<>();
        }
        List<RoomAction> roomActionSet = getPositionRoomActionList(sceneId,position);
        if (roomActionSet == null || roomActionSet.size() == 0) {
              return;
        }else {
            //当前的房间Id没有变化,变化还要剔除互斥
            if (mNewRoomId == roomActionSet.get(0).getRoom()) {
                 return;
            }
        }

        // Removes only actions already in mNewRoomId that clash with one of the moving group's
        // actions. The group's own actions are still in their old room, so this sweep does not
        // remove them.
        for (Action activateAction : roomActionSet) {
            Iterator<RoomAction> roomActionIterator = roomActions.iterator();
            while (roomActionIterator.hasNext()) {
                RoomAction defaultAction = roomActionIterator.next();
                if (defaultAction.getRoom() == mNewRoomId && ActionUtil.isRejectByCommandFilter(defaultAction, activateAction)) {//多条execution判定互斥
                    roomActionIterator.remove();
                }
            }
        }
        // The room is rewritten only after the sweep. Rewriting it first would put the group into
        // mNewRoomId, where the sweep could then remove it.
        setPositionRoom(roomActionSet,mNewRoomId);//但前的集合，需要执行的房间
        roomSceneOld.setActions(roomActions);//此时已经是最新的了  只需要刷新
        postValue(sceneId, roomSceneOld);
    }

    /**
     * 获取选中deviceliveData数据
     * @param deviceSNSet
     * @return
     */
    public  List<MutableLiveData<TellevanDevice>> getDeviceCollects(LinkedHashSet<String> deviceSNSet) {
        // Keeps the order of the serial set and adds whatever deviceController returns for each
        // serial. The list has one entry per serial.
        List<MutableLiveData<TellevanDevice>> mutableLiveDatas =  new ArrayList<>();
        if (mutableLiveDatas.size() != 0){
            mutableLiveDatas.clear();
        }
        for (String sn : deviceSNSet) {
           MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData = deviceController.getDeviceInfo(sn);
           mutableLiveDatas.add(tellevanDeviceMutableLiveData);
        }
        return mutableLiveDatas;
    }

    /**
     * 给默认自定情景管理器那边提供数据
     * @return
     */
    public List<Scene> getDefaultSceneOfNotEmptyList() {
        // Keeps only DeviceScene and RoomScene entries, in their original order.
        List<Scene> defaultScenes = getDefaultSceneList();
        List<Scene> result = new ArrayList<>();
        for (Scene scene : defaultScenes) {
            if (scene  instanceof DeviceScene || scene instanceof RoomScene) {
                result.add(scene);
            }
        }
        return result;
    }

    /**
     * 给自定义自定情景管理器那边提供数据
     * @return
     */
    public List<Scene> getCustomSceneOfNotEmptyList() {
        // Applies the same filter as getDefaultSceneOfNotEmptyList, here to the custom scenes.
        List<Scene> customScenes = getCustomSceneList();
        List<Scene> result = new ArrayList<>();
        for (Scene scene : customScenes) {
            if (scene  instanceof DeviceScene || scene instanceof RoomScene) {
                result.add(scene);
            }
        }
        return result;
    }

    public MutableLiveData<LinkedHashMap<String, Scene>> getSceneListMapLiveData() {
        return sceneListMapLiveData;
    }

    private List<RoomAction> checkRoomExclusiveMutexOOnff(RoomScene roomScene, int mRoomId, String mOnoff,String sceneName,int mPosion){
        // Works on the scene's own list when present, so the removals below change the scene in
        // place.
        List<RoomAction> firstActionList = roomScene.getActions();
        if (firstActionList == null) {
            firstActionList = new ArrayList<>();
        }
        // Here mPosion indexes the flat action list, unlike the group positions used elsewhere. It
        // is removed only when it is in range.
        if (firstActionList.size() > mPosion && mPosion >= 0) {//该房间，已经存在灯
            firstActionList.remove(mPosion);
        }

        Iterator<RoomAction> roomActionIterator = firstActionList.iterator();
        while (roomActionIterator.hasNext()) {
            RoomAction defaultAction = roomActionIterator.next();
            // A comparison action is built on every pass, and each one asks getGroupId again. Only
            // its commands matter for the clash test.
            RoomAction newAction = ActionUtil.createRoomOnOffExecution(mRoomId,mOnoff,getGroupId(sceneName));

            if (defaultAction.getRoom() == mRoomId && ActionUtil.isRejectByCommandFilter(defaultAction, newAction)) {
                roomActionIterator.remove();
            }
        }
        return firstActionList;
    }

    /**
     * 主要用于处理不同场景执行动作之间，互相冲突的动作,房间指令
     * @param newRoomScene oldActionLIst  老的房间场景，所有灯的动作都在这里面
     */
    private List<RoomAction> checkRoomExclusiveMutex(RoomScene newRoomScene, String mSceneId, int mRoomId, RoomAction commandDataNew,int mPosion) {

        // The scene's own list is returned when present, so callers append to and set back the
        // same list.
        List<RoomAction> firstActionList = newRoomScene.getActions();
        if (firstActionList == null) {
            firstActionList = new ArrayList<>();
        }

       // Negative positions leave every existing group untouched. Otherwise the group at mPosion
       // takes the new action's executions before the sweep.
       setPositionExecution(commandDataNew.getExecutionList(),mSceneId,mPosion);//用于将正常的position赋值，如果是1.不存在集合人 -1 2.意味着是后面复用，肯定存在

        Iterator<RoomAction> roomActionIterator = firstActionList.iterator();
        while (roomActionIterator.hasNext()) {
            RoomAction defaultAction = roomActionIterator.next();

            // Only actions in the same room are compared, so actions in other rooms keep any
            // command.
            if (defaultAction.getRoom() == mRoomId && ActionUtil.isRejectByCommandFilter(defaultAction, commandDataNew)) {//多条execution判定互斥
                roomActionIterator.remove();
            }
        }
        return firstActionList;
    }

    //--内部快捷方法，用于快速取得对应场景对象----------------------------------------------------------------------->

    public Scene getSceneBySceneId(String sceneId) {
        // The map must already be set in the LiveData. An unknown id returns null.
        LinkedHashMap<String,Scene> sceneLinkedHashMap = getSceneListMapLiveData().getValue();
        Scene mScene = sceneLinkedHashMap.get(sceneId);
        return mScene;
    }

    public RoomScene getRoomSceneBySceneId(String sceneId) {

        Scene scene = getSceneBySceneId(sceneId);
        if (scene == null) {
            // A new RoomScene built from an empty JSONObject. It enters the map only when an edit
            // later calls postValue.
            scene = new RoomScene(new JSONObject());
        }

        if (!(scene instanceof RoomScene)) {
            // Converting from another scene type keeps the id, user, name, default flag,
            // background id and availability. The old actions are not copied.
            String id = scene.getId();
            String user = scene.getUser();
            String name = scene.getName();
            Boolean isDefault = scene.isDefault();
            int backImageId = scene.getBackImageId();
            boolean available = scene.isAvailable();
            scene = new RoomScene(new JSONObject());
            scene.setId(id);
            scene.setUser(user);
            scene.setName(name);
            scene.setIsDefault(isDefault);
            scene.setBackImageId(backImageId);
            scene.setAvailable(available);
         }

        return (RoomScene) scene;
    }

    public DeviceScene getDeviceSceneBySceneId(String sceneId) {

        Scene scene = getSceneBySceneId(sceneId);
        if (scene == null) {
            // A new DeviceScene built from an empty JSONObject. It is stored only when postValue
            // is called.
            scene = new DeviceScene(new JSONObject());
        }

        if (!(scene instanceof DeviceScene)) {
            // As with the room conversion, only these six header fields are copied to the new
            // DeviceScene. The old actions are dropped.
            String mSceneId = scene.getId();
            String mUser = scene.getUser();
            String mName = scene.getName();
            Boolean mDefault = scene.isDefault();
            int mBgIdTmp = scene.getBackImageId();
            boolean mAvalable = scene.isAvailable();
            scene = new DeviceScene(new JSONObject());
            scene.setUser(mUser);
             scene.setName(mName);
            scene.setBackImageId(mBgIdTmp);
            scene.setIsDefault(mDefault);
            scene.setId(mSceneId);
            scene.setAvailable(mAvalable);
        }

        return (DeviceScene) scene;
    }

    //<---------------------------------------------------------------------------------------- End

    public MutableLiveData<Boolean> getIsBtnEnable() {
        return isBtnEnable;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnSet() {
        return checkedDeviceSnSet;
    }

    public void postCheckedDeviceSnSet(LinkedHashSet<String> datas) {
         // postValue applies asynchronously. A getValue made right after this call, as
         // addExecutionToDeviceScene makes, can still return the previous set.
         checkedDeviceSnSet.postValue(datas);
    }




}
