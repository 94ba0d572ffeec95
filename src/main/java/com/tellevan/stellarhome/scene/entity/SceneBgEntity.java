package com.tellevan.stellarhome.scene.entity;

import java.io.Serializable;

/**
 * One scene background picture of bg_list.json (Gson bean). path is relative to the scenes
 * folder of the assets host, e.g. "/images/scene_1.png"; selected marks the chosen one in the
 * picker.
 */
public class SceneBgEntity implements Serializable {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
