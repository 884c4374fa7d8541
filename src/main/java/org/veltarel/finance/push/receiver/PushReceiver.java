/*
 * Handles JPush broadcasts: custom messages and opened notifications are parsed as JSON and routed
 * by an integer type code to a quote reminder dialog, a web page, an app page or a generic router
 * screen. Quote reminders (code 3000) go through showRemindDialog, which uses parseQuote to build
 * a QuotesBean, checks the price condition and hands a RemindDialogActivity intent to
 * RemindDialogManager. Registration broadcasts are only logged, and received notifications are
 * ignored. Any exception in onReceive is caught and printed, so a bad payload ends the broadcast
 * with no effect beyond what already ran.
 */
package org.veltarel.finance.push.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.push.tag.NotificationHelper;
import org.veltarel.finance.push.activity.RemindDialogActivity;
import org.veltarel.finance.network.RemindDialogManager;
import org.veltarel.finance.util.ForegroundMonitor;
import org.veltarel.finance.util.NavigationHelper;

/**
 * JPush 自定义接收广播，接收自定义消息和通知消息以及其他的消息
 */
public class PushReceiver extends BroadcastReceiver {

    private static String tag = "JPush:";
    private String pendingValue = "";

    private Context context;
    private NotificationHelper pushHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // The context and a new NotificationHelper are stored on the receiver for each broadcast
        // and replaced on the next one.
        this.context = context;
        String value = "";
        pushHelper = new NotificationHelper(context);
        LogUtils.debug(tag, "JPush receive notification!");
        try {
            // May be null if the intent has no extras; the dereferences below then throw and the
            // outer catch swallows the exception.
            Bundle bundle = intent.getExtras();

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                LogUtils.debug(tag, "");
                LogUtils.debug(tag, "JPush registerId:" + JPushInterface.getRegistrationID(context));
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                    .getAction())) {
                LogUtils.debug(tag, "Push\u63a5\u53d7\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f");
                // The extras payload carries the routing JSON; if it is absent, new JSONObject
                // fails and the outer catch ends handling.
                value = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);

                LogUtils.debug("jiguang", "\u6536\u5230\u900f\u4f20\u6d88\u606f", value);
                LogUtils.debug(tag, "msgId:" + msgId);

                JSONObject jsonObject = new JSONObject(value);
                // getInt throws when the code is missing or not numeric, so such messages do
                // nothing.
                int datatype = jsonObject.getInt("");
                if (datatype == 3000) {
                    LogUtils.debug("jiguang", "\u6536\u5230\u900f\u4f20\u7684\u62a5\u4ef7\u63d0\u9192\u6d88\u606f");
                    // Quote reminders are dropped when no user is logged in, judged by an empty
                    // access token.
                    if (TextUtils.isEmpty(UserData.getInstance(context.getApplicationContext()).getAccessToken())) {
                        return;
                    }
                    // The monitor's last reminder time is reset to -1 before a pushed reminder is
                    // shown.
                    ForegroundMonitor.lastRemindTime = -1L;
                    // For a custom message the reminder JSON is the message body itself, and false
                    // marks it as not coming from a tapped notification.
                    showRemindDialog(context, bundle.getString(JPushInterface.EXTRA_MESSAGE), false);
                } else if (datatype == 5000) {
                    // optString treats a missing action as empty, which leads to the toast in the
                    // final else.
                    String action = jsonObject.optString("action");
                    if (!TextUtils.isEmpty(action)) {
                        try {
                            if (TextUtils.equals("url", action)) {
                                // The target class comes from MessageRouter for a fixed route
                                // code. Any getString below throws if its key is missing, and the
                                // inner catch turns that into a toast.
                                Intent webIntent = new Intent(context, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                                webIntent.putExtra("launchTag", "" + jsonObject.getString("key"));
                                webIntent.putExtra("title", jsonObject.getString("action_title"));
                                webIntent.putExtra("url", jsonObject.getString("action_url"));
                                webIntent.putExtra("isFinishToMainActivity", true);
                                NavigationHelper.startIntent(context, webIntent);
                            } else if (TextUtils.equals("view", action)) {
                                String aname = jsonObject.getString("action_AND");
                                // Defaults to true; only an explicit string "0" turns it off. For
                                // example, an absent key or "1" gives true, and "0" gives false.
                                boolean isFinishToMainActitity = !jsonObject.has("isFinishToMainActitity")
                                        || !TextUtils.equals(jsonObject.getString("isFinishToMainActitity"), "0");
                                if (!TextUtils.isEmpty(aname)) {
                                    NavigationHelper.openPage(context, "PAGE", aname, "" + jsonObject.getString("key"), isFinishToMainActitity);
                                } else {
                                    DensityUtils.showToast(context.getApplicationContext(), "");
                                }
                            } else if (!TextUtils.equals("content", action)) {
                                DensityUtils.showToast(context.getApplicationContext(), "");
                            }
                        } catch (Exception ex) {
                            DensityUtils.showToast(context.getApplicationContext(), "");
                        }
                    } else {
                        DensityUtils.showToast(context.getApplicationContext(), "");
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                    .getAction())) {
                // 收到通知时不做处理
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.debug(tag, "JPush\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
                value = bundle.getString(JPushInterface.EXTRA_EXTRA);
                LogUtils.debug(tag, "extra:\t" + value);
                // A tapped notification without extras is ignored.
                if (value == null) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(value);
                // Each code test checks isNull first, so a missing or null code is never passed to
                // getInt. A payload with no code skips every branch and reaches
                // startRouterActivity.
                if ((!jsonObject.isNull("") && jsonObject.getInt("") == 1000)
                        || (!jsonObject.isNull("") && jsonObject.getInt("") == 1001)
                        || (!jsonObject.isNull("") && jsonObject.getInt("") == 1002)) {
                    // 这些类型不做处理
                } else if (!jsonObject.isNull("") && jsonObject.getInt("") == 3000) {
                    // Here the reminder JSON sits inside the extras payload rather than in the
                    // message body, and true marks the tap origin.
                    showRemindDialog(context, jsonObject.getString(""), true);
                } else if ((!jsonObject.isNull("") && (jsonObject.getInt("") == 6000 || jsonObject.getInt("") == 6001))
                        || (!jsonObject.isNull("") && jsonObject.getInt("") == 4000)) {
                    // 这些类型不做处理
                } else if (!jsonObject.isNull("") && jsonObject.getInt("") == 5000) {
                    // Same action handling as the custom-message path, except that the view branch
                    // does not forward the key value to openPage.
                    String action = jsonObject.optString("action");
                    if (!TextUtils.isEmpty(action)) {
                        try {
                            if (TextUtils.equals("url", action)) {
                                Intent webIntent = new Intent(context, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                                webIntent.putExtra("launchTag", "" + jsonObject.getString("key"));
                                webIntent.putExtra("title", jsonObject.getString("action_title"));
                                webIntent.putExtra("url", jsonObject.getString("action_url"));
                                webIntent.putExtra("isFinishToMainActivity", true);
                                NavigationHelper.startIntent(context, webIntent);
                            } else {
                                // True unless the payload sets isFinishToMainActitity to "0", the
                                // same rule as in the custom-message branch.
                                boolean isFinishToMainActitity = true;
                                if (TextUtils.equals("view", action)) {
                                    String aname = jsonObject.getString("action_AND");
                                    if (jsonObject.has("isFinishToMainActitity")
                                            && TextUtils.equals(jsonObject.getString("isFinishToMainActitity"), "0")) {
                                        isFinishToMainActitity = false;
                                    }
                                    if (!TextUtils.isEmpty(aname)) {
                                        NavigationHelper.openPage(context, "PAGE", aname, "", isFinishToMainActitity);
                                    } else {
                                        DensityUtils.showToast(context.getApplicationContext(), "");
                                    }
                                } else if (!TextUtils.equals("content", action)) {
                                    DensityUtils.showToast(context.getApplicationContext(), "");
                                }
                            }
                        } catch (Exception ex) {
                            DensityUtils.showToast(context.getApplicationContext(), "");
                        }
                    } else {
                        DensityUtils.showToast(context.getApplicationContext(), "");
                    }
                } else if ((!jsonObject.isNull("") && jsonObject.getInt("") == 7000)
                        || (!jsonObject.isNull("") && jsonObject.getInt("") == 7001)
                        || (!jsonObject.isNull("") && jsonObject.getInt("") == 9899)) {
                    // 这些类型不做处理
                } else {
                    // Reached by any code not listed above, including payloads with no code; for
                    // example, type 8000 opens the router screen.
                    startRouterActivity(context);
                }
            }
        } catch (Exception e) {
            // Parse and navigation errors only get a stack trace, and the broadcast finishes
            // normally.
            e.printStackTrace();
        }

    }


    private void startRouterActivity(Context context) {
        // Uses the same routed activity class as the url action.
        Intent intent = new Intent(context, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
        // 从非activity启动activity，要设置此参数
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", pendingValue);
        context.startActivity(intent);
    }

    /**
     * Builds and queues a reminder dialog from a quote JSON string. If parseQuote fails it returns
     * null and this method ends quietly. Otherwise the quote fields are copied into the extras
     * RemindDialogActivity receives, and the intent goes to RemindDialogManager together with the
     * remind_id and the notification flag.
     */
    private void showRemindDialog(Context context, String quote, boolean isFromNotifi) throws JSONException {
        LogUtils.debug(tag, "");
        QuotesBean msg = parseQuote(quote);
        if (msg == null) {
            return;
        }
        // When sellOrBuy is 1 the sell price is compared against point plus float offset. Any
        // other value compares the buy price, including the 0 that optInt gives for a missing
        // field.
        boolean triggered = msg.getSellOrBuy() == 1 ? msg.getDoubleSell() >= msg.getPoint() + msg.getDoubleFloatOffset() || msg.getDoubleSell() <= msg.getPoint() + msg.getDoubleFloatOffset() : msg
                .getDoubleBuy() >= msg.getPoint() + msg.getDoubleFloatOffset() || msg.getDoubleBuy() <= msg.getPoint() + msg
                .getDoubleFloatOffset();
        if (!triggered) {
            return;
        }
        LogUtils.debug(tag, "openRemind_second");
        Intent intent = new Intent();
        intent.setClass(context, RemindDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("launchTag", "");
        bundle.putString("id", msg.getId());
        // Appending to an empty string turns each value into text, so every bundle entry except
        // compare, sellOrBuy and is_float_push is read as a string.
        bundle.putString("sell", msg.getSell() + "");
        bundle.putString("buy", msg.getBuy() + "");
        bundle.putString("point", msg.getPointStr() + "");
        bundle.putString("mar", msg.marginString);
        bundle.putString("name", msg.getName());
        bundle.putString("timestamp", msg.getTimestamp());
        bundle.putString("remark", msg.remark);
        bundle.putInt("compare", msg.getCompare());
        bundle.putInt("sellOrBuy", msg.getSellOrBuy());
        bundle.putString("floatOffset", String.valueOf(msg.getFloatOffset()));
        // A compare value of 2 sets is_float_push to 1, and any other value sets 0.
        if (msg.getCompare() == 2) {
            bundle.putInt("is_float_push", 1);
        } else {
            bundle.putInt("is_float_push", 0);
        }
        intent.putExtras(bundle);
        // Same text as RemindDialogActivity.QUOTE_REMIND, written here as a literal.
        intent.putExtra("remind_type", "quote_remind");
        // The flag passes through unchanged: true from a tapped notification and false from a
        // custom message.
        RemindDialogManager.getInstance().pushRemindIntent(context, msg.remind_id, intent, isFromNotifi);
    }

    /**
     * 解析推送过来的json消息
     */
    private QuotesBean parseQuote(String pushJson) {
        // Every field read with getString or getInt is required. One missing key throws
        // JSONException, which is caught below, so the whole parse returns null. Only sellOrBuy,
        // remark and the margin are optional; optInt gives 0 and optString gives an empty string
        // when absent.
        LogUtils.debug("push result: " + pushJson);
        try {
            QuotesBean msg = new QuotesBean();
            JSONObject json = new JSONObject(pushJson);
            msg.setPointStr(json.getString(""));
            msg.setName(json.getString(""));
            msg.setSell(json.getString("sell"));
            msg.setBuy(json.getString("buy"));
            msg.setId(json.getString(""));
            msg.setSellOrBuy(json.optInt(""));
            // The margin is set only when present and non-null; otherwise marginString keeps the
            // value QuotesBean starts with.
            if (!json.isNull("")) {
                msg.marginString = json.optString("");
            }
            msg.remark = json.optString("remark");
            msg.setTimestamp(json.getString(""));
            msg.setCompare(json.getInt(""));
            msg.setFloatOffset(json.getString(""));
            // remind_id is the value RemindDialogManager receives alongside the intent.
            msg.remind_id = json.getString("remind_id");
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
