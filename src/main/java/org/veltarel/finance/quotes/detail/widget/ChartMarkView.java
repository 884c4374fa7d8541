/*
 * Displays the values of the entry a user highlights on a CandleStickChart, switching between two
 * inflated groups: fiveLayout for single-point selections and klineLayout for candle selections.
 * The AttributeSet constructor inflates a portrait or landscape layout, binds the text views and
 * loads colors. setmChart then stores the chart and registers a listener whose two callbacks fill
 * those views, so both steps must have run before a highlight arrives. Texts are colored up, down
 * or flat by comparing a value with a base price. Which of red and green means up depends on a
 * user setting.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.listener.OnCandleSelectListener;
import com.alnobex.corechart.utils.ChartUtils;

import java.math.BigDecimal;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.quotes.R;

/**
 * Description:行情图表高亮时的数据展示View
 */

public class ChartMarkView extends FrameLayout {

    private TextView timeView, openView, highView, ratioView, closeView, lowView;
    private String timeText, openText, highText;
    private String closeText, changeRatio, lowText;//changeRatio：今日收盘和昨日收盘的涨幅
    private String volumeText, amountText;// 成交量和成交额


    private TextView fiveTimeView, fivePriceView, fiveAvgView;
    private TextView fiveRatioPercentView, fiveRationView;//实时分时图片的涨幅百分比，高亮
    private TextView fiveVolumeView, fiveAmountView;// 成交量，成交额
    private LinearLayout fiveVolumeLayout, fiveAmountLayout;

    private String fiveClosePrice, fiveChangeText, fiveRationText, fivePercentText;//fivePercentText：涨跌幅百分比
    private String fiveVolumeText, fiveAmountText;// 成交量和成交额
    /**
     * Picked in onCandleSelected from the sign of the price change and shared by the price,
     * percent and change texts.
     */
    private int upColor, downColor, flatColor, currentColor;

    private View extraView;// 成交量，成交额高，的View


    private Context context;
    private CandleStickChart chart;
    private ConstraintLayout klineLayout, fiveLayout;
    private LinearLayout openLayout, closeLayout, ratioLayout, timeLayout;// K线上面的布局

    private Barrier barrierOne, barrierTwo;

    public ChartMarkView(Context context) {
        super(context);
    }

    public ChartMarkView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout is chosen from the orientation at construction time. The TypedArray is
        // recycled once inflation is done.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartMarkView);
        localTypedArray.getInt(R.styleable.ChartMarkView_kind_type, 0);

