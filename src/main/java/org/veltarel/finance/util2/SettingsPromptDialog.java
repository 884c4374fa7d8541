/*
 * Shows a non-cancelable confirm dialog that either sends the user to the permission settings
 * screen or cancels. It also listens on the default EventBus for a PermissionDefaults event, which
 * closes it. The instance registers itself when built and unregisters when a button closes the
 * dialog or when the event arrives while the dialog is showing.
 */
package org.veltarel.finance.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import org.ellalix.widget.DialogFactory;
import org.veltarel.permission.PermissionDefaults;

public class SettingsPromptDialog {

    private AlertDialog dialog;

    public SettingsPromptDialog(final Activity activity, String message,
                                final int requestCode, final PermissionHelper.PermissionCallback callback) {
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog = DialogFactory.create2(activity)
                .showConfirmDialog(message,
                        "去设置", "取消", new DialogFactory.OnDialogButtonClickListener() {
                            @Override
                            public void onButtonClick(View v, AlertDialog dialog) {
                                // The settings screen is opened before the dialog is dismissed,
                                // using the request code that PermissionHelper chose.
                                PermissionHelper.requestPermissionsByCode(activity, requestCode);
                                dialog.dismiss();
                                EventBus.getDefault().unregister(SettingsPromptDialog.this);
                            }
                        }, new DialogFactory.OnDialogButtonClickListener() {
                            @Override
                            public void onButtonClick(View v, AlertDialog dialog) {
                                dialog.dismiss();
                                EventBus.getDefault().unregister(SettingsPromptDialog.this);
                                // The callback is optional, and only the cancel button calls it.
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        });
        // With both flags set, neither a touch outside nor the back key closes the dialog; only a
        // button or the event does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void show() {
        // If the factory returned no dialog, show does nothing.
        if (null != dialog) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * EventBus calls this by its onEvent name. Unregistering happens here while the dialog is
     * showing, and also when either button closes the dialog.
     */
    public void onEvent(PermissionDefaults event) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            EventBus.getDefault().unregister(this);
        }
    }

}
