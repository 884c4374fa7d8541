/*
 * Shows a three-button prompt for when the app needed for online consultation is not installed. It
 * offers to download that app's package, to dial the support number passed in as phone, or to
 * cancel.
 */
package org.veltarel.finance.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.download.ApkDownloader;

import org.ellalix.widget.DialogFactory;

/**
 * Description: 提示安装QQ的dialog显示
 */

public class QqDialogHelper {

    public static void showInstallQqDialog(final Activity activity, final String phone){
        DialogFactory.create2(activity).showThreeButtonDialog("安装QQ",
                "您尚未安装QQ，无法在线咨询。您可下载QQ或者直接拨打客服电话联系", "下载QQ",
                "电话联系", "取消", new DialogFactory.OnDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(View v, AlertDialog dialog) {
                        try {
                            // The dialog is dismissed only after download returns. If the download
                            // throws, the error is printed and the dialog stays open.
                            ApkDownloader.getInstance(activity.getApplicationContext()).download("https://static.example/client/qq.apk", "qq.apk");
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new DialogFactory.OnDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(View v, AlertDialog dialog) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. The dialog is dismissed even when starting the
                            // dialer fails.
                            Uri dialuri = Uri.parse("tel:" + phone);
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, dialuri);
                            activity.startActivity(dialIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }, null);
    }

}
