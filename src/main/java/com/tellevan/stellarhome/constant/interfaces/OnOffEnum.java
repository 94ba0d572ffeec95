/*
 * Ordinals are ON 0, OFF 1 and AUTOONOFF 2.
 */
package com.tellevan.stellarhome.constant.interfaces;

/**
 * 灯的开关状态
 */
public enum OnOffEnum {
    ON,OFF,AUTOONOFF
}
