/*
 * Shows the actions of one scene, found by sceneId, as grouped rows in a RecyclerView. The rows
 * are rebuilt each time the view model's scene map changes. setScane either asks the view model to
 * group the scene's actions by execution, or shows a single placeholder row, and also switches the
 * view model's button-enable flag. Clicking a row opens either the add-operation screen or an
 * execution dialog for that group. Deleting a row removes that group's actions from the scene
 * object and re-posts the same map, so the observer rebuilds the list. The fragment field list
 * must match the adapter's rows, because positions from click callbacks are used to index it.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.smart.view.viewholder.SmartActionListAdapter;
import com.tellevan.stellarhome.widget.SceneExecutionView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ViewInject(rootLayoutId = R.layout.fragment_common_recycler)
public class SceneActionsFragment extends BaseFragment implements SmartActionListAdapter.IonSlidingViewClickListener {

    private SmartActionListAdapter adapter;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The current rows, one single-key map per group. Clicks and deletes index this by adapter
     * position.
     */
    List<ConcurrentHashMap<Integer, List<? extends Action>>> list;

    String sceneId;
    Scene scene;
    SceneViewModel sceneViewModel;
    SceneExecutionView mSceneExecutionView;

    /**
     * The id is also put in the arguments, so it can be read again through setArguments when only
     * the no-arg constructor is used.
     */
    public SceneActionsFragment(String sceneId) {
        this.sceneId = sceneId;
        Bundle args = new Bundle();
        args.putString("sceneId", sceneId);
        setArguments(args);
    }

    public SceneActionsFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The id is re-read whenever arguments are attached, which keeps sceneId set for an
            // instance made by the no-arg constructor.
            this.sceneId = args.getString("sceneId");
        }
    }

    @Override
    protected void initViews() {
        initRecyclerView();
    }

    @Override
    protected void initViewObservers() {
        // Each new value of the scene map rebuilds the rows. This includes the same map posted
        // again by onItemDragRemove.
        sceneViewModel.getSceneListMapLiveData().observe(this, (scenes) -> {
            setScane(scenes);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SmartActionListAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view is dropped and only the position is passed on.
        onItemClick(position);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // The actions are removed from the scene first, while list and the view model still index
        // the row by this position. Only after that does the adapter drop the row.
        onItemDragRemove(position);
        adapter.removeData(position);
    }

    private void setScane(LinkedHashMap<String, Scene> map) {
        // A missing scene and a scene with no actions both lead to the placeholder row and a
        // disabled button.
        scene = map.get(sceneId);
        if (scene != null) {
            if (getScaneActionSize() > 0) {
                renderRecyclerView(scene);
                sceneViewModel.getIsBtnEnable().postValue(true);
            } else {
                notifyDataChangedFilter(sceneViewModel.initNullItem());
                sceneViewModel.getIsBtnEnable().postValue(false);
            }
        } else {
            notifyDataChangedFilter(sceneViewModel.initNullItem());
            sceneViewModel.getIsBtnEnable().postValue(false);
        }
    }

    public void renderRecyclerView(Scene scene) {
        if (scene instanceof DeviceScene) {
            List<DeviceAction> actions = ((DeviceScene) scene).getActions();
            // Both scene kinds are grouped by the view model. Any other Scene subtype leaves list
            // unchanged before the adapter reset.
            list = sceneViewModel.onSetGroupByExecution(actions);

        } else if (scene instanceof RoomScene) {
            List<RoomAction> actions = ((RoomScene) scene).getActions();
            list = sceneViewModel.onSetGroupByExecution(actions);
        }
        notifyDataChangedFilter(list);
    }

    private void notifyDataChangedFilter(List<ConcurrentHashMap<Integer, List<? extends Action>>> results) {
        adapter.resetData(results);
    }

    public void onItemClick(int Posi) {
        if (scene != null) {
            // A non-empty scene opens the execution dialog for the clicked group. Otherwise,
            // including the placeholder row, the add-operation screen opens for this scene id.
            if (getScaneActionSize() > 0)
                dialogForDeviceCategory(Posi);
            else {
                Intent intent = new Intent(getActivity(), SceneAddOperateActivity.class);
                intent.putExtra("sceneId", sceneId);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), SceneAddOperateActivity.class);
            intent.putExtra("sceneId", sceneId);
            startActivity(intent);
        }

    }

    public void onItemDragRemove(int Posi) {
        Integer key = null;
        // The loop keeps the last key. Since each row map has one entry, that is its only key.
        for (Integer temp_key : list.get(Posi).keySet()) {
            key = temp_key;
        }
        if (scene != null) {

            ConcurrentHashMap<Integer, List<? extends Action>> concurrentHashMap =
                    sceneViewModel.getSceneToGroup(sceneId).get(Posi);
            if (scene instanceof DeviceScene) {
                List<DeviceAction> deviceActions = (List<DeviceAction>) concurrentHashMap.get(key);
                List<DeviceAction> allDeviceActions = ((DeviceScene) scene).getActions();
                if (allDeviceActions.size() != 0) {
                    for (DeviceAction deviceAction : deviceActions) {
                        allDeviceActions.remove(deviceAction);
                    }
                }
            }

            if (scene instanceof RoomScene) {
                List<RoomAction> roomActions = (List<RoomAction>) concurrentHashMap.get(key);
                List<RoomAction> allRoomActions = ((RoomScene) scene).getActions();
                if (allRoomActions.size() != 0) {
                    for (RoomAction roomAction : roomActions) {
                        allRoomActions.remove(roomAction);
                    }
                }
            }
        }
        // The same map object is posted again. LiveData still notifies observers, so setScane runs
        // and rebuilds the rows without the removed group.
        sceneViewModel.getSceneListMapLiveData().postValue(sceneViewModel.getSceneListMapLiveData().getValue());
    }

    /**
     * Returns 0 for a missing scene or any scene type other than device or room.
     */
    private int getScaneActionSize() {
        if (scene instanceof DeviceScene) {
            return ((DeviceScene) scene).getActions().size();
        } else if (scene instanceof RoomScene) {
            return ((RoomScene) scene).getActions().size();
        } else {
            return 0;
        }
    }

    private void dialogForDeviceCategory(int Posi) {
        List<? extends Action> actions = null;
        if (scene instanceof DeviceScene) {
            actions = ((DeviceScene) scene).getActions();
        } else if (scene instanceof RoomScene) {
            actions = ((RoomScene) scene).getActions();
        }
        // The scene-wide list set above is replaced by the clicked row's group. It only stays if
        // that row's map is empty.
        for (Integer type : list.get(Posi).keySet()) {
            actions = list.get(Posi).get(type);
        }
        if (actions == null) return;
        Action action = actions.get(0);
        if (action instanceof RoomAction) {
            int room = ((RoomAction) action).getRoom();
            mSceneExecutionView = new SceneExecutionView(action, room,
                    (execution) -> {
                        // Executions picked in the dialog are stored for this room and this row
                        // position of the scene.
                        sceneViewModel.addExecutionToRoomScene(execution, sceneId, room, Posi);
                    });
            mSceneExecutionView.setChangeDeviceOrRoomListener(() -> {
                startChangeRoomActivity(Posi, room);
            });
            mSceneExecutionView.show(getFragmentManager(), "SceneExecutionView");

        } else if (action instanceof DeviceAction) {
            // A LinkedHashSet keeps each device id once, in the group's order. For example, ids a,
            // b, a give the set a, b.
            LinkedHashSet<String> devices = new LinkedHashSet<>();
            for (Action a : actions) {
                devices.add(((DeviceAction) a).getDevice());
            }
            List deviceCollects = sceneViewModel.getDeviceCollects(devices);

            mSceneExecutionView = new SceneExecutionView(action, deviceCollects, (execution) -> {
                sceneViewModel.addExecutionToDeviceScene(execution, sceneId, Posi);
            });
            mSceneExecutionView.setChangeDeviceOrRoomListener(() -> {
                startSelectDeviceActivity(Posi);
            });
            mSceneExecutionView.show(getFragmentManager(), "SceneExecutionView");
        }
    }

    private void startChangeRoomActivity(int Posi, int room) {
        Intent intent = new Intent(getActivity(), ChangeRoomActivity.class);
        intent.putExtra("sceneId", sceneId);
        // The row position is sent as an int under "tag". The device screen below sends it under
        // "Posi" instead.
        intent.putExtra("tag", Posi);
        startActivity(intent);
    }

    private void startSelectDeviceActivity(int Posi) {
        Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
        intent.putExtra("sceneId", sceneId);
        // Here "tag" is the fixed string "1", not a position.
        intent.putExtra("tag", "1");
        intent.putExtra("Posi", Posi);
        startActivity(intent);
    }
}
