/*
 * Holds one action that takes no arguments and returns nothing.
 */
package com.tellevan.stellarhome.ble;

public interface PermissionListenerCallback {
     void run();
}
