package org.veltarel.finance.modules;

import android.app.Activity;
import android.text.TextUtils;

import org.ellalix.router.MessageRouter;

/**
 * One button a web page puts in the title bar or the "more" menu. The fields are filled from the
 * page's JSON by BaseWebView.
 */
public class WebMoreModel {

    public String type;
    public String icon;
    public String text;
    public String iconBtn;
    public String iconBtnNight;
    public String title;
    public String url;
    public String content;
    public String image;
    public String android;
    public boolean isLogin;
    public String callBackType;
    public String newsId;

    /** The mark of the page that made the button, handed on to the page it opens. */
    protected String mark;

    /**
     * The button for a type: a favourite button for "collect", a jump button for any other type,
     * none without a type.
     */
    public static WebMoreModel getIns(String type, String mark) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        WebMoreModel model = "collect".equals(type) ? new FavoriteWebMoreModel() : new WebMoreModel();
        model.mark = mark;
        return model;
    }

    /**
     * Opens the app page at android (H5 message 50331648), else the web page at url (50331658).
     */
    public void jump(Activity activity) {
        if (!TextUtils.isEmpty(android)) {
            MessageRouter.getInstance().dispatch(50331648, activity, android);
        } else if (!TextUtils.isEmpty(url)) {
            MessageRouter.getInstance().dispatch(50331658, activity, url, title == null ? "" : title,
                    mark == null ? "" : mark);
        }
    }
}
