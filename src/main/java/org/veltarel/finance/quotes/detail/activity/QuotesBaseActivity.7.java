package org.veltarel.finance.quotes.detail.activity;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.AveragePriceIndicator;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.MovingAverageCrossData;
import com.alnobex.corechart.renderer.CandleLineRenderer2;
import com.alnobex.corechart.renderer.CandleRenderer2;
import com.alnobex.corechart.utils.ViewPortHandler;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.CalendarEntry;
import com.alnobex.corechart.components.YAxis;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.data.LineDataHolder;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.CalendarEventItemModel;
import org.veltarel.finance.quotes.detail.module.CalendarEventModel;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.module.TimePointModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.widget.QuoteChartExtraView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;
import cn.feng.skin.manager.loader.SkinManager;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    protected int currentType = 101;
    CandleStickChart candleChart;
    ArrayList<ChartDataSet> barEntries;
    protected QuotesBean bean;
    protected LineDataHolder drawLineDataManager;
    ConstraintLayout chartLayout;
    private int configIndex;
    protected float min;
    protected float max;
    protected Handler handler;

    AlertDialog alertDialog;
    protected String qid = "";

    protected int curDeputyIndicatorType = 1;
    protected int mainIndicatorType = -1;// 主指标类型
    public int chartType;
    protected boolean isCH;
    protected boolean showVT;

    ArrayList<CandleEntry> candleEntries;
    public static class ChartPoint {
        public long time;
        public float price;
        public boolean flag;
        public long endTime;
        public boolean flag2;
        public int count;
    }

    /***
     * k线日历数据
     */
    protected ArrayList<CalendarEventModel> calendarData;
    ArrayList<CandleBean> candleBeans;
    protected int originSize;

    /**
     * 用于记录缩放时的各种状态
     */
    Matrix chartMatrix;
    ViewPortHandler chartState;


    // 开盘时间
    protected long firsttime = 0;
    //默认空白个数
    protected int emptyRight = 1;
    // 重试次数
    protected int retry = 0;

    QuotesDetailPresenter dataManager;

    IndicatorChartHelper indicatorManager;
    protected QuoteChartExtraView chartExtraView;


    private long baseTime;

    // 各时间段的起始时间、结束时间及对应的x值偏移
    private long[] rangeStarts;
    private long[] rangeEnds;
    private long[] rangeOffsets;

    protected void initData(List<CandleBean> data, boolean need_move_b2show, boolean hasExt, boolean need_show_b2show) {

        //主数据列表先进行格式化
        if (!QuoteUtils.isInWatchList(qid) && bean.getQuoteType() == QuotesBean.QuoteType.NORMAL) {
            formatData(data);
        }
        //配置蜡烛图数据

        candleEntries = new ArrayList<CandleEntry>();

        barEntries = new ArrayList<ChartDataSet>();

        chartType = 202;
        max = 0;
        // Starting min at Float.MAX_VALUE lets the first low replace it. With no data it is reset
        // to 0 below, and max stays 0.
        min = Float.MAX_VALUE;

        for (int i = 0; i < data.size(); i++) {
            CandleBean value = data.get(i);

            if (value.high > max) {
                max = (float) value.high;
            }

            if (value.low < min) {
                min = (float) value.low;
            }
            adddata(value.ts, value.high, value.low, value.open, value.close, value.volume, value.amount);
            // The index is the position of the last entry in barEntries after adddata.
            drawLineDataManager.addTimeIndex(value.ts, barEntries.size() - 1);

            //最后一根蜡烛后面补上空白的蜡烛，时间为0
            if (i == data.size() - 1) {
                // Blank candles after the last one have time 0 and copy its prices.
                for (int j = 0; j < emptyRight; j++) {
                    adddata(0, value.high, value.low, value.open, value.close, value.volume, value.amount);
                }
            }

        }


        if (barEntries.size() > 2) {
            // Size - 2 is the last real candle only while emptyRight is 1. For example, 5 candles
            // plus one blank give 6 entries and index 4. Needs at least three entries.
            drawLineDataManager.setLastTimeIndex(barEntries.get(barEntries.size() - 2).time, barEntries.size() - 2);
        }
        if (min == Float.MAX_VALUE) min = 0;

        //创建蜡烛图表对象
        CandleDataSet set = new CandleDataSet(candleEntries);
        //修改蜡烛图样式
        setChartStyle(set);

        if (!hasExt)
            candleChart.getViewPortHandler().setTouched(false);

        set.setDrawStart(202);
        ((CandleRenderer2) candleChart.getRenderer()).createAuxRenderer(202);
        set.highlightable = false;
        // lineStyle receives the blank count.
        set.lineStyle = emptyRight;
        set.setDrawEnd(301);
        set.setHighlightEnabled(true);

        candleChart.kLineMode = true;
        candleChart.kLineEnabled = true;
        CandleData candleData = new CandleData(barEntries, set);
        // Must come before the indicator setup below, which reads getCandleData. Those calls pass
        // isFirst true and leave the redraw to the invalidate at the end.
        candleChart.setData(candleData);

        //配置右侧指标
        OnRightIndexChange(curDeputyIndicatorType, true);
        //主图指标更换
        OnLeftIndexChange(mainIndicatorType, true);
        //x y轴的值偏移
        candleChart.getAxisRight().setLabelOffset(8);
        candleChart.getAxisLeft().setLabelOffset(8);
        candleChart.getXAxis().setLabelOffset(8);

        ((CandleDataSet) candleChart.getCandleData().getDataSet()).drawValues = showVT;
        ((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace = 0.73f;

        reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpace);

        if (need_show_b2show) {
            if (need_move_b2show) {
                if (chartState == null) {
                    // With no saved state this returns before setKlineData, save and invalidate
                    // run.
                    return;
                }
                float[] m = new float[9];
                chartMatrix.getValues(m);
                LogUtils.d("QuotesTrade::", "values:\t" + Arrays.toString(m));
                float scale = m[Matrix.MSCALE_X];

                //根据上次缩放比例显示出上次位置数据
                ViewPortHandler viewPortHandler = candleChart.getViewPortHandler();

                // Rescales the saved zoom by the growth in entry count so candles keep their
                // width. For example, scale 2 with originSize 100 and 150 entries gives 3.
                // originSize must be non-zero here.
                scale = scale * barEntries.size() / originSize;
                viewPortHandler.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing(barEntries.size()));
                viewPortHandler.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));

                Matrix touchmatrix = viewPortHandler.getMatrix();
                touchmatrix.setScale(1, 1);
                touchmatrix.postScale(scale, 1);
                // Share of entries beyond originSize, blanks excluded. For example, 150 entries
                // with originSize 100 and one blank give 49/150, and the view shifts left by that
                // share of the scaled content width.
                float valueTransX = (barEntries.size() - originSize - emptyRight) / (float) barEntries.size();
                touchmatrix.postTranslate(-((chartState.getContentRight() - chartState.getLeftBound()) * scale * valueTransX), 0);
            } else {
                ViewPortHandler viewPortHandler = candleChart.getViewPortHandler();
                viewPortHandler.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing(barEntries.size()));
                viewPortHandler.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));
                Matrix touchmatrix = viewPortHandler.getMatrix();
                float x = ChartPeriodUtils.getSpacingScale(barEntries.size());
                touchmatrix.setScale(1, 1);

                touchmatrix.postScale(x, 1);

                // Content scaled by x is x times the visible width, so shifting left by width * (x
                // - 1) puts its right end, the newest candles and blanks, in view.
                touchmatrix.postTranslate(-((viewPortHandler.getContentRight() - viewPortHandler.getLeftBound()) * (ChartPeriodUtils.getSpacingScale(barEntries.size()) - 1)), 0);

            }
        }

        //刷新k线的点位点
        candleChart.setKlineData(drawLineDataManager.getLineDataList());

        drawLineDataManager.save();

        candleChart.invalidate();
    }


    /**
     * If the first region with quotes starts before its first point, a copy of that point's prices
     * is put at the head of region 0's list. Its time is firsttime for chartType 201 and baseTime
     * otherwise.
     */
    protected TimeModule addFullPoint(TimeModule module) {
        //第一个有数据的时间段的起始时间早于其第一个点时，在前面补一个点
        if (module.region.size() == 0) {
            return module;
        } else {
            //第一个元素
            TimeRegionModule firstRegion = null;
            //找到第一个有交易数据的时间模块
            for (int i = 0; i < module.region.size(); i++) {
                TimeRegionModule obj = module.region.get(i);
                if (obj.quotes.size() > 0) {
                    firstRegion = obj;
                    break;
                }
            }
            if (null == firstRegion) {
                return module;
            }
            TimePointModule firstQuote = firstRegion.quotes.get(0);
            // A first point at or before the region start needs no extra point.
            if (StringNumberUtil.parseLongClean(firstQuote.t) <= firstRegion.start) {
                return module;
            } else {
                // 新加一个点
                TimePointModule full = new TimePointModule();
                //当前价格
                full.c = firstQuote.c;
                //成交量
                full.v = firstQuote.v;
                full.o = firstQuote.o;
                //最低价
                full.l = firstQuote.l;
                //最高价
                full.h = firstQuote.h;

                full.a = firstQuote.a;
                if (chartType == 201) {
                    full.t = firsttime + "";
                } else {
                    full.t = baseTime + "";
                }
                full.formateData();

                module.region.get(0).quotes.add(0, full);
            }
        }

        return module;
    }

    public int getxvalue(long time) {
        // Whole seconds since firsttime, truncated toward zero. For example, 90500 ms after
        // firsttime gives 90; earlier times give negative values.
        int ix = (int) ((time - firsttime) / 1000);
        return ix;
    }

    /**
     * The three range arrays are read at the same index, so they must be non-null and of equal
     * length. Ranges include both ends; a time in several uses the first, and a time in none gives
     * -1.
     */
    int getXvalueFromRanges(long time) {
        if (rangeStarts.length == 0 || rangeEnds.length == 0 || rangeOffsets.length == 0)
            return getxvalue(time);
        for (int i = 0; i < rangeStarts.length; i++) {
            long rStart = rangeStarts[i];
            long rEnd = rangeEnds[i];
            long rOffset = rangeOffsets[i];
            if (time >= rStart && time <= rEnd) {
                return computeXvalue(time, rStart, rOffset);
            }

        }
        return -1;
    }

    /**
     * 计算x值
     *
     * @param time
     * @param rStart
     * @param rOffset
     * @return
     */
    private int computeXvalue(long time, long rStart, long rOffset) {
        int ix = (int) ((time - rStart) / 1000 + rOffset);
        return ix;
    }

    public int getMutixvalue(long time) {
        return getMutixvalue(time, false);
    }

    public int getMutixvalue(long time, boolean isAbs) {

        // Seconds within a 24-hour cycle counted from baseTime. For example, 25 hours after
        // baseTime gives 3600, or 90000 with isAbs. Times before baseTime give negative values.
        int ix = (int) ((time - baseTime) % (1000 * 60 * 60 * 24) / 1000);
        if (isAbs)
            ix = (int) ((time - baseTime) / 1000);
        return ix;
    }

    public void initCalendar(final boolean needReinit) {
        final CandleStickChart chart = candleChart;
        try {
            // Calendar markers are built only for type 101.
            if (currentType != 101) return;
        } catch (Exception e) {
            if (retry > 100) return;//最多重试100次
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retry++;
                    initCalendar(needReinit);
                }
            }, 500);
            return;
        }
        if (chart.getCandleData() == null) return;


        CandleRenderer2 renderer = (CandleRenderer2) chart.getRenderer();
        renderer.createAuxRenderer(201);



        if (renderer.getAuxRenderer() instanceof CandleLineRenderer2)
            ((CandleLineRenderer2) renderer.getAuxRenderer()).setHideSubLine(isCH);
        ArrayList<CalendarLight> calendar = prepareCalendarData();
        if (null != calendar) {
            boolean hasYellow = false;
            for (int i = 0; i < calendar.size(); i++) {
                // A negative level marks a light that blinks; see prepareCalendarData.
                if (calendar.get(i).level < 0) {
                    hasYellow = true;
                }
            }
            ((CandleLineRenderer2) renderer.getAuxRenderer()).setMarkers(calendar);
            chart.starViews.setCalendarLights(calendar);
            if (hasYellow) {
                chart.blinkStarViews.setCalendarLights(calendar);
                chart.startBlink();
            }
            if (needReinit) {
                chart.resetCalendarViews();
                chart.invalidate();
                chart.starViews.setVisibility(View.VISIBLE);
                chart.starViews.invalidate();
            }
        }
        // Also runs when calendar is null; initCalendarIndex then returns at once.
        initCalendarIndex(calendar, chart);
    }

    /**
     * 生成CalendarLight对象
     */
    public ArrayList<CalendarLight> prepareCalendarData() {
        // Returns null when there is no event data, and an empty list when no event falls inside
        // any range. Events outside every range are dropped.
        if (null == calendarData || calendarData.size() == 0) return null;
        ArrayList<CalendarLight> calendars = new ArrayList<>();
        long ix = 0;
        for (int i = 0; i < calendarData.size(); i++) {
            CalendarEventModel obj = calendarData.get(i);
            CalendarLight light = new CalendarLight();
            long time = AppUtils.parseLongSafe(obj.time);
            //检查这条数据的x值是否在当前画布中
            boolean ok = false;
            if (null != rangeStarts) {
                for (int j = 0; j < rangeStarts.length; j++) {
                    if (time >= rangeStarts[j] && time <= rangeEnds[j]) {
                        ok = true;
                        ix = rangeOffsets[j];
                        // Overwrites firsttime with the matching range start, so getxvalue below
                        // counts seconds from that range. Later getxvalue calls, and addFullPoint
                        // for chartType 201, see this value too.
                        firsttime = rangeStarts[j];
                        break;
                    }
                }
            }

            if (ok) {
                // Seconds from the range start plus the range offset, the same result
                // computeXvalue gives. For example, an event 120000 ms after its range start with
                // offset 3600 gets 3720.
                light.xValue = getxvalue(time) + ix;
                Collections.sort(obj.list);
                int max = 0;
                boolean bulingbuling = false;
                for (int j = 0; j < obj.list.size(); j++) {
                    CalendarEventItemModel sub = obj.list.get(j);
                    int level = MathUtil.parseIntOrZero(sub.level);
                    if (level > max) max = level;
                    if ("1".equals(sub.bulingbuling)) {
                        bulingbuling = true;
                    }
                    CalendarEntry item = new CalendarEntry();
                    item.titleLines = getStrs(sub.country + " " + sub.month + sub.event, 11);
                    item.result = sub.result;
                    item.forecast = sub.forecast;
                    item.lastValue = sub.lastValue;
                    item.dataType = sub.dataType;
                    Date date = new Date(AppUtils.parseLongSafe(sub.timestamp));
                    item.time = AppUtils.formatDate(date, "HH:mm:ss");

                    item.level = MathUtil.parseIntOrZero(sub.level);
                    item.influenceDesc = sub.influenceDesc;
                    light.items.add(item);
                }
                // Highest item level, negated when any item has bulingbuling "1"; initCalendar
                // blinks lights with a negative level. A max of 0 stays 0 and does not blink.
                light.level = max;
                if (bulingbuling)
                    light.level = -max;
                calendars.add(light);
            }
        }
        return calendars;
    }

    public void initCalendarIndex(ArrayList<CalendarLight> calendars, CandleStickChart chart) {
        if (null == calendars || calendars.size() == 0 || chart.getCandleData() == null) return;
        for (int i = 0; i < calendars.size(); i++) {
            long x = calendars.get(i).xValue;
            int index = getXindexByXvalue(chart.getCandleData().getXVals(), x);
            // The last entry, and index 0 or below, get no tag.
            if (index == chart.getCandleData().getXVals().size() - 1) continue;
            if (index <= 0) continue;
            // Tags the five entries from three before to one after the matched index with this
            // light's position in the list. Where windows overlap, the later light wins. For
            // example, index 10 tags 7 to 11.
            for (int z = 0; z < 5; z++) {
                int ix = index + z - 3;

                if (ix < 0) continue;

                if (ix >= ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().size())
                    continue;

                ((AveragePriceIndicator) ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().get(ix).getMainEntry()).precision = i;

            }
        }
    }

    /**
     * 二分查找给定x值对应的下标，找不到时返回x值最接近的下标
     *
     * @param list
     * @param key
     * @return
     */
    public int getXindexByXvalue(List<ChartDataSet> list, long key) {
        // The list must be sorted ascending by xValue and non-empty; an empty list reaches
        // list.get(-1).
        int size = list.size();
        int low = 0;
        int high = size - 1;
        boolean isLess = false;
        int mostLike = -1;
        while (low <= high) {
            int mid = (high + low) / 2;
            if (key == list.get(mid).xValue) {
                int i = mid;
                // Walks back so duplicate x values return their first index.
                for (; i > 0 && list.get(i - 1).xValue == key; i--)
                    ;
                return i;
            } else if (key > list.get(mid).xValue) {

                isLess = true;
                low = mid + 1;

            } else {
                isLess = false;
                high = mid - 1;

            }
            mostLike = mid;
        }
        // On a miss, mostLike is the last probed index, and only it and one neighbour are
        // compared; ties keep the probed index. For example, xValues 0, 60, 120 and key 100 end on
        // index 2, whose distance 20 beats 40 for index 1, so 2 is returned.
        float far = list.get(mostLike).xValue;
        if (isLess) {
            if (mostLike < list.size() - 1) {
                float fc = key - far;

                float nxt = list.get(mostLike + 1).xValue;
                float nc = nxt - key;
                if (nc < fc) {
                    return mostLike + 1;
                } else {
                    return mostLike;
                }
            } else {
                return mostLike;
            }
        }
        if (mostLike > 0) {
            float fc = far - key;

            float nxt = list.get(mostLike - 1).xValue;
            float nc = key - nxt;
            if (fc <= nc) {
                return mostLike;
            } else {
                return mostLike - 1;
            }
        } else {
            return mostLike;
        }
    }

    public void reLayoutFullScreen(float barWidth) {
        chartExtraView.onChartScaled(currentType, barWidth);
    }

    /**
     * 101, 102, 103 and 105 are not K types; every other value is.
     */
    public boolean isKType() {
        int type = currentType;
        switch (type) {
            case 101:
            case 102:
            case 103:
            case 105:
                return false;
            default:
                return true;
        }
    }


    /**
     * Splits src into one or two lines for text of size dp. A second line that still overflows is
     * cut short and ends with "...".
     */
    public String[] getStrs(String src, int size) {
        try {
            String[] strs = new String[2];
            String first = "";
            String second = "";
            Paint paint = new Paint();
            paint.setTextSize(DensityUtils.dip2px(QuotesBaseActivity.this, (float) size));
            ((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpaceX = getCalendarWidth();
            // barSpaceX now holds the calendar width, and each line must fit it less 3dp.
            int real = (int) (((CandleDataSet) candleChart.getCandleData().getDataSet()).barSpaceX - DensityUtils.dip2px(QuotesBaseActivity.this, 3.0f));

            if (paint.measureText(src) < real) {
                strs = new String[1];
                strs[0] = src;
                return strs;
            }
            // 第一行截取的长度，找不到超宽位置时为0
            int split = 0;
            // The search starts at five characters. If the text ends before an overflow is found,
            // substring throws and the catch returns the whole text on one line.
            for (int i = 5; i < 100; i++) {
                first = src.substring(0, i);
                float width = paint.measureText(first);
                if (width >= real) {
                    split = i - 1;
                    first = src.substring(0, split);
                    break;
                }
            }

            String rest = src.substring(split);
            float width = paint.measureText(rest);
            if (width < real) {
                strs[0] = first;
                strs[1] = rest;
                return strs;
            }
            for (int i = 5; i < 100; i++) {
                second = rest.substring(0, i);
                float width2 = paint.measureText(second);
                if (width2 >= real) {
                    // The second line is cut two characters before the overflow point, then "..."
                    // is appended.
                    second = rest.substring(0, i - 2);
                    break;
                }
            }
            strs[0] = first;
            strs[1] = second + "...";
            return strs;
        } catch (Exception e) {

        }

        // Any exception above, including when there is no data set, returns the text unsplit.
        String[] strs = new String[1];
        strs[0] = src;
        return strs;
    }

    protected void OnRightIndexChange(int index) {
        OnRightIndexChange(index, false);
    }

    // 副图窗口显示指标更改
    protected void OnRightIndexChange(int index, boolean isFirst) {
        candleChart.setmAutoScaleLastLowestVisibleXIndex(null);
        YAxis au = candleChart.getAxisRight();
        // Index 0 hides the right axis labels.
        if (index == 0) {
            au.setHideLabels(true);
        } else {
            au.setHideLabels(false);
        }
        HashMap<String, List<Double>> parms = indicatorManager.calculateIndicator(index, candleBeans);

        // Exceptions are printed and swallowed, so a loop that fails midway leaves the earlier
        // entries on the new index.
        try {
            List<CandleEntry> data = ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries();
            for (CandleEntry candleEntry : data) {
                candleEntry.setType(index, data);
                candleEntry.culcIndexWidthDigits(parms, false);
            }

            CandleRenderer2 renderer = (CandleRenderer2) candleChart.getRenderer();
            renderer.createMainRenderer(index);
            renderer.getMainRenderer().setSeriesValues(parms);

            applyIndicatorColors2(index);
            // The first call comes from initData, which redraws at its end, so the notify and
            // redraw are skipped.
            if (!isFirst) {
                candleChart.getCandleData().notifyDataChanged();
                candleChart.postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // K图窗口显示指标更改
    protected void OnLeftIndexChange(int index) {
        OnLeftIndexChange(index, false);
    }

    // K图窗口显示指标更改
    protected void OnLeftIndexChange(int index, boolean isFirst) {

        // Index 99 is ignored for showType 3 and 4, before any state changes.
        if ((this.bean.showType == 3 || this.bean.showType == 4) && index == 99) {
            return;
        }

        candleChart.setmAutoScaleLastLowestVisibleXIndex(null);
        // Index 100 also requests day data from the presenter.
        if (index == 100) {
            dataManager.loadKChartDay(bean.getQuoteType(), qid, bean.code, configIndex, indicatorManager.getIndicatorIndex(currentType));
        }

        candleChart.setKIndicatorDate(null);
        try {
            List<CandleEntry> data = ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setLeftType(index, data);
            }

            CandleRenderer2 renderer = (CandleRenderer2) candleChart.getRenderer();
            renderer.createSecondaryRenderer(index);

            applyIndicatorColors(index);

            if (!isFirst) {
                candleChart.getCandleData().notifyDataChanged();
                candleChart.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearExtraData() {
        if (null == candleChart.getCandleData()) return;
        if (null == candleChart.getCandleData().getDataSet()) return;
        candleChart.setKIndicatorDate(null);

        // Drops pending message 7000 before clearing.
        handler.removeMessages(7000);
        List<CandleEntry> data = ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries();

        for (int i = 0; i < data.size(); i++) {
            CandleEntry e = data.get(i);
            // Only entries whose left entry is MovingAverageCrossData are reset: both peaks to
            // -100000 and all texts to empty.
            if (e.getLeftEntry() instanceof MovingAverageCrossData) {
                MovingAverageCrossData mac = (MovingAverageCrossData) e.getLeftEntry();
                mac.peakLow = -100000;
                mac.peakHigh = -100000;
                mac.highPriceText = "";
                mac.lowPriceText = "";
                mac.lowDescText = "";
                mac.lowTimeText = "";
                mac.highDescText = "";
                mac.highTimeText = "";
            }
        }
    }

    // 改变指标线的颜色
    private void applyIndicatorColors(int index) {
        // 设置默认颜色
        candleChart.getCandleData().getDataSet().setBaseLineColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        // Other indices only reset the base line color; line colors set for an earlier index stay
        // on the data set.
        switch (index) {
            case 102:
                //BOLL指标轨道线颜色
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.qo_indi_boll_up));
                candleChart.getCandleData().getDataSet().setMiddleLineColor(getResources().getColor(R.color.qo_indi_boll_mid));
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.qo_indi_boll_low));
                break;
            case 103:
                candleChart.getCandleData().getDataSet().setMiddleLineColor(getResources().getColor(R.color.setting_quota_ma5));
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.setting_quota_dif));
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.setting_quota_ma20));
                candleChart.getCandleData().getDataSet().setSecondUpperLineColor(getResources().getColor(R.color.qo_indi_boll_up));
                candleChart.getCandleData().getDataSet().setSecondMiddleLineColor(getResources().getColor(R.color.qo_indi_boll_mid));
                candleChart.getCandleData().getDataSet().setSecondLowerLineColor(getResources().getColor(R.color.qo_indi_boll_low));
                break;

            case 104:
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.qo_indi_evn_down));
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.qo_indi_evn_up));

                break;

        }
    }

    private class TimeComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long firTime, long nextTime) {

            // Before the config loads, checkRefreshOrAdd decides from nextTime alone. No last
            // candle (-1) gives 0. Code 1 means firTime shares both the day and field 3 with the
            // last candle.
            if (!isGetConfigSucess) return checkRefreshOrAdd(nextTime);
            long lastTime = getLastCandleTime();
            if (lastTime == -1) {
                return CompareResult.of(0);
            }
            if (getDayOfTime(firTime) > getDayOfTime(lastTime)) {
                return CompareResult.of(2);//增加
            } else if (getDayOfTime(firTime) == getDayOfTime(lastTime)) {
                long firstField = DateUtils.getCalendarField(firTime, 3);

                long lastField = DateUtils.getCalendarField(lastTime, 3);

                if (firstField > lastField) {
                    return CompareResult.of(2);
                } else if (firstField == lastField) {
                    return CompareResult.of(1);
                } else {
                    //0代表忽略
                    return CompareResult.of(0);
                }
            } else {
                return CompareResult.of(0);
            }

        }
    }

    private class DateStringComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long firTime, long nextTime) {

            if (!isGetConfigSucess) return checkRefreshOrAdd(nextTime);
            long lastTime = getLastCandleTime();
            if (lastTime == -1) {
                return CompareResult.of(0);
            }
            if (getDayOfTime(firTime) > getDayOfTime(lastTime)) {
                return CompareResult.of(2);//增加
            } else if (getDayOfTime(firTime) == getDayOfTime(lastTime)) {
                // On the same day, differing formatted strings give 2 and equal strings give 1.
                boolean isSane = longToStr_k(firTime, true).equals(longToStr_k(lastTime, true));
                if (!isSane) {
                    return CompareResult.of(2);
                } else {
                    return CompareResult.of(1);
                }

            } else {
                return CompareResult.of(0);
            }

        }
    }

    private interface TimeComparator2 {
        CompareResult compare(long firTime, long nextTime);
    }

    public static class ChartRange {
        public int index;
        public long startTime;
        public long endTime;
    }
    public static class CompareResult {
        public int code = 0;

        private CompareResult(int code) {
            this.code = code;
        }

        /**
         * Each call returns a new instance.
         */
        public static CompareResult of(int code) {
            return new CompareResult(code);
        }
    }
}
