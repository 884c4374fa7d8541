/*
 * Draws a bitmap icon at each non-missing position of an indicator, picking the picture from the
 * item's draw type and decoding each type's bitmap once into a per-renderer cache. The icon is
 * centered horizontally on its index, with its top edge at the mapped price. It does not call
 * applyPaint, so the shared paint is used in whatever state it holds.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.alnobex.corechart.R;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

import org.ellalix.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class IconRenderer extends BaseIndicatorRenderer {

    /**
     * Decoded bitmaps keyed by draw type; entries are kept for the life of the renderer.
     */
    private Map<Integer, Bitmap> iconCache;

    public IconRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    protected void init() {
        super.init();
        iconCache = new HashMap<>();
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        if (data.getDraw().getDraw_positions() == null) {
            return;
        }
        for (int i = 0; i < data.getDraw().getDraw_positions().size(); i++) {
            // A missing price draws nothing, but i still advances, so later icons keep their index
            // position.
            if (data.getDraw().getDraw_positions().get(i).getPrice() == getNullValue()) {

            } else {
                float[] icon = new float[]{i, (float) data.getDraw().getDraw_positions().get(i).getPrice()};
                mapPoint(icon);
                if (iconCache.get(data.getDraw().getDraw_type()) == null) {
                    iconCache.put(data.getDraw().getDraw_type(), loadIcon(data.getDraw().getDraw_type()));
                }
                Bitmap bitmap = iconCache.get(data.getDraw().getDraw_type());
                // Subtracting half the width centers the icon on x; y is the icon's top, so it
                // hangs below the price.
                canvas.drawBitmap(bitmap, icon[0] - bitmap.getWidth() / 2f, icon[1], paint);
            }
        }
    }

    /**
     * Types 1 to 8 pick their matching drawable; any other type falls back to icon 1.
     */
    private Bitmap loadIcon(int type) {
        int resId = R.drawable.indicator_icon1;
        switch (type) {
            case 1:
                resId = R.drawable.indicator_icon1;
                break;
            case 2:
                resId = R.drawable.indicator_icon2;
                break;
            case 3:
                resId = R.drawable.indicator_icon3;
                break;
            case 4:
                resId = R.drawable.indicator_icon4;
                break;
            case 5:
                resId = R.drawable.indicator_icon5;
                break;
            case 6:
                resId = R.drawable.indicator_icon6;
                break;
            case 7:
                resId = R.drawable.indicator_icon7;
                break;
            case 8:
                resId = R.drawable.indicator_icon8;
                break;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getAppContext().getResources(), resId);
        return bitmap;
    }
}
