/*
 * Callbacks for a granted request or the list of denied permissions.
 */
package com.tellevan.stellarhome.ble;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);
}
