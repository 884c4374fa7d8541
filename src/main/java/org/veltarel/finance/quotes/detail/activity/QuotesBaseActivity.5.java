package org.veltarel.finance.quotes.detail.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.utils.ChartColors;
import com.alnobex.corechart.utils.PrecisionFormatter;
import java.util.ArrayList;
import java.util.HashMap;

import cn.feng.skin.manager.d.b_2;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.StringUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.widget.TimeMoreDetailView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.AppUtils;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    QuotesDetailPresenter presenter;
    protected QuotesBean bean;
    public int chartType;
    protected long firsttime;
    private long[] rangeStarts, rangeEnds;
    private long[] rangeOffsets;
    /**
     * The default 101 is one of the types that setChartStyle draws with scaling turned off.
     */
    protected int currentType = 101;

    /**
     * -1 means unknown. setChartStyle only installs a PrecisionFormatter once this holds a real
     * count.
     */
    protected int digits = -1;

    ArrayList<CandleEntry> candleEntries;

    ArrayList<ChartDataSet> barEntries;

    int lastXValue;

    protected boolean isCH;

    /**
     * K线图
     */
    CandleStickChart candleChart;


    /**
     * 分时动态图
     */
    protected TimeMoreDetailView mTimeMoreView;


    IndicatorChartHelper indicatorManager;


    /**
     * This is rebuilt on every initTimeData call and passed to the indicator data provider.
     */
    private HashMap<Long, Integer> timeIndexMap;


    protected SettingData settingData;

    /**
     * 界面刷新时数据起始下标
     */
    protected int tempstart;

    protected void setChartStyle(CandleDataSet set) {

        // The color setters are applied in order and later ones win. Several values set inside the
        // branch below are assigned again after it (axis text colors, setColorAJ,
        // setCrossLineBgColor, setMaxValueColor, indexT), so the final color is whatever comes
        // last in this method.
        set.setColorBa(b_2.b().a(R.color.sk_card_color));

        set.fillColor = b_2.b().a(R.color.sk_main_text);

        // One 0.5dp width, converted to pixels once, is shared by the axis lines and the grid
        // lines of both the left and the X axis.
        float axisWidth = DensityUtils.dip2pxFloat(this, 0.5f);
        candleChart.getAxisLeft().setAxisLineWidth(axisWidth);
        candleChart.getXAxis().setAxisLineWidth(axisWidth);

        candleChart.getAxisLeft().setGridLineWidth(axisWidth);
        candleChart.getXAxis().setGridLineWidth(axisWidth);


        // The first branch runs when b_2.b().a() is false and the second when it is true. The two
        // branches hold separate palettes for the same set of fields.
        if (!b_2.b().a()) {
            set.setColorAJ(Color.argb(230, 56, 78, 104));
            set.setColorAM(Color.WHITE);
            set.setColorAX(Color.parseColor("#f9f9f9"));
            set.setNeutralShadowColor(Color.argb(128, 0, 0, 0));
            set.setNeutralBodyColor(getResources().getColor(R.color.public_word_white));
            set.setColorAN(Color.argb(0, 0, 0, 0));
            set.setColorAL(Color.rgb(188, 131, 0));
            set.setRangeColorAe(Color.rgb(25, 163, 214));
            set.setRangeColorAf(Color.rgb(207, 125, 200));
            set.setRangeColorAg(Color.rgb(241, 134, 31));

            set.defaultColor = Color.rgb(174, 174, 174);

            set.colorList = new int[]{Color.argb(204, 0xe9, 0xf5, 0xff), Color.argb(204, 0xe9, 0xf5, 0xff), Color.argb(204, 0xee, 0xf6, 0xea), Color.argb(204, 0xff, 0xf9, 0xea), Color.argb(204, 0xff, 0xed, 0xe8)};
            //白天实线颜色设置为白色
            set.lineColor = Color.rgb(255, 255, 255);
            set.setColorAI(getResources().getColor(R.color.qo_k_muti_beforyestoday_color));
            set.setColorAH(getResources().getColor(R.color.qo_k_muti_yestoday_color));
            set.setColorAG(getResources().getColor(R.color.qo_k_muti_today_color));

            // When isColor() is true, the increasing, up-shadow and first value colors take the
            // red resources and their counterparts take the green ones. Otherwise each pair is
            // swapped. indexH/indexI and indexJ/indexK also trade the "more" and "empty" resources
            // between the two cases.
            if (settingData.isColor()) {
                set.valueColorAb = getResources().getColor(R.color.quote_red_color);
                set.valueColorAc = getResources().getColor(R.color.quote_green_color);
                set.setValueColor(getResources().getColor(R.color.quote_red_color));
                set.setNeutralColorAd(getResources().getColor(R.color.quote_green_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.quote_red_color));
                set.setShadowColorDown(getResources().getColor(R.color.quote_green_color));

                set.indexZ = b_2.b().a(R.color.quote_green_color);
                set.indexY = b_2.b().a(R.color.quote_red_color);
                set.indexH = b_2.b().a(R.color.qo_cg_more_text);
                set.indexJ = b_2.b().a(R.color.qo_cg_more_bg);
                set.indexI = b_2.b().a(R.color.qo_cg_empty_text);
                set.indexK = b_2.b().a(R.color.qo_cg_empty_bg);

            } else {
                set.valueColorAb = getResources().getColor(R.color.quote_green_color);
                set.valueColorAc = getResources().getColor(R.color.quote_red_color);
                set.setValueColor(getResources().getColor(R.color.quote_green_color));
                set.setNeutralColorAd(getResources().getColor(R.color.quote_red_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.quote_green_color));
                set.setShadowColorDown(getResources().getColor(R.color.quote_red_color));

                set.indexY = b_2.b().a(R.color.quote_green_color);
                set.indexZ = b_2.b().a(R.color.quote_red_color);
                set.indexI = b_2.b().a(R.color.qo_cg_more_text);
                set.indexK = b_2.b().a(R.color.qo_cg_more_bg);
                set.indexH = b_2.b().a(R.color.qo_cg_empty_text);
                set.indexJ = b_2.b().a(R.color.qo_cg_empty_bg);
            }

            set.setCrossLineBgColor(Color.argb(178, 0, 0, 0));

            set.textColor = ChartColors.dayTextColor;
            set.gridColor = ChartColors.dayGridColor;

            set.indexP = Color.parseColor("#C08800");
            set.indexQ = Color.parseColor("#B3FFF6E9");

            set.indexN = Color.parseColor("#C08800");
            set.indexO = Color.parseColor("#B3FFF6E9");

            set.indexE = Color.parseColor("#F2CEB8");
            set.indexG = Color.parseColor("#BEDFF0");
        } else {
            Color.rgb(40, 45, 59);
            set.setColorAJ(Color.argb(230, 145, 150, 155));
            set.setColorAM(getResources().getColor(R.color.th_bg_grey_night));
            set.setMaxValueColor(Color.parseColor("#51545C"));
            set.setNeutralShadowColor(Color.argb(128, 0, 0, 0));
            set.setNeutralBodyColor(getResources().getColor(R.color.tr_main_color_gray_light));
            set.lineColor = getResources().getColor(R.color.tr_main_color_gray_light);
            set.setColorAX(Color.parseColor("#242731"));
            set.setColorAN(Color.argb(0, 0, 0, 0));
            set.setColorAL(Color.rgb(188, 131, 0));

            set.defaultColor = Color.rgb(101, 108, 114);


            set.indexS = Color.parseColor("#00A196");
            set.indexT = Color.parseColor("#3A78C4");
            set.indexU = Color.parseColor("#D47D34");


            set.colorList = new int[]{Color.parseColor("#E6002544"), Color.parseColor("#E6002544"), Color.parseColor("#E60E2F00"), Color.parseColor("#E6372200"), Color.parseColor("#E6381300")};
            set.setRangeColorAe(Color.rgb(25, 163, 214));
            set.setRangeColorAf(Color.rgb(207, 125, 200));
            set.setRangeColorAg(Color.rgb(241, 134, 31));
            set.setColorAI(Color.rgb(244, 135, 30));
            set.setColorAH(Color.rgb(16, 146, 192));
            set.setColorAG(Color.rgb(203, 99, 194));
            // This uses the same red/green swap as the other branch, with resources that belong
            // only to this branch.
            if (settingData.isColor()) {
                set.valueColorAb = getResources().getColor(R.color.qo_k_red_color);
                set.valueColorAc = getResources().getColor(R.color.qo_k_green_color);
                set.setValueColor(b_2.b().a(R.color.quote_red_color));
                set.setNeutralColorAd(b_2.b().a(R.color.quote_green_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.public_volum_red_color));
                set.setShadowColorDown(getResources().getColor(R.color.public_volum_green_color));

                set.indexZ = b_2.b().a(R.color.quote_green_color);
                set.indexY = b_2.b().a(R.color.quote_red_color);
                set.indexH = b_2.b().a(R.color.qo_cg_more_text);
                set.indexJ = b_2.b().a(R.color.qo_cg_more_bg);
                set.indexI = b_2.b().a(R.color.qo_cg_empty_text);
                set.indexK = b_2.b().a(R.color.qo_cg_empty_bg);
            } else {
                set.valueColorAb = getResources().getColor(R.color.qo_k_green_color);
                set.valueColorAc = getResources().getColor(R.color.qo_k_red_color);
                set.setValueColor(b_2.b().a(R.color.quote_green_color));
                set.setNeutralColorAd(b_2.b().a(R.color.quote_red_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.public_volum_green_color));
                set.setShadowColorDown(getResources().getColor(R.color.public_volum_red_color));

                set.indexY = b_2.b().a(R.color.quote_green_color);
                set.indexZ = b_2.b().a(R.color.quote_red_color);
                set.indexI = b_2.b().a(R.color.qo_cg_more_text);
                set.indexK = b_2.b().a(R.color.qo_cg_more_bg);
                set.indexH = b_2.b().a(R.color.qo_cg_empty_text);
                set.indexJ = b_2.b().a(R.color.qo_cg_empty_bg);

            }

            set.setCrossLineBgColor(Color.argb(178, 178, 178, 178));

            candleChart.getXAxis().setTextColor(Color.parseColor("#9BACC2"));
            candleChart.getXAxis().setAxisLineColor(Color.parseColor("#282d3B"));
            candleChart.getXAxis().setGridColor(Color.parseColor("#242731"));

            candleChart.getAxisLeft().setTextColor(Color.parseColor("#B59BACC2"));
            candleChart.getAxisLeft().setAxisLineColor(Color.parseColor("#282d3B"));
            candleChart.getAxisLeft().setGridColor(Color.parseColor("#242731"));

            set.textColor = ChartColors.nightTextColor;
            set.gridColor = ChartColors.nightGridColor;


            set.indexP = Color.parseColor("#FFBB00");
            set.indexQ = Color.parseColor("#B3402600");

            set.indexN = Color.parseColor("#FFBB00");
            set.indexO = Color.parseColor("#B3402600");

            set.indexE = Color.parseColor("#6D3C1D");
            set.indexG = Color.parseColor("#17455D");
        }

        set.barWidthRatio = AppUtils.dpToPx(getApplicationContext(), 20f);

        set.setColorAK(b_2.b().a(R.color.qo_k_yAxis_color));


        set.setColorAZ(b_2.b().a(R.color.sk_main_text));


        // These axis colors come after the branch, so they replace the X and left axis text, line
        // and grid colors set at its end.
        candleChart.getXAxis().setTextColor(b_2.b().a(R.color.qo_k_yAxis_color));
        candleChart.getAxisLeft().setTextColor(b_2.b().a(R.color.qo_k_yAxis_color));


        candleChart.getXAxis().setAxisLineColor(b_2.b().a(R.color.sk_card_line));
        candleChart.getAxisLeft().setAxisLineColor(b_2.b().a(R.color.sk_card_line));

        candleChart.getXAxis().setGridColor(b_2.b().a(R.color.qo_chart_grid_color));
        candleChart.getAxisLeft().setGridColor(b_2.b().a(R.color.qo_chart_grid_color));

        // This replaces the setColorAJ and setCrossLineBgColor values chosen in either branch.
        set.setColorAJ(b_2.b().a(R.color.sk_main_text_85alph));
        set.setCrossLineBgColor(b_2.b().a(R.color.sk_main_text_60alph));
        set.setShadowColorIncreasing(b_2.b().a(R.color.sk_main_text));
        set.setShadowColorDecreasing(b_2.b().a(R.color.sk_main_text));
        set.setMinBodyColor(b_2.b().a(R.color.sk_secondary_text_color));

        set.setColorAP(getResources().getColor(R.color.qo_chart_time_stroke));
        set.setFillColorAV(getResources().getColor(R.color.qo_chart_time_full));
        set.setMaxBodyColor(getResources().getColor(R.color.qo_chart_time_full_end));


        set.valueIndexAq = b_2.b().a(R.color.sk_card_infor_90);

        set.indexT = Color.parseColor("#3A78C4");

        // This replaces the setMaxValueColor assigned in the second branch.
        set.setMaxValueColor(b_2.b().a(R.color.sk_dim_text_color));

        set.indexA = b_2.b().a(R.color.public_blue_color);
        set.indexB = b_2.b().a(R.color.sk_main_text);
        set.indexF = b_2.b().a(R.color.sk_main_text);

        set.indexL = b_2.b().a(R.color.qo_cg_blue_text);
        set.indexM = b_2.b().a(R.color.qo_cg_blue_bg);

        set.valueIndexAs = b_2.b().a(R.color.sk_main_sub_text);

        // -1 means the price precision is not known yet. In that case the left axis keeps its
        // current formatter, and highlightColor keeps its current value instead of receiving the
        // digit count.
        if (digits != -1) {
            candleChart.getAxisLeft().setValueFormatter(new PrecisionFormatter(digits));
            set.highlightColor = digits;
        }

        set.setColorBd(b_2.b().a(R.color.sk_main_text));
        set.colorAU = getResources().getColor(R.color.qo_time_avg);
        // applyIndicatorColors assigns indexT, indexS, indexU, indexY, indexZ and indexA again.
        // Its resource colors therefore replace the branch values and the indexT set just above.
        applyIndicatorColors(set);

        set.valueIndexAr = b_2.b().a(R.color.sk_main_text);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setIncreasingStyle(Paint.Style.FILL);
        set.setDecreasingStyle(Paint.Style.FILL);
        set.setBodyStyle(Paint.Style.STROKE);
        set.setBodyWidthRatio(DensityUtils.dip2px(getApplicationContext(), 1f));
        // This 0dp shadow width is provisional. The currentType check below always sets the final
        // width.
        set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 0f));

        set.setBodyWidthPx(StringUtil.dpToPx(this, 0));
        set.setDrawHighlight(true);

        candleChart.getAxisLeft().setDrawAxisLine(false);
        candleChart.getXAxis().setPosition(XAxis.LabelPosition.BOTTOM);

        // Both Y axes are bound to the same data set, so they scale against the same values.
        candleChart.getAxisLeft().setDataSet(set);
        candleChart.getAxisRight().setDataSet(set);
        candleChart.getAxisLeft().setPosition(YAxis.LabelPosition.INSIDE_CHART);

        candleChart.getAxisRight().setDrawGridLines(false);
        candleChart.getAxisRight().setDrawAxisLine(true);
        // Types 101, 102, 103 and 105 get a fixed-scale chart with a 4dp shadow. Every other type
        // can be zoomed horizontally only, with a 0dp shadow.
        if (currentType == 101 || currentType == 102
                || currentType == 103 || currentType == 105) {
            candleChart.setScaleEnabled(false);
            set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 4f));
        } else {
            candleChart.setScaleEnabled(true);
            candleChart.setScaleYEnabled(false);//y轴不能拉动设置
            set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 0f));
        }

        candleChart.setAutoScaleMinMaxEnabled(true);

        candleChart.setDrawGridBackground(false);
        candleChart.setmTouchUpClear(true);
        candleChart.styleInitialized = true;
        // This is computed from the content rect as it stands at this call. Nothing in this method
        // recomputes it if the chart is laid out again later.
        candleChart.halfContentWidth = candleChart.getViewPortHandler().getContentRect().width() * 0.5f;


        // This runs last so that it sees the fully configured set.
        updateGoldenSection(set);

    }

    /**
     * This must run after the day/night branch, because it overwrites several index colors that
     * the branch sets. colorArray always gets eight entries, where index i holds qo_indi_ma(i+1).
     */
    private void applyIndicatorColors(CandleDataSet set) {
        set.indexT = getResources().getColor(R.color.qo_indi_support_core);
        set.indexU = getResources().getColor(R.color.qo_indi_support_pressure);
        set.indexS = getResources().getColor(R.color.qo_indi_support_support);
        set.indexY = getResources().getColor(R.color.qo_indi_cg_red);
        set.indexZ = getResources().getColor(R.color.qo_indi_cg_green);
        set.indexA = getResources().getColor(R.color.qo_indi_cg_line);
        set.indexD = getResources().getColor(R.color.qo_indi_bdsb_slive);
        set.indexC = getResources().getColor(R.color.qo_indi_bdsb_gold);
        int[] colors = new int[8];
        colors[0] = getResources().getColor(R.color.qo_indi_ma1);
        colors[1] = getResources().getColor(R.color.qo_indi_ma2);
        colors[2] = getResources().getColor(R.color.qo_indi_ma3);
        colors[3] = getResources().getColor(R.color.qo_indi_ma4);
        colors[4] = getResources().getColor(R.color.qo_indi_ma5);
        colors[5] = getResources().getColor(R.color.qo_indi_ma6);
        colors[6] = getResources().getColor(R.color.qo_indi_ma7);
        colors[7] = getResources().getColor(R.color.qo_indi_ma8);
        set.colorArray = colors;
        set.indexX = getResources().getColor(R.color.qo_indi_sar);
        set.valueIndexAa = getResources().getColor(R.color.qo_indi_bbi);
    }


    /////////////////////////////////////////////////////////////////////////////////
    //////////                        分时切片                               //////////
    /////////////////////////////////////////////////////////////////////////////////


    public static class ChartRange {
        public int index;

        public long startTime;
        public long endTime;
    }


    /**
     * Returns the length of the time axis in seconds. It sums each region's span, plus the gap
     * from starttime to the first region and from the last region to endtime. Gaps between regions
     * are left out. For example, with starttime 0, regions [1000, 61000] and [121000, 181000], and
     * endtime 182000, the result is 60 + 60 + 1 + 1 = 122. Each term is divided by 1000 on its
     * own, so sub-second remainders are dropped per term. An empty region list gives 0.
     */
    protected long getEndTime(TimeModule timeRefresh) {
        int size = timeRefresh.region.size();
        long result = 0;
        for (int i = 0; i < size; i++) {
            TimeRegionModule region = timeRefresh.region.get(i);
            result += (region.end - region.start) / 1000;
            if (i == 0) {
                result += (region.start - timeRefresh.starttime) / 1000;
            }
            if (i == size - 1) {
                result += (timeRefresh.endtime - region.end) / 1000;
            }

        }
        return result;
    }


    /**
     * Compares an incoming time with the last candle. It gives 2 for a later day, or for the same
     * day with a larger calendar field 3. It gives 1 when both match and 0 in every other case.
     * Before the config has been fetched, checkRefreshOrAdd(nexttime) decides instead. If there is
     * no last candle (-1), the result is 0.
     */
    private class TimeComparator implements TimeOrder {

        @Override
        public CompareResult compare(long currenttime, long nexttime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(nexttime);
            }
            long lasttime = getLastCandleTime();
            if (lasttime == -1) {
                return CompareResult.of(0);
            }
            //先判断日期
            if (QuotesBaseActivity.this.getDayOfTime(currenttime) > QuotesBaseActivity.this.getDayOfTime(lasttime)) {
                return CompareResult.of(2);
            } else if (QuotesBaseActivity.this.getDayOfTime(currenttime) == QuotesBaseActivity.this.getDayOfTime(lasttime)) {
                if (DateUtils.getCalendarField(currenttime, 3)
                        > DateUtils.getCalendarField(lasttime, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(currenttime, 3)
                        == DateUtils.getCalendarField(lasttime, 3)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            } else {
                return CompareResult.of(0);
            }
        }
    }

    /**
     * This works like TimeComparator, but on the same day it compares longToStr_k strings. Any
     * difference at all yields 2, including a time whose string sorts earlier. Only identical
     * strings yield 1.
     */
    private class DateStringComparator implements TimeOrder {

        @Override
        public CompareResult compare(long currenttime, long nexttime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(nexttime);
            }
            long lasttime = getLastCandleTime();
            if (lasttime == -1) {
                return CompareResult.of(0);
            }
            //先判断日期
            if (QuotesBaseActivity.this.getDayOfTime(currenttime) > QuotesBaseActivity.this.getDayOfTime(lasttime)) {
                return CompareResult.of(2);
            } else if (QuotesBaseActivity.this.getDayOfTime(currenttime) == QuotesBaseActivity.this.getDayOfTime(lasttime)) {
                String currentstr = QuotesBaseActivity.this.longToStr_k(currenttime, true);
                String tempstr = QuotesBaseActivity.this.longToStr_k(lasttime, true);
                if (!currentstr.equals(tempstr)) {
                    return CompareResult.of(2);
                } else {
                    return CompareResult.of(1);
                }
            } else {
                return CompareResult.of(0);
            }
        }
    }


    /**
     * The views are made visible and the renderers switched to time mode before the empty check.
     * An empty region list therefore still leaves the chart in time mode, while chartType and the
     * entry lists keep their previous values.
     */
    protected void initTimeData(TimeModule timedata) {

        mTimeMoreView.setViewVisible(true);
        this.candleChart.setVisibility(View.VISIBLE);
        candleChart.xAxisRenderer.timeMode = true;
        candleChart.leftAxisRenderer.isTimeChart = true;
        candleChart.rightAxisRenderer.isTimeChart = true;


        // formatData runs before the size check, so it may change timedata.region.
        formatData(timedata);
        if (timedata.region.size() == 0) {
            return;
        }
        ArrayList<CandleEntry> candleEntrylist = new ArrayList<>();
        ArrayList<ChartDataSet> barEntrylist = new ArrayList<>();
        chartType = 201;
        candleChart.timeAxisStart = 0;
        candleChart.timeAxisEnd = getEndTime(timedata);

        // The first region's start is the reference time for the slice points added next.
        firsttime = timedata.region.get(0).start;
        addFullPoint(timedata);

        //xVals指 折叠起来  (总刻度数 + 1)*2
        float[] xVals = new float[(timedata.region.size() + 1) * 2];
        // There is one label per region boundary. For 2 regions, times has 3 slots and xVals has
        // 6.
        String[] times = new String[timedata.region.size() + 1];


        // These three arrays are reallocated on every call with one slot per region, so no offsets
        // carry over from a previous data set.
        rangeStarts = new long[timedata.region.size()];
        rangeEnds = new long[timedata.region.size()];
        rangeOffsets = new long[timedata.region.size()];

        timeIndexMap = new HashMap<>();

        // After the empty check above, this is always true because there is at least one region.
        if (xVals.length > 0) {
            xVals[0] = 0f;
            xVals[1] = 0f;
            times[0] = longToStr(timedata.region.get(0).start, true);
            rangeOffsets[0] = 0;
        }


        // tempstart and lastXValue must be zero before commonTimeData fills the lists starting
        // from index 0.
        tempstart = 0;
        lastXValue = 0;
        commonTimeData(candleEntrylist, barEntrylist, timedata, xVals, times, 201, 0, 0);

        indicatorManager.getDataProvider().setTimeIndexMap(timeIndexMap);
        // This needs commonTimeData to have added at least one bar entry. The last entry's xIndex
        // marks the end of the regions for the indicator provider.
        indicatorManager.getDataProvider().setTimeRegions(timedata.region, barEntrylist.get(barEntrylist.size() - 1).xIndex);

        // Stocks take their MA5 type from getStockCacuMA5Type. Other quotes use type 1 only when
        // both totalAmount and totalVol are positive, and type 0 otherwise.
        for (int i = 0; i < candleEntrylist.size(); i++) {
            CandleEntry candleEntry = candleEntrylist.get(i);

            if (bean.getQuoteType() == QuotesBean.QuoteType.STOCK) {
                candleEntry.setCacuMA5_Type(getStockCacuMA5Type());
            } else if (timedata.totalAmount > 0 && timedata.totalVol > 0) {
                candleEntry.setCacuMA5_Type(1);
            } else {
                candleEntry.setCacuMA5_Type(0);

            }
        }

        // The fields get new lists rather than the locals themselves, so later changes to these
        // fields do not reach the lists used while the data was built.
        candleEntries = new ArrayList<>();
        barEntries = new ArrayList<>();
        candleEntries.addAll(candleEntrylist);
        barEntries.addAll(barEntrylist);

        commonTimeChart(xVals, times, 201);

        candleChart.getXAxis().setLabelOffset(8.0f);
        candleChart.getAxisLeft().setLabelOffset(8.0f);
        if (candleChart.getCandleData() != null && candleChart.getCandleData().getMainDataSet() != null) {
            if (this.isCH) {
                ((CandleDataSet) candleChart.getCandleData().getMainDataSet()).barSpace = 0.73f;
                OnRightIndexChange(8, false);

            } else {
                ((CandleDataSet) candleChart.getCandleData().getMainDataSet()).barSpace = 0.95f;
            }
            candleChart.invalidate();
            candleChart.notifyChartChanged();
        }
        // ratio is the barSpace chosen above: 0.73 when isCH is set, otherwise 0.95.
        float ratio = ((CandleDataSet) candleChart.getCandleData().getMainDataSet()).barSpace;
        reLayoutFullScreen(ratio);

    }
}
