/*
 * Wraps a runtime permission request made through the AndPermission library in an RxJava Single
 * that emits whether the permissions were granted. checkPermssion builds the Single, and get
 * performs the request when it is subscribed. On denial, get may show a dialog that leads to the
 * app's permission settings, then emits false.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.dialog.YesOrNoDialogView;
import com.tellevan.stellarhome.util.dialog.YesOrNoDialogViewleft;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

public class AndPermissionUtil {

    /**
     * Emits true once all permissions are granted and false on denial. Below Android M nothing is
     * requested and true is emitted at once, as permissions are granted at install time.
     */
    public static Single<Boolean> checkPermssion(Context context, String... permissions){

        // Single.create runs get once for each subscriber, so every subscription starts a new
        // permission request.
        return Single.create(emitter -> get(context,permissions,emitter));
    }

    private static void get(Context context, String[] permissions, SingleEmitter<Boolean> e) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AndPermission.with(context)
                    .runtime()
                    .permission(permissions)
                    .rationale(new RuntimeRationale(context))
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> grantedPermissions) {
                            // Permissions are allowed.
                            e.onSuccess(true);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> deniedPermissions) {
                            // Permissions are not allowed.
                            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                // These permissions are always denied, go to the permission settings interface.
                                List<String> permissionNames = Permission.transformText(context, deniedPermissions);

                                String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                                YesOrNoDialogViewleft dialogViewleft = new YesOrNoDialogViewleft(context, new YesOrNoDialogView.SelectClickListener() {
                                    @Override
                                    public void selectClick() {
                                        // Choosing the confirm action opens the system permission
                                        // settings screen. The Single has already emitted false by
                                        // then.
                                        AndPermission.with(context)
                                                .runtime()
                                                .setting()
                                                .start(-1);
                                    }

                                    @Override
                                    public void cleanClick() {

                                    }
                                }, message, "取消", "确定");

                                dialogViewleft.show();
                            }
                            // False is emitted right away, whether or not the dialog was shown, so
                            // a grant made later in settings is never reported through this
                            // Single.
                            e.onSuccess(false);
                        }
                    })
                    .start();
        } else {
            e.onSuccess(true);
        }
    }

    /**
     * Continues the permission request without showing a rationale dialog.
     */
    private static class RuntimeRationale implements Rationale<List<String>> {

        Context mContext;

        public RuntimeRationale(Context context) {
            this.mContext = context;
        }

        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            // Builds the same kind of message as the denial dialog, but the message is not shown;
            // execute() resumes the request.
            List<String> permissionNames = Permission.transformText(context, permissions);
            String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
            executor.execute();
        }
    }
}
