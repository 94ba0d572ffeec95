/*
 * Serializable value object with getters and setters for a list item's text fields, two int fields
 * and a view type; it holds no logic.
 */
package com.tellevan.stellarhome.smart.entity;

import java.io.Serializable;

public class SmartItemEntity implements Serializable {
    /**
     * These fields are static and not final, so setParentItem changes PARENT_ITEM for every
     * caller, not just for one item.
     */
    public static int PARENT_ITEM=0;
    public static int CHILD_ITEM=1;

    private String color;
    private String birght;
    private String timebacket;
    private String commit;
    private int bg;
    private int url;
    private String name;
    /**
     * Set by callers; the class never checks it against PARENT_ITEM or CHILD_ITEM.
     */
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public static void setParentItem(int parentItem) {
        PARENT_ITEM = parentItem;
    }
    public void setBirght(String birght) {
        this.birght = birght;
    }



    public void setTimebacket(String timebacket) {
        this.timebacket = timebacket;
    }

    public String getColor() {
        return color;
    }

    public String getBirght() {
        return birght;
    }

    public String getTimebacket() {
        return timebacket;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public String getCommit() {
        return commit;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public int getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
