/*
 * Static sizing helpers for list item views. One reads the platform status bar height through
 * reflection and falls back to a fixed value. The other sizes a child view to a third of the
 * screen width, less spacing, at a fixed height.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veltarel.core.model.GlobalState;

import java.lang.reflect.Field;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;

public class LayoutUtils {
    public static int getStatusBarHeight(Context context) {
        // This fallback is returned unchanged whenever any reflective or resource step throws, so
        // callers may get this constant instead of a real measurement.
        int result = 38;

        try {
            //获取status_bar_height资源的ID
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            // The static field holds a dimension resource id. It is read as an object, turned to
            // text and parsed with MathUtil.parseIntOrZero before being resolved to pixels.
            Field field = c.getField("status_bar_height");
            int x = MathUtil.parseIntOrZero(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void setItemSize(Context context, View item, int viewId) {
        int margin = DensityUtils.dpToPx(context, 5);
        // Leaves room for six margins, one on each side of three tiles. If dpToPx(5) is 15 and the
        // screen is 1080 px wide, the width is (1080 - 90) / 3 = 330.
        int viewWidth = (GlobalState.screenWidth - margin * 6) / 3;
        int viewHeight = DensityUtils.dpToPx(context, 38);

        // The item must contain a view with this id, and that view must already have layout
        // params, because they are changed in place below.
        View mView = item.findViewById(viewId);
        final ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.width = viewWidth;
        lp.height = viewHeight;
        mView.setLayoutParams(lp);
    }
}
