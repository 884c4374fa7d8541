/*
 * Unlike the skin loader's SkinManager, which can load an external skin package and serve its
 * resources, this stub never loads one, so colours and drawables always come from the app's own
 * resources.
 */
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.feng.skin.manager.listener.ISkinUpdate;

/**
 * Stand-in for the skin loader's SkinManager (not served). No external skin is ever loaded, so it
 * hands back the app's own colours and drawables and keeps the listeners it is given.
 */
public class SkinManager {
    private static SkinManager instance;
    private final List<ISkinUpdate> listeners = new ArrayList<>();
    private Context context;

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    private Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application yet", e);
            }
        }
        return context;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(context(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public boolean isExternalSkin() {
        return false;
    }

    public boolean isNightMode() {
        return false;
    }

    public void attach(ISkinUpdate observer) {
        if (!listeners.contains(observer)) {
            listeners.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        listeners.remove(observer);
    }

    public void notifySkinUpdate() {
        for (ISkinUpdate l : new ArrayList<>(listeners)) {
            l.onThemeUpdate();
        }
    }
}
