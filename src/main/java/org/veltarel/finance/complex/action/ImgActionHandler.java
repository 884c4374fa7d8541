/*
 * Turns an ImgModule's action into an Activity launch. "PAGE" resolves a target class and string
 * extras from action_detail. "HTML5" opens the class that MessageRouter returns for a fixed key,
 * passing url and title. Any exception inside the try falls back to opening that same router class
 * on a fixed URL.
 */
package org.veltarel.finance.complex.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.ellalix.router.MessageRouter;
import org.veltarel.finance.trade.modules.ImgModule;
import org.veltarel.finance.util.AppUtils;

/**
 * Description 跳转
 */

public class ImgActionHandler {


    public static void handleAction(Context context, final ImgModule data, boolean isForgive) {

        // A null context is a silent no-op. A non-Activity context throws before the try block, so
        // the fallback page never catches it.
        if (context == null) return;
        if (!(context instanceof Activity)) throw new RuntimeException("Require Activity Context！");

        //页面之间的跳转
        try {
            // TextUtils.equals treats a null action as unequal, so a null action or any action
            // other than PAGE or HTML5 launches nothing; a null data throws here and is caught by
            // the fallback.
            if (TextUtils.equals("PAGE", data.action)) {
                HashMap<String, String> paramsMap = new HashMap<>();
                // resolveRouteClass fills paramsMap as a side effect, and each of its entries is
                // copied into the Intent as a string extra.
                Class targetClass = AppUtils.resolveRouteClass(data.action_detail, paramsMap);
                Intent intent2Page = new Intent(context, targetClass);
                if (paramsMap.size() > 0) {
                    for (String key : paramsMap.keySet()) {
                        intent2Page.putExtra(key, paramsMap.get(key));
                    }
                }
                context.startActivity(intent2Page);
            } else if (TextUtils.equals("HTML5", data.action)) {//HTML5链接
                Intent intent2Page = new Intent(context,
                        (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                intent2Page.putExtra("url", data.action_detail);
                intent2Page.putExtra("title", data.title);
                context.startActivity(intent2Page);
            }
        } catch (Exception e) {
            //做个失败的跳转
            e.printStackTrace();
            // Reached for any failure in either branch, for example an unresolvable route class.
            Intent intent2Page = new Intent(context,
                    (Class) MessageRouter.getInstance().dispatchForResult(50331649));
            intent2Page.putExtra("url", "https://app.example/2017/versionTooLow.html");
            context.startActivity(intent2Page);
        }

    }
}
