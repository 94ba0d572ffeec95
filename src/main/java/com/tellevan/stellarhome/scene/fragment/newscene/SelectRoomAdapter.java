/*
 * Feeds room rows to a RecyclerView and works out, from one scene's actions, which rooms a new
 * action may target. The constructor takes a snapshot of the scene map held by a SceneController's
 * LiveData. setSceneId then looks up the scene and stores a room type. onCreateViewHolder copies
 * that type into each new holder, so setSceneId has to run before the first holder is built.
 * resetData swaps the whole list and redraws every row.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.scene.control.SceneController;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectRoomAdapter extends BaseRecyclerViewAdapter<SelectRoomViewHolder, RoomInfo> {
    private List<RoomInfo> roomInfoList;
    /**
     * Stays -1 (no restriction) unless setSceneId sets 0 or 1; SelectRoomViewHolder.showData reads
     * it.
     */
    private int roomType = -1;
    /**
     * Holds the map value present at construction; a new map posted to the LiveData later is not
     * picked up here.
     */
    LinkedHashMap<String, Scene> SceneMap;

    public SelectRoomAdapter(LayoutInflater inflater, IDataClickListener<RoomInfo> dataClickListener) {
        super(inflater, dataClickListener);
        SceneController<Scene> controller = new SceneController<>();
        SceneMap = controller.getSceneListMapLiveData().getValue();
    }

    @Override
    protected SelectRoomViewHolder onCreateViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        SelectRoomViewHolder holder = new SelectRoomViewHolder(mInflater, parent);
        // Each holder keeps the type it was created with, so a later setSceneId does not reach
        // rows that already exist.
        holder.setRoomType(roomType);
        return holder;
    }

    @Override
    public RoomInfo getData(int position) {
        return roomInfoList.get(position);
    }

    @Override
    public int getItemCount() {
        // Until resetData is first called the list is null and the adapter reports no rows.
        return null != roomInfoList ? roomInfoList.size() : 0;
    }

    public void resetData(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
        notifyDataSetChanged();
    }

    /**
     * Any action on room 0 gives 0; a room scene whose actions are all on other rooms gives 1. A
     * missing or non-room scene, or one with no actions, leaves the field unchanged. Example:
     * actions on rooms 3 and 0 give 0; actions on rooms 3 and 5 give 1.
     */
    public void setSceneId(String sceneId) {
        Scene scene = SceneMap.get(sceneId);
        if(scene instanceof RoomScene) {
            List<RoomAction> list = ((RoomScene) scene).getActions();
            if(list!=null&&list.size()!=0) {
                //如果有离散设备
                for (RoomAction roomAction:list) {
                    if(roomAction.getRoom() == 0) {
                        roomType = 0;
                        return;
                    }
                }
                roomType = 1;
            }
        }
    }
}
