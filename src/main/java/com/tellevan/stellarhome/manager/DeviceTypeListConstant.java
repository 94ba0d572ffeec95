/*
 * Holds a single string key, CacheDeviceTypeList, for the cached device type list.
 */
package com.tellevan.stellarhome.manager;

public interface DeviceTypeListConstant {
    public final String CacheDeviceTypeList = "CacheDeviceTypeList";
}
