package com.tellevan.stellarhome.data.ble;

/**
 * One firmware file of a version entry: its size and download URL, both as text.
 */
public class Profiles {
    String size;
    String url;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
