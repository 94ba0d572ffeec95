/*
 * Keeps one shared cache of the user's rooms. The constructor first parses the room-list JSON
 * saved by the file cache, then asks the server for a fresh list, and both results go through the
 * same parser. Parsed rooms are indexed by id in a concurrent map for name and info lookups, and
 * the list is posted to a LiveData for observers. A non-empty parsed response is written back to
 * the cache, so the next start can show it before the network answers.
 */
package com.tellevan.stellarhome.user;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.mine.model.MineModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomManager {
    /**
     * Id 0 means no room; the lookups below return early on it without reading the map.
     */
    public static final int DEFAULT_ROOM_ID =  0;
    public static String ROOMSICON = "https://media.example/group_list/%s/imgs/normal.png";
    private final String ROOM_LIST_KEY = "RoomListkey";

    private MutableLiveData<List<RoomInfo>> mRoomListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<RoomInfo>> mDeviceRoomListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<RoomInfo>> mLightRoomListLiveData;
    /**
     * Entries are only added or overwritten here, never removed, so a room missing from a later
     * response stays resolvable by id.
     */
    private Map<Integer, RoomInfo> mRoomInfoMap = new ConcurrentHashMap<>();
    private Map<Integer, String> mRoomIconUrlMap = new ConcurrentHashMap<>();

    private static volatile RoomManager sSelf;

    /**
     * Double-checked locking on the volatile field creates the instance once; the first call also
     * runs the cache read and starts the network request.
     */
    public static RoomManager get() {
        if (sSelf == null){
            synchronized (RoomManager.class) {
                if (sSelf == null) {
                    sSelf = new RoomManager();
                }
            }
        }
        return sSelf;
    }


    private RoomManager() {
        // The cached list is parsed before the request, so observers get data offline; the server
        // reply later overwrites entries with the same id.
        String jsonData = CacheUtils.readFile(ROOM_LIST_KEY);
        analyticalData(jsonData);
        initRoomList();
    }

    public MutableLiveData<List<RoomInfo>> getRoomInfoList() {
        return mRoomListLiveData;
    }

    public MutableLiveData<List<RoomInfo>> getDeviceRoomList() {
        return mDeviceRoomListLiveData;
    }


    public void initRoomList() {
        // A failed request is only logged, so whatever the cache supplied stays in place.
        MineModel.requestRoomList(new DataNetResponse<String>() {
            @Override
            public void errorResponse(int httpCode, String errorInfo) {
                Log.i("RoomManager", errorInfo);
            }

            @Override
            public void dataResponse(int httpCode, String data) {
                analyticalData(data);
            }
        });
    }

    /**
     * Expects an object whose "rooms" key holds an array; a missing key throws JSONException,
     * caught below. Empty input, or a room array that is null or empty, leaves the map, the
     * LiveData and the cache untouched.
     */
    private void analyticalData(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(data);

            JSONArray array = (JSONArray) jsonObject.get("rooms");
            List<RoomInfo> roomInfos = gson.fromJson(array.toString(), new TypeToken<List<RoomInfo>>() {
            }.getType());
            if (roomInfos != null && roomInfos.size() > 0) {
                for (RoomInfo roomInfo : roomInfos) {
                    mRoomInfoMap.put(roomInfo.getId(), roomInfo);
                }
                // postValue may be called from any thread, which matters because this runs both
                // from the constructor and from the network callback.
                mRoomListLiveData.postValue(roomInfos);
                // The raw response is stored rather than the parsed list, so the constructor can
                // parse it again with this same method.
                CacheUtils.writeFile(ROOM_LIST_KEY,data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRoomName(int id) {
        // Id 0 and an unknown id return the same fixed fallback name, so callers cannot tell them
        // apart.
        if (id == DEFAULT_ROOM_ID ){
            return "无房间";
        }
        RoomInfo roomInfo = mRoomInfoMap.get(id);
        if (roomInfo != null) {
            return roomInfo.getName();
        } else {
            return "无房间";
        }
    }

    public RoomInfo getRoomInfo(int id){
        if (id == DEFAULT_ROOM_ID ){
            return null;
        }
        return mRoomInfoMap.get(id);
    }

    /**
     * 获取房间icon
     */
    public String getRoomIcon(int id) {
        // No map lookup is done; for id 12 the %s placeholder becomes "12", so even unknown ids
        // get a URL.
        return String.format(ROOMSICON, id);
    }
}
