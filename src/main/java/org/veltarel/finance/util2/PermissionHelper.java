/*
 * Wraps a permission library for activities. requestPermissions runs a request and routes the
 * result: granted permissions go to the caller's callback, and denied ones lead to either a
 * settings dialog or a toast. The dialog is a SettingsPromptDialog whose confirm button calls back
 * into requestPermissionsByCode to open the settings screen with the given request code. Messages
 * name the permissions by their PermissionUtils display names joined with commas.
 */
package org.veltarel.finance.util2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welnolin.webview.R;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.veltarel.permission.ActionCallback;
import org.veltarel.permission.util.PermissionUtils;

import java.util.List;

public class PermissionHelper {
    /**
     * 显示永久未授权的弹窗
     */
    public static void showAlwaysFailedDialog(Activity activity, List<String> permissions, int requestCode, PermissionCallback callback) {
        // Display names are joined with "," and inserted into the always-failed message; for
        // example, names A and B become "A,B".
        List<String> permissionList = PermissionUtils.getPermissionNames(activity, permissions);
        String permissionNames = TextUtils.join(",", permissionList);

        String message = activity.getString(R.string.message_permission_always_failed, permissionNames);
        new SettingsPromptDialog(activity, message, requestCode, callback).show();
    }

    /**
     * 跳转到权限设置界面
     * requestCode由开发者自己定义
     */
    public static void requestPermissionsByCode(Activity activity, int requestCode) {
        // Opens the library's settings screen through its starter, passing the request code to
        // start unchanged.
        org.veltarel.permission.PermissionHelper.newRequest(activity).getExecutor().getStarter().start(requestCode);
    }

    /**
     * 显示未授权且不再提醒的弹窗提示
     */
    public static void showPermissionFailedDialog(Activity activity, List<String> permissions) {
        // Both dialog shortcuts use the fixed request code 1111. This one passes no cancel
        // callback.
        showAlwaysFailedDialog(activity, permissions, 1111, null);
    }

    // 显示未授权且不再提醒的弹窗提示, 带取消回调
    public static void showPermissionFailedDialogWithCallback(Activity activity, List<String> permissions,
                                                              PermissionCallback callback) {
        showAlwaysFailedDialog(activity, permissions, 1111, callback);
    }

    /**
     * 显示权限拒绝的失败Toast 或者权限处理失败的Toast
     */
    public static void showAlwaysFailedToast(Context context, List<String> permissions) {
        List<String> permissionList = PermissionUtils.getPermissionNames(context, permissions);
        String permissionNames = TextUtils.join(",", permissionList);
        DensityUtils.showToast(context, context.getString(R.string.message_permission_always_failed, permissionNames));
    }

    /**
     * 处理权限异常（权限被拒绝）
     */
    public static void handlePermissionDenied(Activity activity,List<String> permissions) {
        // 处理权限异常（权限被拒绝）
        if (activity == null  || activity.isFinishing()) {
            return;
        }
        // If permissions are still missing, the user gets the dialog leading to settings;
        // otherwise only a toast with the same message is shown.
        if (org.veltarel.permission.PermissionHelper.hasMissingPermissions(activity, permissions)) {
            // 缺少权限时, 进入权限设置页面
            PermissionHelper.showPermissionFailedDialog(activity, permissions);
        } else {
            PermissionHelper.showAlwaysFailedToast(activity, permissions);
        }
    }

    /**
     * onGranted is called without a null check, so it must be supplied, while onDenied may be
     * null. Nothing happens until start runs the request built here.
     */
    public static void requestPermissions(final Activity activity, final ActionCallback<List<String>> onGranted, final ActionCallback<List<String>> onDenied,final String... permissions) {
        org.veltarel.permission.PermissionHelper.newRequest(activity)
                .getExecutor()
                .withPermissions(permissions)
                .onGranted(new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        notifyGranted(list);
                    }

                    public void notifyGranted(List<String> permissions) {
                        // 处理权限获取成功的逻辑
                        onGranted.onAction(permissions);
                    }
                })
                .onDenied(new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        handleDenied(list);
                    }

                    public void handleDenied(List<String> permissions) {
                        // 处理权限获取失败的逻辑
                        if (activity == null  ||  activity.isFinishing()) {
                            return;
                        }

                        // While permissions are still missing, the settings dialog is shown with
                        // an empty cancel callback and onDenied is not called. onDenied, or the
                        // fallback toast, is reached only when no permission is missing.
                        if (org.veltarel.permission.PermissionHelper.hasMissingPermissions(activity, permissions)) {
                            // 缺少权限时, 进入权限设置页面
                            PermissionHelper.showPermissionFailedDialogWithCallback(activity, permissions, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            if (onDenied == null) {
                                // The fallback toast uses the application context rather than the
                                // activity.
                                PermissionHelper.showAlwaysFailedToast(AppContextHolder.getAppContext(), permissions);
                            } else {
                                onDenied.onAction(permissions);
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * Within these classes, only the cancel button of SettingsPromptDialog calls onCancel.
     */
    public interface PermissionCallback {
        void onCancel();
    }
}
