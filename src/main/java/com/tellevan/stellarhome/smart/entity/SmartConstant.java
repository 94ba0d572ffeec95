/*
 * Shared string keys and integer constants; RGB and CCT are the two property-change modes, 0 and
 * 1.
 */
package com.tellevan.stellarhome.smart.entity;

public interface SmartConstant {
    String smart_add_condition = "smart_add_condition";
    String EmptySmartId = "empty_smart_id";
    String SmartId = "EntityId";

    int ICONCOUNT = 5;

    //改变设备属性方式 RGB "0" CCT "1"
    int RGB = 0;
    int CCT = 1;
}
