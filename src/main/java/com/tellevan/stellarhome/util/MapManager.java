/*
 * A process-wide holder for one mutable map from string keys to Scene objects, created lazily on
 * first access.
 */
package com.tellevan.stellarhome.util;

import com.tellevan.stellarhome.data.scene.Scene;

import java.util.HashMap;
import java.util.Map;

public class MapManager {

    Map<String, Scene> sceneMap = null;


    /**
     * Volatile so that double-checked locking in get() publishes a fully constructed instance to
     * other threads.
     */
    private static volatile MapManager instance;

    public static MapManager get (){
        if (instance==null){
            synchronized (MapManager.class){
                if (instance==null) {
                    instance = new MapManager();
                }
            }
        }
        return  instance;
    }



    private MapManager(){
        sceneMap = new HashMap<String, Scene>();
    }



    /**
     * Returns the live HashMap, not a copy, so changes made by any caller are seen by all callers.
     */
    public Map<String, Scene> getSceneMap(){
        return sceneMap;
    }
}
