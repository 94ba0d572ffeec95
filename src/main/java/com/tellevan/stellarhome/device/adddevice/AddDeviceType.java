/*
 * Integer codes for the kind of device being added, with 0 meaning none.
 */
package com.tellevan.stellarhome.device.adddevice;

public interface AddDeviceType {
    int NoType = 0;
    int AddGateway = 1;
    int AddPanel = 2;
    int AddLight = 3;
}
