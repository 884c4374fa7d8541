package org.veltarel.finance.quotes.detail.activity;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.data.AveragePriceIndicator;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.renderer.CandleHighlightRenderer;
import com.alnobex.corechart.renderer.CandleLineRenderer2;
import com.alnobex.corechart.renderer.CandleRenderer2;
import com.alnobex.corechart.renderer.DataRenderer;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;
import com.veltarel.core.model.GlobalState;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.widget.TimeMoreDetailView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    public int chartType;

    protected TimeMoreDetailView mTimeMoreView;

    //开关指标视图
    protected LinearLayout ll_option;

    protected QuotesBean bean;

    protected void refresh5DayChart(long ts, QuotesBean bean) {
        final double lastPx = bean.getDoubleNowPrice();
        double lastSize = bean.getDoubleDealVolume();//总成交量
        double lastValue = bean.getDoubleDealMoney();//总成交金额
        // Requires at least two bars and two entries, and a non-zero price; otherwise nothing is
        // redrawn.
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null
                && barEntries.size() != 0 && barEntries.size() != 1 &&
                candleEntries.size() != 0 && candleEntries.size() != 1 && lastPx != 0) {
            if (!formatFiveTime(ts)) return;
            CandleStickChart chart = candleChart;
            int currentAddIndex = barEntries.size() - 1;
            long lastIndexTimeStamp = barEntries.get(currentAddIndex).time;

            // Floors the last bar's time to the whole minute and adds five minutes; e.g. 09:31:42
            // becomes 09:31:00, and a new bar starts only for ticks after 09:36:00.
            long lastIndexMin = (lastIndexTimeStamp / 60L / 1000L) * 60L * 1000L; // 对齐到整分钟
            long lastIndexMin5 = lastIndexMin + 60 * 1000 * 5;// 五分钟后的时点

            if (mFiveOpen != 0) {
                chart.getCandleData().getDataSet().setYScale(mFiveOpen);
            }

            // A gap is counted only when the total deal volume has grown since the previous tick;
            // otherwise the tick adds nothing.
            if (bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(bean.holdNum);
            else {
                vGap = 0;
            }

            if (bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(bean.holdNum) * bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            // These are stored after both gaps are computed, because the comparisons above must
            // see the previous totals.
            lastVolum = bean.getDoubleDealVolume();
            lastPrice = bean.getDoubleDealMoney();

            CandleEntry currEntry = candleEntries.get(candleEntries.size() - 1); // 获取最后一个点
            // 空值判断
            if (currEntry == null) return;
            if (currEntry.getMainEntry() instanceof AverageLineSet) {

                // Ticks after that five-minute mark add a bar, ticks in (last bar time, mark]
                // update the last bar, and older ticks only trigger a redraw.
                if (ts > lastIndexMin5) { // 判断是否是新的实体
                    chart.getHighlighted();
                    // The new bar opens flat at lastPx, carrying this tick's volume and amount
                    // gaps.
                    CandleEntry entrys = new CandleEntry(currentAddIndex + 1, (float) lastPx, (float) lastPx, (float) lastPx, (float) lastPx,
                            (float) vGap, emptyFlag, aGap, chartType);
                    entrys.setCacuMA5_Type(currEntry.getCacuMA5type());
                    entrys.setDayStartIndex(currEntry.getDayStartIndex());

                    // The bar is added only when the computed position is not -1.
                    int xValue = getxvalue(ts) + tempstart;
                    if (xValue == -1) {
                        return;
                    }

                    chart.pointView.setPoint(xValue, (float) lastPx);//当前点坐标更新
                    chart.getCandleData().addXValue(new ChartDataSet(pase5DayXAxis(lastIndexMin5), xValue, ts));
                    chart.getCandleData().getDataSet().addEntry(entrys);
                } else if (ts > lastIndexTimeStamp && ts <= lastIndexMin5) {

                    // 数据集长度不足时不更新
                    if (((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().size() - 1 < currentAddIndex
                            ||
                            chart.getCandleData().getXValues().size() - 1 < currentAddIndex) {
                        return;
                    }
                    currEntry = ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().get(currentAddIndex); // 获取最后一个点

                    currEntry.setClose((float) lastPx);//Y值添加
                    currEntry.setAllPrice(currEntry.getAllPrice() + aGap);
                    currEntry.setmVolume(currEntry.getmVolume() + (float) vGap);
                    currEntry.setHigh((float) Math.max(currEntry.getHigh(), lastPx));
                    currEntry.setLow((float) Math.min(currEntry.getLow(), lastPx));

                    ChartDataSet barEntry = chart.getCandleData().getXValues().get(currentAddIndex); // 获取最后一个点

                    chart.pointView.setPoint(barEntry.position, (float) lastPx);//当前点坐标更新


                } else {
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    return;
                }

                // 设置均价类型
                currEntry.setMainType(211, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries(), isCH, digits);// entries重设
                // 更新均价线的总成交额和总成交量
                CandleEntry entry = candleEntries.get(candleEntries.size() - 1);
                AverageLineSet mainEntry = null;
                if (entry.getMainEntry() instanceof AverageLineSet)
                    mainEntry = (AverageLineSet) entry.getMainEntry();
                if (mainEntry == null)
                    return;
                mainEntry.setAmount(lastValue);
                mainEntry.setVolume(lastSize);
                // Renderer buffers are rebuilt after the data change, before notifyDataSetChanged
                // and invalidate.
                CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
                if (mtmpRenderer2.getAuxRenderer() instanceof CandleHighlightRenderer) {
                    ((CandleHighlightRenderer) mtmpRenderer2.getAuxRenderer()).setSingleLine(isCH);
                    mtmpRenderer2.getAuxRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getMainRenderer() != null) {
                    mtmpRenderer2.getMainRenderer().initBuffers();
                }
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }
    }



    protected void refreshTimeChart(long ts, QuotesBean bean) {
        final double lastPx = bean.getDoubleNowPrice();
        double lastSize = bean.getDoubleDealVolume();//总成交量
        double lastValue = bean.getDoubleDealMoney();//总成交金额
        // Unlike the five-day and K-line paths, one existing entry is enough here.
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null &&
                barEntries.size() != 0
                && candleEntries.size() != 0 && lastPx != 0) {
            if (!formateTime(ts)) return;
            CandleStickChart chart = candleChart;
            int currentAddIndex = barEntries.size() - 1;
            long lastIndexTimeStamp = barEntries.get(currentAddIndex).time;
            // Both times are floored to the minute, so the bucket is decided per minute; e.g. last
            // bar 10:15:20 and tick 10:16:05 give 10:15 versus 10:16, and a new bar is added.
            long lastIndexMin = (lastIndexTimeStamp / 60L / 1000L) * 60L * 1000L; // 对齐到整分钟
            long lastIndexMin2 = (ts / 60L / 1000L) * 60L * 1000L;
            if (open != 0) {
                chart.getCandleData().getDataSet().setYScale(open);
            }

            if (bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(bean.holdNum);
            else {
                vGap = 0;
            }

            if (bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(bean.holdNum) * bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            lastVolum = bean.getDoubleDealVolume();
            lastPrice = bean.getDoubleDealMoney();

            CandleEntry currEntry = candleEntries.get(candleEntries.size() - 1); // 获取最后一个点
            // 空值判断
            if (currEntry == null) return;
            if (currEntry.getMainEntry() instanceof AveragePriceIndicator) {
                LogUtils.debug("tcpReceiverupdate",
                        AppUtils.formatTime(lastIndexMin2, "HH:mm:ss"),
                        AppUtils.formatTime(lastIndexMin, "HH:mm:ss"));
                if (lastIndexMin2 > lastIndexMin) { // 判断是否是新的实体
                    CandleEntry entrys = new CandleEntry(currentAddIndex + 1, (float) lastPx, (float) lastPx, (float) lastPx, (float) lastPx,
                            (float) vGap, emptyFlag, aGap, chartType);
                    entrys.setCacuMA5_Type(currEntry.getCacuMA5type());

                    int xValue = getXvalueFromRanges(ts);
                    if (xValue == -1) {
                        return;
                    }
                    chart.pointView.setPoint(xValue, (float) lastPx);//当前点坐标更新
                    chart.getCandleData().addXValue(new ChartDataSet(longToStr(ts), xValue, ts));
                    // The indicator data provider gets the same time and position as the chart's x
                    // values, keeping both in step.
                    indicatorManager.getDataProvider().addTimePoint(ts, xValue);
                    chart.getCandleData().getDataSet().addEntry(entrys);

                } else if (lastIndexMin2 == lastIndexMin) {

                    // 数据集长度不足时不更新
                    if (((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().size() - 1 < currentAddIndex
                            ||
                            chart.getCandleData().getXValues().size() - 1 < currentAddIndex) {
                        return;
                    }
                    currEntry = ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().get(currentAddIndex); // 获取最后一个点

                    currEntry.setClose((float) lastPx);//Y值添加
                    currEntry.setAllPrice(currEntry.getAllPrice() + aGap);
                    currEntry.setmVolume(currEntry.getmVolume() + (float) vGap);
                    currEntry.setHigh((float) Math.max(currEntry.getHigh(), lastPx));
                    currEntry.setLow((float) Math.min(currEntry.getLow(), lastPx));

                    ChartDataSet barEntry = chart.getCandleData().getXValues().get(currentAddIndex); // 获取最后一个点
                    // 更新点上的时间和X值

                    barEntry.label = longToStr(ts);
                    int xValue = getXvalueFromRanges(ts);
                    if (xValue == -1) {
                        return;
                    }
                    barEntry.position = xValue;
                    barEntry.time = ts;
                    chart.pointView.setPoint(barEntry.position, (float) lastPx);//当前点坐标更新
                } else {
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    return;
                }
                // 设置均价类型
                currEntry.setMainType(201, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries(), isCH, digits);// entries重设

                // Type 8 recalculates the sub-chart entries after the main type 201 pass.
                currEntry.setType(8, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries());
                // 更新均价线的总成交额和总成交量
                CandleEntry entry = candleEntries.get(candleEntries.size() - 1);
                AveragePriceIndicator mainEntry = (AveragePriceIndicator) entry.getMainEntry();
                mainEntry.setTotalAmount(lastValue);
                mainEntry.setTotalVolume(lastSize);
                CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
                if (mtmpRenderer2.getAuxRenderer() != null) {
                    if (mtmpRenderer2.getAuxRenderer() instanceof CandleLineRenderer2) {
                        ((CandleLineRenderer2) mtmpRenderer2.getAuxRenderer()).setHideSubLine(isCH);
                    }
                    mtmpRenderer2.getAuxRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getSecondaryRenderer() != null) {
                    mtmpRenderer2.getSecondaryRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getMainRenderer() != null) {
                    mtmpRenderer2.getMainRenderer().initBuffers();
                }
                // The time-detail panel is refreshed with -1 only when no highlight is shown, so a
                // value picked by the user stays on screen.
                if (!chart.isHighlightShown()) {
                    showTimeMoreDetail(-1);
                }
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }
    }

    protected void refreshKChart(float lastPx, boolean isSecond, long ts, boolean needNewPointMDS) {
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null
                && barEntries.size() != 0 && barEntries.size() != 1 &&
                candleEntries.size() != 0 && candleEntries.size() != 1 && candleBeans != null) {
            CandleStickChart chart = candleChart;

            // emptyRight blank slots sit at the right end, so the last real bar is at size - 1 -
            // emptyRight; with the default of 1 and 50 bars that is index 48.
            int index = barEntries.size() - 1 - emptyRight;

            if (index < 0) {
                return;
            }

            // Together with the size checks above, this requires at least emptyRight + 2 bars
            // before anything is touched.
            int curIndex = barEntries.size() - 2 - emptyRight;

            if (curIndex < 0) {
                return;
            }

            if (this.bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(this.bean.holdNum);
            else {
                vGap = 0;
            }

            if (this.bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(this.bean.holdNum) * this.bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            HashMap<String, List<Double>> oldValues;
            HashMap<String, List<Double>> newValues;

            CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
            DataRenderer seconDataRenderer = mtmpRenderer2.getMainRenderer();
            CandleBean bean = null;
            if (seconDataRenderer != null) {
                // Indicator values are captured before any entry changes so updateIndicatorData
                // can compare old against new.
                oldValues = mtmpRenderer2.getMainRenderer().getSeriesValues();
            } else {
                oldValues = null;
            }

            if (needNewPointMDS) {
                LogUtils.debug("CheckRefreshOrAddModel refreshKChart--ts=" + ts + "--ts-last=" + (ts - getLastCandleTime()));
                String nowTime = longToStr_k(ts, isSecond);
                // Pass 0 turns the existing blank slot at index + 1 into the new bar with a flat
                // OHLC at lastPx; each later pass appends a fresh blank bar and bean, keeping
                // emptyRight blanks on the right.
                for (int i = 0; i < emptyRight + 1; i++) {
                    if (i == 0) {
                        CandleEntry entry = ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().get(index + 1); // 获取最后一个点
                        ChartDataSet barEntry = chart.getXEntry(index + 1); // 获取最后一个点

                        barEntry.label = nowTime;
                        barEntry.time = ts;

                        CandleBean newBean = new CandleBean();
                        newBean.ts = ts;
                        newBean.close = lastPx;
                        newBean.high = lastPx;
                        newBean.low = lastPx;
                        newBean.open = lastPx;
                        newBean.setHighTime(ts);
                        newBean.setLowTime(ts);
                        newBean.setOpenTime(ts);

                        entry.setClose((float) lastPx);
                        entry.setHigh((float) lastPx);
                        entry.setLow((float) lastPx);
                        entry.setOpen((float) lastPx);
                    } else {
                        CandleBean newBean = new CandleBean();
                        newBean.close = lastPx;
                        newBean.open = lastPx;
                        newBean.high = lastPx;
                        newBean.low = lastPx;
                        newBean.volume = vGap;
                        newBean.amount = aGap;
                        newBean.date = nowTime;
                        newBean.ts = ts;
                        newBean.setOpenTime(ts);
                        newBean.setHighTime(ts);
                        newBean.setLowTime(ts);

                        candleBeans.add(newBean);
                        indicatorManager.getDataProvider().addCandleBean(newBean);
                        // originSize follows candleBeans after every append.
                        originSize = candleBeans.size();

                        CandleEntry entry = new CandleEntry(index + 1 + i, lastPx, lastPx,
                                lastPx, lastPx, (float) vGap, aGap, chartType);
                        // 新增一个点下来
                        chart.getCandleData().addXValue(new ChartDataSet(nowTime, barEntries.size(), ts));
                        chart.getCandleData().getDataSet().addEntry(entry);

                        // 计算最后一个点的X轴的像素值，是否超出显示边界
                        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
                        ViewPortHandler port = chart.getViewPortHandler();
                        Matrix touchMatrix = port.getMatrix();
                        port.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing((float) barEntries.size()));
                        port.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));
                        float lastSheetX = barEntries.size();// 增加点后的长度
                        // Keeps the on-screen spacing after one bar is added by widening the scale
                        // by (n-2)/(n-3), where n is the bar count after adding; e.g. n = 100
                        // gives 98/97, about 1.0103.
                        touchMatrix.postScale((lastSheetX - 2) / (lastSheetX - 3), 1f);
                        // Maps x values 0 and 1 to pixels, so cx below is the pixel width of one x
                        // unit.
                        float[] pts = new float[]{0f, 1f, 1f, 1f};
                        trans.pointValuesToPixel(pts, 401);
                        float cx = pts[2] - pts[0];
                        // A positive transX means there is still room before the drag limit, so
                        // the chart is shifted right by half a unit; otherwise it is shifted left,
                        // unless the last point is already visible.
                        float transX = port.getTransXLimit() - cx;

                        // Fires the drag-limit callback at most once per pending request, clearing
                        // the flag before the call.
                        if (transX <= 0 && isRequestPending) {
                            isRequestPending = false;
                            chart.onDragLimitReached();
                        }

                        if (transX > 0) {
                            touchMatrix.postTranslate(cx / 2f, 0);//图表后移
                        } else if (chart.getHighestVisibleXIndex() < barEntries.size() - emptyRight) {//makesure not in the lastpoint position
                            touchMatrix.postTranslate(-cx / 2f, 0);
                        }

                        chart.setDragOffsetX(transX < 0 ? 0 : transX);

                        entry.setType(curDeputyIndicatorType, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries());// entries重设
                        newValues = dealAddingIndicatorData(curDeputyIndicatorType);// 返回最新的指标数据
                        entry.culcIndexWidthDigits(newValues, true);


                        // 重新获取指标绑定的数据源后，记得更新renderer的buffers
                        updateIndicatorData(curDeputyIndicatorType, oldValues, newValues, true);
                        // Stock quotes with main indicator type 99 skip the main-chart indicator
                        // recalculation.
                        if (!(this.bean.getQuoteType() == QuotesBean.QuoteType.STOCK &&
                                mainIndicatorType == 99)) {
                            entry.setLeftType(mainIndicatorType, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries());
                        }
                    }
                }

            } else { // 单点更新
                // Returns without changes when the entry list or the x values do not yet reach
                // index.
                if (((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().size() - 1 < index
                        ||
                        chart.getCandleData().getXValues().size() - 1 < index) {
                    return;
                }

                /**
                 * K线等 OHLC<br/>
                 * 更新要点 重设点Y值<br/>
                 * 然后entry重新计算Y轴刻度<br/>
                 * invalidate<br/>
                 */
                CandleEntry entry = ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries().get(index); // 获取最后一个点

                int lastIndex = candleBeans.size() - 1;
                if ((lastIndex < candleBeans.size()) && (lastIndex >= 0)) {
                    bean = candleBeans.get(lastIndex);
                    bean.close = lastPx;
                    // New high and low are taken from lastPx; the checks below also widen the
                    // chart entry and copy the result back into the bean, so bean and entry keep
                    // the same range.
                    if (lastPx > candleBeans.get(lastIndex).high) {
                        candleBeans.get(lastIndex).high = lastPx;
                    }

                    if (lastPx < candleBeans.get(lastIndex).low) {
                        candleBeans.get(lastIndex).low = lastPx;
                    }
                    bean = candleBeans.get(lastIndex);

                    entry.setClose((float) bean.close);
                    if ((float) bean.close > entry.getHigh()) {
                        entry.setHigh((float) bean.close);
                        bean.high = (float) bean.close;
                    }

                    if ((float) bean.close < entry.getLow()) {
                        entry.setLow((float) bean.close);
                        bean.low = (float) bean.close;
                    }

                    // Volume and amount accumulate the per-tick gaps rather than being replaced.
                    bean.volume = bean.volume + vGap;
                    entry.setmVolume((float) bean.volume);

                    bean.amount = bean.amount + aGap;
                    entry.setAllPrice(bean.amount);
                }

                entry.setType(curDeputyIndicatorType, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries());// entries重设
                newValues = dealAddingIndicatorData(curDeputyIndicatorType);// 返回最新的指标数据
                entry.culcIndexWidthDigits(newValues, true);


                // 重新获取指标绑定的数据源后，记得更新renderer的buffers
                updateIndicatorData(curDeputyIndicatorType, oldValues, newValues, false);
                if (!(this.bean.getQuoteType() == QuotesBean.QuoteType.STOCK &&
                        mainIndicatorType == 99)) {
                    entry.setLeftType(mainIndicatorType, ((CandleDataSet) chart.getCandleData().getDataSet()).getEntries());
                }

                // 更新一次last bean， 双向绑定
                indicatorManager.getDataProvider().updateCandleBean(bean, lastIndex);
            }

            // update second part data values
            if (mtmpRenderer2.getSecondaryRenderer() != null) {
                mtmpRenderer2.getSecondaryRenderer().initBuffers();
            }

            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * Per-tick volume and amount gaps, recomputed on each refresh from holdNum.
     */
    protected double vGap, aGap;//数量和金额差值
    /**
     * Previous total deal volume; lastPrice holds the previous total deal money, not a price.
     */
    protected double lastVolum;//临时储存旧数据，和新数据做对比
    protected double lastPrice;//同上
    private boolean isRequestPending;

    AlertDialog alertDialog;
    QuotesDetailPresenter dataManager;
    IndicatorChartHelper indicatorManager;

    public static class ChartRange {
        public int index;
        public long startTime;
        public long endTime;
    }

    public static class ChartPoint {
        public long time;
        public float price;
        public boolean flag;
        public long endTime;
        public boolean flag2;
        public int count;
    }

    // 按配置计算时间点
    private class DelayedTimeSource implements TimeSupplier {

        private long baseTime;
        private int offset;

        public DelayedTimeSource(long baseTime, int offset) {
            this.baseTime = baseTime;
            this.offset = offset;
        }

        @Override
        public long getTime() {
            if (isGetConfigSucess) {
                return computeSessionTime(baseTime, offset);
            } else {
                return alignToPeriod(baseTime);

            }
        }
    }

    private class DateStringComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long p1, long p2) {
            // Without loaded config, the decision falls back to checkRefreshOrAdd on p2.
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(p2);
            }

            long endTime = getLastCandleTime();
            // Returns 2 when p1 belongs after the last candle, 1 when it is in the same one, and 0
            // when it is older or no candle exists.
            if (endTime == -1) { // 说明历史中已经没有值了
                return CompareResult.of(0);
            }

            if ((getDayOfTime(p1) > getDayOfTime(endTime))) {
                return CompareResult.of(2);
            } else if (getDayOfTime(p1) == getDayOfTime(endTime)) {
                if (!longToStr_k(p1, true).equals(longToStr_k(endTime, true))) {
                    return CompareResult.of(2);
                }
                return CompareResult.of(1);
            }
            return CompareResult.of(0);
        }
    }

    /**
     * Same 0/1/2 result as DateStringComparator, but within one day it compares calendar field 3
     * of both times.
     */
    private class TimeComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long p1, long p2) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(p2);
            }

            long endTime = getLastCandleTime();
            if (endTime == -1) { // 说明历史中已经没有值了
                return CompareResult.of(0);
            }

            if ((getDayOfTime(p1) > getDayOfTime(endTime))) {
                return CompareResult.of(2);
            } else if (getDayOfTime(p1) == getDayOfTime(endTime)) {
                if (DateUtils.getCalendarField(p1, 3) > DateUtils.getCalendarField(endTime, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(p1, 3) == DateUtils
                        .getCalendarField(endTime, 3)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            }
            return CompareResult.of(0);
        }
    }

    protected int currentType = 101;// 默认是分时类型
    /**
     * Number of blank slots kept to the right of the last real bar; refreshKChart indexes depend
     * on it.
     */
    protected int emptyRight = 1;
    protected boolean isPortrait = true;
    protected boolean isCH;//是否隐藏均线
    protected float mFiveOpen;//五日图开盘价
    protected float open;//分时图开盘价
    protected int curDeputyIndicatorType = 1;// 副图指标类型
    protected int mainIndicatorType = -1; // 主图指标类型

    /**
     * Periods 6, 7 and 8 count as short.
     */
    boolean isShortPeriodType() {
        int currentType = this.currentType;
        return currentType == 6 || currentType == 8 || currentType == 7;
    }

    long getCurrentPeriodDuration() {
        return ChartPeriodUtils.getPeriodDuration(currentType);
    }

    protected void checkOption(){

        if (isPortrait){
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) chartLayout.getLayoutParams();
            // In portrait the chart height follows the screen width; e.g. 1080 px wide gives
            // (int)(1080 / 1.09) = 990.
            lllp.height = (int) (GlobalState.screenWidth/1.09);
            chartLayout.setLayoutParams(lllp);
        }

        // 101 shows the time-share detail panel; 102, 103 and 105 hide both the panel and the
        // indicator switch; every other type shows only the switch. Leaving the detail view also
        // clears any highlight.
        switch (currentType){
            case 101:
                // 分时显示详情
                mTimeMoreView.setVisibility(View.VISIBLE);
                // Each visibility change is reported to the GrowingIO agent with the same value.
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.VISIBLE);
                ll_option.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_option, View.GONE);
                break;
            case 102:
            case 103:
            case 105:
                mTimeMoreView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.GONE);
                candleChart.clearHighlight();
                ll_option.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_option, View.GONE);
                break;
            default:
                mTimeMoreView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.GONE);
                candleChart.clearHighlight();
                // 显示指标开关
                ll_option.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_option, View.VISIBLE);
                break;
        }
    }

    List<TimeModule> timeModules; //实体集合

    ArrayList<CandleBean> candleBeans;//实体集合

    ArrayList<CandleEntry> candleEntries;

    ArrayList<ChartDataSet> barEntries;

    protected int originSize;

    private SimpleDateFormat dateFormat = null;


    protected int digits = -1;
    /**
     * Multiplier applied to every amount gap; it stays at 1 in this class.
     */
    private int emptyFlag = 1;
    private HashMap<Long, Integer> timeIndexMap;

    private long[] rangeEnds;

    protected int tempstart;

    protected String longToStr(long ts) {
        return longToStr(ts, false);
    }

    /**
     * Always formats as HH:mm; e.g. 14:05.
     */
    protected String longToStr(long ts, boolean includeDay) {
        return getDateFormat("HH:mm").format(getDate(ts));
    }

    /**
     * Gives MM-dd HH:mm, or yyyy-MM-dd when includeDay is set.
     */
    protected String longToStr_k(long ts, boolean includeDay) {
        String pattern = "MM-dd HH:mm";
        if (includeDay) {
            pattern = "yyyy-MM-dd";
        }
        return getDateFormat(pattern).format(getDate(ts));
    }

    CandleStickChart candleChart;
    ConstraintLayout chartLayout;
}
