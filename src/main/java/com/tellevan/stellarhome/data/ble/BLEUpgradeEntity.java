package com.tellevan.stellarhome.data.ble;

import java.util.List;

/**
 * Content of a firmware upgrade file (devices_json/fwType/swVersion/upgrade.json), read with
 * fastjson: {"version": [ {newVersion, old_max_version, profiles: [...] ...} ]}.
 */
public class BLEUpgradeEntity {
    List<Version> version;

    public List<Version> getVersion() {
        return version;
    }

    public void setVersion(List<Version> version) {
        this.version = version;
    }
}
