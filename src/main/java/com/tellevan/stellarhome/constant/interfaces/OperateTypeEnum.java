/*
 * valueOf needs the exact lowercase names, such as "room".
 */
package com.tellevan.stellarhome.constant.interfaces;

/**
 * 操作类型：场景/房间/设备/无
 */
public enum OperateTypeEnum {
    scene,room,device,none
}
