/*
 * Handles H5 router messages by numeric message id, either describing WebViewActivity or routing
 * path strings to native pages. handleResponseMessage answers queries: the web activity class, a
 * 0/1 value from the color setting, or a ready Intent. Unknown ids or mismatched arguments yield
 * null. handleMessage performs actions: it opens a URL in the web view with a title and mark,
 * resolves a class path with parameters into a native Activity launch with a web fallback, or
 * initializes startup flags. Each case checks its arguments, and a failed check does nothing.
 */
package org.veltarel.finance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.ellalix.router.MessageHandler;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.flags.StartupFlags;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.view.WebViewActivity;

public class H5Router implements MessageHandler {

    @Override
    public Object handleResponseMessage(int msgWhat, Object... args) {
        switch (msgWhat) {
            case 50331649:
                return WebViewActivity.class;
            case 50331654:
                if (args.length == 1 && args[0] instanceof Context) {
                    // Yields 0 when the color setting is on and 1 when it is off. Calls without
                    // exactly one Context argument also get 0.
                    if (SettingData.getInstance((Context) args[0]).isColor()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
                return 0;
            case 50331660:
                if (args != null && args.length == 1) {
                    Context context = (Context) args[0];
                    return new Intent(context, WebViewActivity.class);
                }
                // Without exactly one argument no Intent is built, and null is returned.
                break;
        }
        return null;
    }

    @Override
    public void handleMessage(int msgWhat, Object... args) {
        switch (msgWhat) {
            case 50331658:
                // The Context and the url, title and mark strings must all match, or nothing is
                // launched.
                if (args.length == 4 && args[0] instanceof Context && args[1] instanceof String && args[2] instanceof String && args[3] instanceof String) {
                    Context context = (Context) args[0];
                    String url = (String) args[1];
                    String title = (String) args[2];
                    String mark = (String) args[3];
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("mark", mark);
                    context.startActivity(intent);
                }
                break;
            case 50331648:
                if (args != null && args.length == 2 && args[0] instanceof Activity && args[1] instanceof String) {
                    Activity context = (Activity) args[0];
                    String path = (String) args[1];
                    String className = path;
                    // Any path containing GoldInfoDetailActivity is replaced with that activity's
                    // full class name before it is resolved.
                    if (path.contains("GoldInfoDetailActivity")) {
                        className = "org.veltarel.finance.mvvm.goldInfodetail.GoldInfoDetailActivity";
                    }
                    try {
                        // 由路径解析出页面类，参数放入 map
                        HashMap<String, String> map = new HashMap<>();
                        Class<?> clazz = AppUtils.resolveRouteClass(className, map);

                        Intent intent = new Intent(context, clazz);
                        // Each parameter parsed from the path becomes a String extra under its own
                        // key.
                        if (map.size() > 0) {
                            for (String key : map.keySet()) {
                                intent.putExtra(key, map.get(key));
                            }
                        }

                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Any exception from resolving the class or starting the activity lands
                        // here, so an unresolvable page opens a fixed web page instead.
                        e.printStackTrace();
                        if (context != null) {
                            //如果当前版本过低，分拣不到具体页面，直接打开web
                            Intent intent = new Intent(context, WebViewActivity.class);
                            //跳转到版本过低的指定页面
                            String url = "https://finance.example/2017/versionTooLow.html";
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    }

                }
                break;
            case 50331661:
                // Uses the application context rather than an argument, so this message needs no
                // args.
                StartupFlags.init(AppContextHolder.getAppContext());
                break;
        }
    }
}
