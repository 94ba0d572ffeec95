package com.tellevan.stellarhome.ble;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Asks for runtime permissions through AndPermission and reports the outcome to a
 * PermissionListener: onGranted when every permission is granted, otherwise onDenied with the
 * refused ones. Both callbacks come on the main thread.
 */
public class PermissionRequest {

    public PermissionRequest() {
    }

    public void requestRuntimePermission(Context context, String[] permissions, PermissionListener listener) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        listener.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        listener.onDenied(deniedPermissions);
                    }
                })
                .start();
    }
}
