/*
 * Shows a two-button confirmation dialog built from a CustomResp1014 reply, taking its text from
 * dialog_text. When btn_action in dialog_button is "HTML5", the confirm button opens the web
 * activity from H5IProvider, with btn_action_detail as the url and btn_text as the title. Any
 * other action just closes the dialog, and the cancel button only dismisses it.
 */
package com.veltarel.sign.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.arouter.h5.H5IProvider;
import com.welnolin.finance.mvp.BaseRespModel;

public class ServiceDialogHelper {
    public static void showServiceDialog(final Activity activity, final BaseRespModel.CustomResp1014 response) {
        DialogFactory.create2(activity).showConfirmDialog(response.dialog_text, "咨询客服", "取消", new DialogFactory.OnDialogButtonClickListener() {
            @Override
            public void onButtonClick(View v, AlertDialog dialog) {
                BaseRespModel.DialogButtonModel dialog_button = response.dialog_button;
                // TextUtils.equals accepts null, so a null btn_action simply skips the page, but
                // dialog_button itself must be non-null.
                if (TextUtils.equals("HTML5",dialog_button.btn_action)) {
                    H5IProvider h5IProvider = ARouter.getInstance().navigation(H5IProvider.class);
                    // With no H5IProvider registered, no page opens and the dialog is still
                    // dismissed below.
                    if (h5IProvider!=null){
                        Class<?> aClass = (Class<?>) h5IProvider.getWebConfig();
                        Intent intent = new Intent(activity, aClass);
                        intent.putExtra("url",dialog_button.btn_action_detail);
                        intent.putExtra("title",dialog_button.btn_text);
                        activity.startActivity(intent);
                    }
                }
                // Dismissal runs whether or not a page was started.
                dialog.dismiss();
            }
        }, new DialogFactory.OnDialogButtonClickListener() {
            @Override
            public void onButtonClick(View v, AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
