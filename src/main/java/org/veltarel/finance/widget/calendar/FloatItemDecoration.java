/*
 * Draws a month header pinned over the top of the calendar RecyclerView. Sizes and paints are set
 * once from the app context and the skin colours. On each frame onDrawOver takes the label of the
 * first visible item, finds the first visible title row, and shifts the header up as that row
 * comes near, so the next month pushes the current one out. The header is a filled band, then a
 * horizontal gradient over it, then the label text.
 */
package org.veltarel.finance.widget.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnolin.middleware.R;

import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.AppContextHolder;

public class FloatItemDecoration extends RecyclerView.ItemDecoration {

    private float density;

    private Paint fillPaint;

    private Paint textPaint;

    private Paint gradientPaint;

    private int headerHeight;

    private int textPaddingLeft;

    private int textBaseline;

    private int gradientStartColor;

    private int gradientEndColor;

    private int offsetY = 0;

    /**
     * Private; instances come from create(). The header height and text inset are converted from
     * 32 dp and 10 dp.
     */
    private FloatItemDecoration() {
        density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;

        headerHeight = dpToPx(32);

        textPaddingLeft = dpToPx(10);

        initPaints();
    }

    public static RecyclerView.ItemDecoration create() {
        return new FloatItemDecoration();
    }

    private void initPaints() {
        fillPaint = new Paint();
        textPaint = new Paint();

        fillPaint.setStyle(Paint.Style.FILL);
        int fillColor = SkinManager.getInstance().getColor(R.color.sk_dialog_bg);
        fillPaint.setColor(fillColor);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setFakeBoldText(true);
        int textColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(AppContextHolder.getAppContext().getResources().getDimension(R.dimen.public_main_text));

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // Offset from the vertical centre to the text baseline. E.g. with font top -30 and bottom
        // 8 it is 38/2 - 8 = 11, so drawing at centre + 11 centres the glyph box.
        textBaseline = offset;

        gradientStartColor = SkinManager.getInstance().getColor(R.color.sk_dialog_line_70);
        gradientEndColor = SkinManager.getInstance().getColor(R.color.sk_dialog_line_0);
        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() <= 0)
            return;

        // Expects a CalendarAdapter; another adapter type throws ClassCastException here.
        CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
        if (adapter == null) return;
        List<CalendarDay>  datas = adapter.getItems();
        if (datas == null || datas.size() == 0)
            return;

        // 第一个可见view的title
        View firstView = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstView);
        if (firstPosition == RecyclerView.NO_POSITION)
            return;
        // Every cell carries its month label, so the first visible child names the month even when
        // it is a day or a blank.
        String firstTitle = datas.get(firstPosition).getLabel();

        // 找到第一个可见的月份标题，用于计算悬浮标题被顶起的距离
        int overlapHeight = 0;
        String nextTitle = "";
        for (int i=0; i<parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(childView);
            if (childPosition == RecyclerView.NO_POSITION)
                continue;
            // Works only while the adapter's view types equal the CalendarDay types.
            if (CalendarDay.TYPE_TITLE == parent.getChildViewHolder(childView).getItemViewType()) {
                nextTitle = datas.get(childPosition).getLabel();
                int top = childView.getTop();
                overlapHeight = top;
                break;
            }
        }

        if (!nextTitle.equals(firstTitle)) {
            // A different month's title pushes the header up only while it is inside the header
            // band. E.g. a header of 88 px and a title top of 30 give an overlap of 58, so the
            // header spans -58 to 30 and ends where the title begins.
            if (overlapHeight < headerHeight)
                overlapHeight = headerHeight - overlapHeight;
            else
                overlapHeight = 0;

        } else {
            overlapHeight = 0;
        }

        int top = 0 - overlapHeight;
        top += offsetY;

        // Two passes over the same band: a skin-coloured fill, then a gradient rebuilt every frame
        // to span the current parent width from left to right.
        c.drawRect(parent.getLeft(), top, parent.getRight(), top + headerHeight, fillPaint);

        // 线性渐变
        gradientPaint.setShader(new LinearGradient(0, headerHeight >> 1, parent.getRight() - parent.getLeft(), headerHeight >> 1, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        c.drawRect(parent.getLeft(), top, parent.getRight(), top + headerHeight, gradientPaint);

        c.drawText(firstTitle, parent.getPaddingLeft() + textPaddingLeft, top + (headerHeight >> 1) + textBaseline, textPaint);
    }


    private int dpToPx(int dp) {
        // Rounds to the nearest pixel; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
