package cn.feng.skin.manager.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.feng.skin.manager.listener.ISkinUpdate;
import cn.feng.skin.manager.loader.SkinManager;

/**
 * Stand-in for the skin loader (not served): the manager under the short names the code calls,
 * b() the instance, a(context) its set-up, a(id) a colour, b(id) a drawable, a() night mode, a(l)/b(l) attach and detach.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    public void a(Context context) {
        SkinManager.getInstance().init(context);
    }

    public int a(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public Drawable b(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }

    public boolean a() {
        return SkinManager.getInstance().isNightMode();
    }

    public void a(ISkinUpdate observer) {
        SkinManager.getInstance().attach(observer);
    }

    public void b(ISkinUpdate observer) {
        SkinManager.getInstance().detach(observer);
    }
}
