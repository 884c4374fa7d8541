/*
 * Forwards JPush tag, tag-check and alias operation results to the shared PushRequestDispatcher
 * singleton, which does the handling, and then lets the JPush base receiver run its own version.
 */
package org.veltarel.finance.push.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.veltarel.finance.push.tag.PushRequestDispatcher;

/**
 * 极光推送监听服务接口实现
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * tag标签操作的结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The dispatcher runs before super, so it sees each result first; the same order holds in
        // the other two callbacks.
        PushRequestDispatcher.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 校验tag的结果
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushRequestDispatcher.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }


    /**
     * 关联alias的回调
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushRequestDispatcher.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
