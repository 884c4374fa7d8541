/*
 * Frame view that hosts a column chart for a calendar indicator. Every constructor runs
 * setupChart, which inflates the chart layout, wraps the GCommonChart in a ColumnChartPresenter
 * with fill on and drag and scale off, and adds it to this frame, so setChartData can forward data
 * at any time after construction. While attached to a window the view is registered on the default
 * EventBus, and a SkinChangedEvent makes the presenter reapply its skin before the chart is
 * redrawn.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alnobex.corechart.charts.GCommonChart;
import com.veltarel.calendar.R;
import com.veltarel.calendar.model.CalendarIndicatorModule;

import de.greenrobot.event.EventBus;

import org.ellalix.router.event.SkinChangedEvent;
import org.veltarel.finace.ColumnChartPresenter;

/**
 * 1.加载chart图，设置chart数据
 * 2.触摸不可拖动
 */
public class CalendarChartView extends FrameLayout {

    private GCommonChart chart;
    private ColumnChartPresenter chartHelper;
    private Context context;

    public CalendarChartView(Context context) {
        super(context);
        setupChart(context);
    }

    public CalendarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart(context);
    }

    public CalendarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupChart(context);
    }

    /**
     * 初始化布局 chart
     *
     * @param context
     */
    private void setupChart(Context context) {
        this.context = context;
        // With a null parent the inflated root's own layout attributes are not applied; addView
        // below then gives it FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_chart, null);
        chart = (GCommonChart) view.findViewById(R.id.mChart);
        chartHelper = new ColumnChartPresenter(chart);
        chart.drawBearBull = false;
        chartHelper.setFillEnabled(true);
        chartHelper.chart.setDragEnabled(false);
        chartHelper.chart.setScaleEnabled(false);
        addView(view);
        setupTouch(context);
    }

    /**
     * 触摸事件
     *
     * @param context
     */
    private void setupTouch(Context context) {
        // 非滑动
        chart.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        chart.setOnTouchListener(null);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setChartData(CalendarIndicatorModule data) {
        // Forwards the data lines, key displays, valueDispalys and line values unchanged; data
        // must not be null.
        chartHelper.setColumnDataWithMarks(data.datalines, data.keyDisplays, data.valueDispalys, data.lineValues);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the bus holds this view only
        // while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus 2 finds subscriber methods by the onEvent name, so renaming this stops
     * skin updates; invalidate redraws after the presenter updates.
     */
    public void onEvent(SkinChangedEvent baseEvent) {
        chartHelper.updateSkin();
        chart.invalidate();
    }

}
