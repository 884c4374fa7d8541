/*
 * Copies plain text to the system clipboard, picking the clip API by SDK level, then shows label
 * as a message through DensityUtils.
 */
package org.ellalix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class ClipboardUtil {

    /**
     * 获取系统的剪贴板服务,将数据复制到剪贴板
     *
     * @param text 数据
     * @param  label 复制后传给提示的文字
     */
    public static boolean copyToClipboard(Context context, String text,String label) {
        // Null or empty text returns false before any clipboard access, so no message is shown.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // 得到剪贴板管理器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On HONEYCOMB and later a ClipData becomes the primary clip; its label is the
                // literal "label", and the label parameter is used only for the message.
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", text);
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                }
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // If the service lookup yields null the copy is skipped, yet the message is still
                // shown and true is returned.
                if (clipboardManager != null) {
                    clipboardManager.setText(text);
                }
            }
            DensityUtils.showMessage(context.getApplicationContext(),label);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives false, including one thrown by showMessage after the copy has
            // already succeeded.
            return false;
        }
        return true;
    }


}
