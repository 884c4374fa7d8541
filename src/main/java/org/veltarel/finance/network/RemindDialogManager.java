/*
 * Queues remind intents by key so that they are started one at a time. A stack orders the keys,
 * with the started one on top, and a map holds each key's latest intent. A push either starts the
 * intent at once or slips it under the current key. nextRemindIntent pops the finished key and
 * returns the next intent without starting it.
 */
package org.veltarel.finance.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Stack;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.util.NavigationHelper;

/**
 * 提醒弹窗 Intent 的排队管理
 **/
public class RemindDialogManager {

    public static RemindDialogManager instance;


    private ArrayMap<String, Intent> intentMap = new ArrayMap<String, Intent>();

    private Stack<String> intentStack = new Stack<String>();

    private String currentKey = "";

    public static RemindDialogManager getInstance() {
        if (instance == null) {
            instance = new RemindDialogManager();
        }
        return instance;
    }

    public void pushRemindIntent(Context context,String key, Intent intent, boolean indexFirst) {
        LogUtils.error("RemindDialogManager : pushRemindIntent ", key);
        if (TextUtils.equals(key, currentKey))
            return;
        intentStack.remove(key);
        intentMap.remove(key);
        intentMap.put(key, intent);

        // For example, with current key A on top, pushing B without indexFirst gives the stack B,
        // A with A still on top, and B is not started. A repeated key first loses its old
        // position.
        if (!indexFirst && !intentStack.isEmpty() && TextUtils.equals(intentStack.peek(), currentKey)) {
            intentStack.remove(currentKey);
            intentStack.push(key);
            intentStack.push(currentKey);
        } else {
            if (indexFirst) {
                currentKey = key;
            }
            intentStack.push(key);
            NavigationHelper.startIntent(context, intent);
        }

    }

    public Intent nextRemindIntent() {
        if (intentStack.isEmpty())
            return null;
        String topKey = intentStack.pop();
        intentMap.remove(topKey);
        if (TextUtils.equals(topKey, currentKey))
            currentKey = "";
        // The map and stack always gain and lose keys together, so peek here always finds a key.
        // That key is left on the stack for the next pop.
        if (intentMap.size() > 0) {
            LogUtils.error("RemindDialogManager : nextRemindIntent ", intentStack.peek());
            return intentMap.get(intentStack.peek());
        } else
            return null;
    }

}