        View view;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = LayoutInflater.from(context).inflate(R.layout.quote_chart_mark_view_port, this);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.quote_chart_mark_view_land, this);
            barrierOne = (Barrier) view.findViewById(R.id.barrier_1);
            barrierTwo = (Barrier) view.findViewById(R.id.barrier_2);
        }
        localTypedArray.recycle();
        bindViews(context, view);
        applyColors();
    }

    private void bindViews(Context context, View view) {
        klineLayout = (ConstraintLayout) view.findViewById(R.id.cons_klayout);
        fiveLayout = (ConstraintLayout) view.findViewById(R.id.cons_five);
        openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
        closeLayout = (LinearLayout) view.findViewById(R.id.ll_close);
        ratioLayout = (LinearLayout) view.findViewById(R.id.ll_ratio);
        timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        // 横屏布局才有Barrier
        if (barrierOne != null) {
            // Each barrier references a pair of column layouts (time and ratio, open and close),
            // so its position follows the outer edge of whichever of the two extends further.
            barrierOne.setReferencedIds(new int[]{timeLayout.getId(), ratioLayout.getId()});
            barrierTwo.setReferencedIds(new int[]{openLayout.getId(), closeLayout.getId()});
        }
        bindKlineViews();
        bindFiveViews();
    }

    /**
     * flatColor is always the secondary text color. When SettingData's isColor is true, up is red
     * and down is green; otherwise the two are swapped. All are resolved through SkinManager at
     * call time.
     */
    private void applyColors() {
        flatColor = SkinManager.getInstance().getColor(R.color.sk_secondary_text_color);
        if (SettingData.getInstance(context).isColor()) {
            upColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        } else {
            downColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            upColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        }
    }

    /**
     * Only the stored colors change. Texts already on screen keep their old colors until the next
     * selection callback sets them again, because invalidate just redraws.
     */
    public void refresh() {
        applyColors();
        invalidate();
    }

    /**
     * Ids are looked up inside klineLayout here, and inside fiveLayout in bindFiveViews, so both
     * layout files must nest these ids in those groups.
     */
    private void bindKlineViews() {
        timeView = (TextView) klineLayout.findViewById(R.id.tv_time);
        openView = (TextView) klineLayout.findViewById(R.id.tv_open);
        highView = (TextView) klineLayout.findViewById(R.id.tv_high);
        ratioView = (TextView) klineLayout.findViewById(R.id.tv_ratio);
        closeView = (TextView) klineLayout.findViewById(R.id.tv_close);
        lowView = (TextView) klineLayout.findViewById(R.id.tv_low);
    }

    private void bindFiveViews() {
        fiveTimeView = (TextView) fiveLayout.findViewById(R.id.tv_five_time);
        fivePriceView = (TextView) fiveLayout.findViewById(R.id.tv_five_price);
        fiveAvgView = (TextView) fiveLayout.findViewById(R.id.tv_five_avg);
        fiveRatioPercentView = (TextView) fiveLayout.findViewById(R.id.tv_five_ration_percent);
        fiveRationView = (TextView) fiveLayout.findViewById(R.id.tv_five_ration);
        //成交量，成交额的view
        fiveVolumeLayout = (LinearLayout) fiveLayout.findViewById(R.id.ll_five_volume);
        fiveVolumeView = (TextView) fiveLayout.findViewById(R.id.tv_five_volume);
        fiveAmountLayout = (LinearLayout) fiveLayout.findViewById(R.id.ll_five_volume_price);
        fiveAmountView = (TextView) fiveLayout.findViewById(R.id.tv_five_volume_price);

    }


    /**
     * Both callbacks read chart on every event, so the chart and its candle data must be in place
     * before the user highlights anything.
     */
    public void setmChart(CandleStickChart mChart) {
        chart = mChart;
        setChartListener();
    }

    /**
     * 移动k线的时候，会有弹出框显示具体内容
     */
    private void setChartListener() {
        chart.setmKHighListener(new OnCandleSelectListener() {

            // mPreClosePose is the base for the change, the percent and the colors. When the data
            // set's drawValues is false, volume and amount texts are not recomputed, so the hidden
            // views keep texts from an earlier call.
            @Override
            public void onCandleSelected(CandleEntry mData, float mPreClosePose, int curPose, AverageLineSet averageLineSet) {
                ChartMarkView.this.setVisibility(VISIBLE);
                fiveLayout.setVisibility(VISIBLE);
                klineLayout.setVisibility(GONE);
                //根据是否显示成交量成交额 切换对应的布局
                if (chart.getCandleData().getDataSet().drawValues) {
                    fiveVolumeLayout.setVisibility(VISIBLE);
                    fiveAmountLayout.setVisibility(VISIBLE);
                    if (extraView != null) {
                        extraView.setVisibility(VISIBLE);
                    }
                    // A zero volume or amount is shown as "--" instead of a formatted zero.
                    if (mData.getmVolume() != 0) {
                        fiveVolumeText = formatVolume(mData.getmVolume());
                    } else {
                        fiveVolumeText = "--";
                    }
                    if (mData.getAllPrice() != 0) {
                        fiveAmountText = StringNumberUtil.formatChineseUnits(mData.getAllPrice() + "");
                    } else {
                        fiveAmountText = "--";
                    }
                } else {
                    fiveVolumeLayout.setVisibility(GONE);
                    fiveAmountLayout.setVisibility(GONE);
                    if (extraView != null) {
                        extraView.setVisibility(GONE);
                    }
                }
                // curPose must be a valid index into the x labels; otherwise List.get throws.
                timeText = chart.getCandleData().getXValues().get(curPose).label;
                fivePercentText = ChartUtils.formatPercent(mData.getClose(), mPreClosePose);
                // The difference is taken on the string forms of the two floats. Example: close
                // 10.5 and previous close 10.0 give "0.5", so valuePer is 0.5, the up color is
                // chosen and both change texts get a "+" prefix.
                String mValue = StringNumberUtil.subtractStrings(mData.getClose() + "", mPreClosePose + "");
                double highValue = ChartUtils.parseDoubleSafe(mData.getClose() + "");
                fiveClosePrice = ChartUtils.formatDoubleDigits(highValue, chart.getCandleData().getDataSet().highlightColor);
                double valuePer = ChartUtils.parseDoubleSafe(mValue);
                fiveRationText = ChartUtils.formatDoubleDigits(valuePer, chart.getCandleData().getDataSet().highlightColor);

                // In watch-list mode the average is formatted even when it is 0. Otherwise a 0
                // average shows "--".
                if (chart.getCandleData().isWatchList()) {
                    fiveChangeText = ChartUtils.formatFloatDigits(averageLineSet.getAverage(), chart.getCandleData().getDataSet().highlightColor);
                } else {
                    if (averageLineSet.getAverage() == 0) {
                        fiveChangeText = "--";
                    } else {
                        fiveChangeText = ChartUtils.formatFloatDigits(averageLineSet.getAverage(), chart.getCandleData().getDataSet().highlightColor);
                    }
                }
                // Only positive changes get an explicit "+"; zero takes the flat color.
                if (valuePer > 0) {
                    currentColor = upColor;
                    fiveRationText = "+" + fiveRationText;
                    fivePercentText = "+" + fivePercentText;
                } else if (valuePer < 0) {
                    currentColor = downColor;
                } else {
                    currentColor = flatColor;
                }

                fiveTimeView.setText(timeText);
                fivePriceView.setText(fiveClosePrice);
                fivePriceView.setTextColor(currentColor);
                // The average is colored by parsing its displayed text back to a float and
                // comparing it with the previous close.
                if (TextUtils.equals("--", fiveChangeText)) {
                    fiveAvgView.setTextColor(flatColor);
                } else {
                    setColorByDiff(fiveAvgView, StringNumberUtil.parseFloatClean(fiveChangeText), mPreClosePose);
                }
                fiveAvgView.setText(fiveChangeText);
                fiveRatioPercentView.setText(fivePercentText);
                fiveRatioPercentView.setTextColor(currentColor);
                fiveRationView.setText(fiveRationText);
                fiveRationView.setTextColor(currentColor);

                fiveAmountView.setText(fiveAmountText);
                fiveVolumeView.setText(fiveVolumeText);
            }

            // Shows the klineLayout group. The parameter residenceEntry only seeds mPreClosePose,
            // and is replaced below by a lookup in the chart's data set.
            @Override
            public void onCandleRangeSelected(CandleEntry mData, CandleEntry residenceEntry, int curPose) {
                ChartMarkView.this.setVisibility(VISIBLE);
                fiveLayout.setVisibility(GONE);
                klineLayout.setVisibility(VISIBLE);
                if (chart.getCandleData().getDataSet().drawValues) { //如果当前在看成交量和 成交额
                    if (mData.getmVolume() != 0) {
                        volumeText = formatVolume(mData.getmVolume());
                    } else {
                        volumeText = "--";
                    }
                    if (mData.getAllPrice() != 0) {
                        amountText = StringNumberUtil.formatChineseUnits(mData.getAllPrice() + "");
                    } else {
                        amountText = "--";
                    }
                }

                timeText = chart.getCandleData().getXValues().get(curPose).label;
                openText = ChartUtils.formatFloatDigits(mData.getOpen(), chart.getCandleData().getDataSet().highlightColor);
                closeText = ChartUtils.formatDoubleDigits(mData.getClose(), chart.getCandleData().getDataSet().highlightColor);
                highText = ChartUtils.formatDoubleDigits(mData.getHigh(), chart.getCandleData().getDataSet().highlightColor);
                lowText = ChartUtils.formatDoubleDigits(mData.getLow(), chart.getCandleData().getDataSet().highlightColor);
                // Base for colouring open, close, high and low. It is the close of the previous
                // candle, the same base as the percent change. The first candle compares against
                // its own open.
                float mPreClosePose = residenceEntry != null ? residenceEntry.getClose() : 0f;
                // Example: at index 0, with open 10 and close 10.4, the close is colored up
                // against the open. The ratio, however, compares the close with the close of the
                // entry found at index 0.
                if (curPose == 0) {
                    mPreClosePose = mData.getOpen();
                }
                //取前一根K线作为涨跌幅的基准，第一根则取自身
                if (curPose > 0) {
                    residenceEntry = chart.getCandleData().getDataSet().getEntryForXIndex(curPose - 1);
                } else {
                    residenceEntry = chart.getCandleData().getDataSet().getEntryForXIndex(curPose);
                }
                // A missing lookup result becomes a placeholder entry with close 0. For curPose
                // above 0, every positive price is then colored up against that zero base.
                if (residenceEntry == null) {
                    residenceEntry = new CandleEntry(curPose, 0f, 0f, 0f, 0f, 0f, 1);
                }
                if (curPose > 0) {
                    mPreClosePose = residenceEntry.getClose();
                }
                changeRatio = ChartUtils.formatPercentChange(mData.getClose(), residenceEntry.getClose());
                timeView.setText(timeText);
                openView.setText(openText);
                setColorByDiff(openView, mData.getOpen(), mPreClosePose);
                closeView.setText(closeText);
                setColorByDiff(closeView, mData.getClose(), mPreClosePose);
                highView.setText(highText);
                setColorByDiff(highView, mData.getHigh(), mPreClosePose);
                lowView.setText(lowText);
                setColorByDiff(lowView, mData.getLow(), mPreClosePose);
                ratioView.setText(changeRatio);
                // The exact text "0.00%" is forced to the flat color. Any other ratio is colored
                // by the close against the base.
                if (TextUtils.equals("0.00%", changeRatio)) {
                    ratioView.setTextColor(flatColor);
                } else {
                    setColorByDiff(ratioView, mData.getClose(), mPreClosePose);
                }
            }
        });
    }

    /**
     * Thresholds are strict: above 100000000 it is divided and suffixed 亿, above 10000 it is
     * divided and suffixed 万, otherwise it is truncated to an int. Example: 123456 gives 12.3456,
     * which rounds to "12.35万", while exactly 10000 gives "10000".
     */
    private String formatVolume(float volume) {
        if (volume > 100000000) {
            return formatDecimal(volume / 100000000) + "亿";
        } else if (volume > 10000) {
            return formatDecimal(volume / 10000) + "万";
        } else {
            return (int) (volume) + "";
        }
    }

    /**
     * Rounds half-up to exactly two decimals, so 3.5 becomes "3.50". The float is widened to
     * double, and its exact binary value is what gets rounded.
     */
    private String formatDecimal(float number) {
        BigDecimal b = new BigDecimal(number);
        b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return b + "";
    }


    /**
     * The color follows the sign of compareNumber minus baseNumber. A NaN difference fails both
     * comparisons and gets the flat color.
     */
    public void setColorByDiff(TextView textView, float compareNumber, float baseNumber) {
        float value = compareNumber - baseNumber;
        if (value > 0) textView.setTextColor(upColor);
        else if (value < 0) textView.setTextColor(downColor);
        else textView.setTextColor(flatColor);
    }
}
