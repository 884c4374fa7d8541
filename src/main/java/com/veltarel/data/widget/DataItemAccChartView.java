/*
 * Wraps a chart in an inflated layout and feeds a list of accumulated-data models to an
 * AccumulateChart helper. It shows a floating mark panel beside the chart when the user selects an
 * entry. setData hands the list to the helper, then fills the title view with the helper's day and
 * night colours and the y-values of the entry at the helper's max index. The selection callback
 * sizes and places the mark panel from the helper's content rectangle, then passes the stored
 * model list and the selected index to an optional HighlightListener. A skin change event only
 * triggers a chart redraw.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.baseEntry.DataAccumulateEntry;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.veltarel.data.R;

import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;

import java.util.List;

import org.veltarel.finace.AccumulateChart;
import org.veltarel.finace.module.DataAccModel;
import org.veltarel.finance.widget.ScrollViewIntercept;

public class DataItemAccChartView extends RelativeLayout {

    /**
     * Container of the mark view; each selection edits its layout params and re-applies them.
     */
    RelativeLayout markLayout;
    DataAccMarkView markView;


    /**
     * Helper around the chart that both setData and the selection callback read from: content
     * rect, colours and max index.
     */
    AccumulateChart chartHelper;

    private Context context;

    DataAccTitleView titleView;
    GCommonChart chart;
    ScrollViewIntercept scrollView;
    /**
     * Last list given to setData, passed unchanged to the HighlightListener; null until setData is
     * first called.
     */
    List<DataAccModel> mDataModels;
    /**
     * Optional receiver of selections; the callback checks it for null before use.
     */
    HighlightListener onHigth;

    public DataItemAccChartView(Context context) {
        super(context);
        initView(context);
    }

    public DataItemAccChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataItemAccChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Pairs the EventBus.getDefault().register(this) call with the EventBus.getDefault().unregister(this) call in onDetachedFromWindow. The
     * chart helper and listener are wired before any data arrives.
     */
    private void initView(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_data_acc_chart, this, true);

        titleView = (DataAccTitleView) v.findViewById(R.id.data_acc_title);
        chart = (GCommonChart) v.findViewById(R.id.chart);
        markLayout = (RelativeLayout) v.findViewById(R.id.rl_mark);
        scrollView = (ScrollViewIntercept) v.findViewById(R.id.scrollView);
        markView = (DataAccMarkView) v.findViewById(R.id.mark_view);

        chartHelper = new AccumulateChart(chart);
        initChartListener();
    }

    private void initChartListener() {
        // params is read once and the same object is edited and re-applied on every selection, so
        // margins and rules set by an earlier selection stay unless overwritten below.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markLayout.getLayoutParams();
        chart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onEntrySelected(GCommonEntry item, boolean isLeft, int index) {
                if (item == null) {
                    return;
                }
                if (markLayout == null) {
                    return;
                }

                markLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(markLayout, View.VISIBLE);
                float w;
                float h;

                // The cast requires every entry the chart reports to be a DataAccumulateEntry.
                markView.setData((DataAccumulateEntry) item);
                w = markView.getContentWidth(((DataAccumulateEntry)item).getItemData());
                h = markView.getContentHeight();

                // A zero width or height leaves the previous size in params. Content taller than
                // the chart's content area is clamped to that height, and the scroll view is told
                // to intercept touches so the content can scroll. For example, content 300 px tall
                // against a rect from 40 to 240 gives a 200 px panel with interception on.
                if (w != 0 && h != 0) {
                    params.width = (int) w;
                    if(h > (chartHelper.getContentRect().bottom - chartHelper.getContentRect().top)) {
                        params.height = (int) (chartHelper.getContentRect().bottom - chartHelper.getContentRect().top);
                        scrollView.setInterceptTouchEvent(true);
                    } else {
                        params.height = (int) h;
                        scrollView.setInterceptTouchEvent(false);
                    }
                }

                // The panel's top lines up with the top of the chart's content area.
                params.topMargin = (int)chartHelper.getContentRect().top;

                // A left-side entry anchors the panel to the chart's left edge, offset by the
                // content left; otherwise it anchors to the right edge. Passing 0 as the anchor
                // drops the opposite rule so the two alignments never combine. leftMargin is left
                // as it was in the right branch.
                if (isLeft) {
                    params.leftMargin = (int)chartHelper.getContentRect().left;
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.chart);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                } else {
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chart);
                    params.addRule(RelativeLayout.ALIGN_LEFT, 0);
                }

                markLayout.setLayoutParams(params);
                if(onHigth != null) {
                    onHigth.onHighlight(mDataModels, index);
                }
            }

            @Override
            public void onEntriesHighlighted(List<GCommonEntry> item, int idnex) {
            }

            @Override
            public void onValuePaint(int weight, int height, Paint paint) {

            }

            @Override
            public void onDescPaint(int weight, int height, Paint paint) {

            }
        });
    }

    public void setData(List<DataAccModel> model) {
        // The helper gets the list even when it is null or empty; the title is only updated for a
        // non-empty list.
        chartHelper.setDataList(model);
        mDataModels = model;

        if (model != null && model.size() != 0) {
            titleView.setColors(chartHelper.getDayColors(), chartHelper.getNightColors());
            int index = chartHelper.getMaxIndex();
            // Skips the title when the helper's max index is negative, outside the list, or points
            // at a null model.
            if (index >= 0 && index < model.size() && model.get(index) != null) {
                titleView.setModels(model.get(index).yDatas);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reverses the registration from initView, only when isRegistered(this) returns true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on a skin change; postInvalidate queues the redraw, so it can be called
     * from a thread other than the UI thread.
     */
    public void onEvent(SkinChangedEvent event) {
        chart.postInvalidate();
    }

    /**
     * Gets the full model list from the last setData and the index supplied by the chart renderer.
     */
    public interface HighlightListener {
        void onHighlight(List<DataAccModel> model, int index);
    }

    public void setHightLight(HighlightListener onHighLight) {
        this.onHigth = onHighLight;
    }

}
