/*
 * Contract for reminders. openRemind shows the reminder screen, and setRemind and cancelRemind add
 * or remove the reminder for an item id. The isRefresh flag is passed through to the
 * implementation.
 */
package org.veltarel.finance.arouter.remind;

import android.content.Context;

import org.ellalix.arouter.BaseIProvider;

public interface RemindIProvider extends BaseIProvider {

    /**
     * 打开提醒
     *
     * @param context
     */
    void openRemind(Context context);

    /**
     * 设置提醒
     *
     * @param context
     */
    void setRemind(Context context, String itemId, boolean isRefresh);

    /**
     * 取消设置提醒
     *
     * @param context
     */
    void cancelRemind(Context context, String itemId, boolean isRefresh);

}
