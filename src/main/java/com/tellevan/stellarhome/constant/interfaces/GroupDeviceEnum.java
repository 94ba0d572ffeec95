/*
 * Four constants marking smart or panel groups, each plain or clicked.
 */
package com.tellevan.stellarhome.constant.interfaces;

public enum GroupDeviceEnum {
    SMARTCLICKED,PANELCLICKED,SMART,PANEL;
}
