/*
 * Hosts the line-drawing overlay for a candlestick chart. It wires a finish button, a tool strip,
 * an edit canvas and a per-line menu so that picking a tool, editing, deleting or hiding lines
 * updates the shared klineData list, redraws the chart and saves the list through QuotePrefs under
 * symbol and market. setRootView, init, setTransFormer, setKData and loadData must run before
 * touches arrive, because tipView, chart, hitDetector, lineDataConverter, transformer and kData
 * are unset until then. init must come before loadData, which hands the list to hitDetector. While
 * an anchor is dragged, a magnifier shows a square crop of rootView's drawing cache near the
 * finger.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.TouchHitDetector;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.data.LineDataConverter;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.util.AppUtils;

public class KLRootView extends ConstraintLayout implements View.OnClickListener {
    private TextView finishButton;
    private DLOptionViews optionViews;
    private KLChartEditView chartEditView;
    private KLSingleMenuView singleMenuView;

    private CandleStickChart chart;
    private View candleView;

    /**
     * Width given to candleView while this overlay is shown; set in setChartHeight.
     */
    private float kCandleWidth;

    private ImageView bigImageView;
    private RelativeLayout bigLayout;
    private KLBigViewShadowView shadowView;

    private TouchHitDetector hitDetector;

    /**
     * Minimum movement, 1 dp, in either axis before onDrag rebuilds the magnifier.
     */
    private int touchSlop;
    private int lastY;
    private int lastX;

    /**
     * The drawn lines. Their indices are what singleMenuView's choose index, module.sourcePos and
     * hitDetector's hit positions refer to.
     */
    private List<KDrawLineData> klineData = new ArrayList<>();

    private QuotePrefs lineStore;

    private LineDataConverter lineDataConverter;
    private ArrayList<ChartDataSet> kData;
    private String symbol;
    private String market;

    /**
     * Side length in pixels, 40 dp, of the magnifier square.
     */
    private float bigViewSize;

    private Bitmap bigBitmap;
    private MatrixTransformer transformer;
    private Context context;

    private OnFinishListener finishListener;
    private View rootView;
    private LineToast tipView;

    /**
     * 1 while shown and 0 otherwise, set by setVisibleStatus; selectAtEvent ignores touches while
     * it is 0.
     */
    private int status;

    public KLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are inflated before the listeners are attached, since initListeners calls methods
        // on the inflated children.
        initViews(context);
        initListeners();
        lineStore = QuotePrefs.getInstance(context);
        bigViewSize = AppUtils.dpToPx(context, 40);
        touchSlop = AppUtils.dpToPx(context, 1);
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.q_kl_root_view, this, true);
        finishButton = root.findViewById(R.id.kl_btn_finish);
        chartEditView = root.findViewById(R.id.kl_chartView);
        optionViews = root.findViewById(R.id.kl_right_option);
        singleMenuView = root.findViewById(R.id.kl_single_menu);
        bigImageView = root.findViewById(R.id.iv_big);
        bigLayout = root.findViewById(R.id.rl_big_view);
        shadowView = root.findViewById(R.id.shadow_view);
    }

    private void initListeners() {
        finishButton.setOnClickListener(this);
        singleMenuView.setMenuChange(new KLSingleMenuView.MenuChangeListener() {
            @Override
            public void onColorChanged(int color) {
                chartEditView.setColor(color);
            }

            @Override
            public void onLineChanged(int type, float stroke) {
                chartEditView.updateOffset(type, stroke);
            }

            @Override
            public void onFontChanged(int type, float size) {
                chartEditView.updateRange(type, size);
            }

            @Override
            public void onDelete() {
                // Deleting closes the editor and the menu. The line is removed only if the menu's
                // choose index is in range, so a delete with index -1, meaning nothing selected,
                // just closes the editor without saving.
                chartEditView.refreshAll();
                singleMenuView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(singleMenuView, GONE);
                tipView.dismiss();
                optionViews.clearChecked();
                int index = singleMenuView.getChooseIndex();
                chartEditView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(chartEditView, View.GONE);
                if (index >= 0 && index < klineData.size()) {
                    klineData.remove(index);
                    chart.setKlineData(klineData);
                    chart.invalidate();
                    lineStore.saveKlineDrawData(symbol, market, klineData);
                }
                // Recomputed after removal, because deleting the only hidden line can turn the
                // global status from 101 to 102.
                optionViews.setDisStatus(getGlobalShowStatus());
            }

            @Override
            public void onSettingClick() {
                // An index of -1 means no stored line is selected, so the menu gets null instead
                // of that line's golden values.
                if (singleMenuView.getChooseIndex() != -1) {
                    singleMenuView.setGoldenValues(lineDataConverter.toGoldenValues(klineData.get(singleMenuView.getChooseIndex()).goldenValue));
                } else {
                    singleMenuView.setGoldenValues(null);
                }
            }

            @Override
            public void onDisplayChanged(int show) {
                chartEditView.setDispalyStatus(show);
                // With a line selected, its showStatus changes in the model and the global status
                // is recomputed. With none selected, 0 is passed straight to the tool strip and
                // any other value triggers a recompute.
                if (singleMenuView.getChooseIndex() != -1) {
                    klineData.get(singleMenuView.getChooseIndex()).showStatus = show;
                    optionViews.setDisStatus(getGlobalShowStatus());
                } else {
                    if (show == 0) {
                        optionViews.setDisStatus(show);
                    } else {
                        optionViews.setDisStatus(getGlobalShowStatus());
                    }
                }
            }

            @Override
            public void onFinishClick() {
                // Puts the edit canvas in its finished state, then shows a tip with completion
                // text.
                setFinishState(true);
                tipView.show("\u5df2\u5b8c\u6210", "", true);
            }

            @Override
            public void onGoldenValuesChanged(List<KLGoldenValue> values) {
                chartEditView.setGoldenValue(values);
            }
        });
        optionViews.setLineTypeChange(new DLOptionViews.LineTypeListener() {
            @Override
            public void onLineTypeSelected(int type) {
                singleMenuView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(singleMenuView, VISIBLE);
                chartEditView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(chartEditView, View.VISIBLE);
                // Starting a new tool clears the finished state so the edit canvas accepts anchor
                // taps again.
                setFinishState(false);
                chartEditView.selectItem(type);
                singleMenuView.setStyle(type);
                String title = "\u5df2\u9009" + optionViews.getOptionName(type);
                String tip = "";
                // Type 10 gets no tip and type 4 gets a fixed tip with no count. Any other type
                // gets a tip that embeds its anchor count from getOptionType(type) and a progress
                // of 0 over that count, which onLabelChanged then advances.
                if (type == 10) {
                    tip = "";
                } else if (type == 4) {
                    tip = "\u53ef\u70b9\u51fb\u591a\u4e2a\u951a\u70b9\uff0c\u8fdb\u884c\u7ed8\u5236";
                } else {
                    tip = "\u70b9\u51fb" + optionViews.getOptionType(type)
                            + "\u4e2a\u951a\u70b9\uff0c\u5b8c\u6210\u753b\u7ebf\uff080/" + optionViews.getOptionType(type) + ")";
                }
                tipView.show(title, tip, false);
            }

            @Override
            public void onDisplayToggled(int type) {
                // Type 100 deletes every line, 101 sets every line's showStatus to 1, and 102 sets
                // it to 0. Null entries are skipped in the loops.
                if (type == 100) {
                    // Delete all drawn lines
                    klineData.clear();
                    tipView.dismiss();
                    optionViews.clearChecked();
                    lineStore.saveKlineDrawData(symbol, market, null);
                    chartEditView.refreshAll();
                    chart.invalidate();
                } else if (type == 101) {
                    for (KDrawLineData lineData : klineData) {
                        if (lineData != null) {
                            lineData.showStatus = 1;
                        }
                    }
                    chartEditView.setDispalyStatus(1);
                    // Showing all lines also puts the edit canvas in its finished state; hiding
                    // them in 102 does not.
                    setFinishState(true);
                    chart.invalidate();
                } else if (type == 102) {
                    for (KDrawLineData lineData : klineData) {
                        if (lineData != null) {
                            lineData.showStatus = 0;
                        }
                    }
                    chartEditView.setDispalyStatus(0);
                    singleMenuView.setDisStatus(0);
                    chart.invalidate();
                }
            }
        });
        chartEditView.setDrawListener(new KLChartEditView.EditListener() {
            @Override
            public void onModuleChanged(KLChartBaseModule module, boolean needSave, boolean finished) {

                // When the edit is finished, the tool strip is unchecked and both the canvas and
                // the menu are hidden. The chart still refreshes and saves below either way.
                if (finished) {
                    optionViews.clearChecked();
                    chartEditView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(chartEditView, View.GONE);
                    singleMenuView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(singleMenuView, View.GONE);
                }
                singleMenuView.restoreStyle();
                tipView.dismiss();
                // A null module stores nothing but still triggers the refresh and save that
                // follow.
                if (module != null) {
                    KDrawLineData data = lineDataConverter.toLineData(module, kData, chart);
                    if (needSave) {
                        // New lines are appended. Edited ones replace the entry at sourcePos,
                        // which selectAtEvent set to the hit index, so the list must not have been
                        // reordered in between.
                        if (module.isAddData) {
                            klineData.add(data);
                        } else {
                            klineData.set(module.sourcePos, data);
                        }
                    }
                }
                singleMenuView.setDisStatus(0);
                chartEditView.refreshAll();
                // Resets the selection to -1 so later menu actions do not act on the line just
                // saved.
                singleMenuView.setChooseIndex(-1);
                chart.setKlineData(klineData);
                chart.invalidate();
                lineStore.saveKlineDrawData(symbol, market, klineData);
            }

            @Override
            public void onLabelChanged(int current, String label, int type) {
                optionViews.setDisStatus(101);
                String title = "\u5df2\u9009" + label;
                String tip = "";
                // Example: with type 3, current 2 gives 3 == 3, so the completion tip shows and
                // the strip is unchecked. Current 0 instead shows progress 1/3.
                if (current + 1 == type) {
                    tipView.show("\u5df2\u5b8c\u6210", "", true);
                } else {
                    // An open-ended tool gets a short tip after its first anchor, then a longer
                    // tip from the second anchor on.
                    if (type == -1) {
                        if (current == 0) {
                            tip = "\u5df2\u70b9\u51fb" + (current + 1) + "\u4e2a\u951a\u70b9";
                        } else {
                            tip = "\u5df2\u70b9\u51fb" + (current + 1)
                                    + "\u4e2a\u951a\u70b9\uff0c\u5982\u7ed3\u675f\u7ed8\u5236\u8bf7\u70b9\u51fb\u5b8c\u6210";
                        }
                    } else {
                        tip = "\u70b9\u51fb" + type + "\u4e2a\u951a\u70b9\uff0c\u5b8c\u6210\u753b\u7ebf\uff08" + (current + 1) + "/" + type
                                + ")";
                    }
                    tipView.show(title, tip, false);
                }
                if (current + 1 == type) {
                    optionViews.clearChecked();
                }
            }

            @Override
            public void onDrag(MotionEvent event) {
                // x is snapped to a whole data index through normalizeX before the slop test. y
                // stays in raw pixels.
                int curX = (int) normalizeX(event.getX());
                int curY = (int) event.getY();
                // Ignore movements below the touch slop
                if (Math.abs(curX - lastX) < touchSlop && Math.abs(curY - lastY) < touchSlop) {
                    return;
                }
                lastX = curX;
                lastY = curY;
                // Clamp the point to the edit view bounds
                if (event.getX() < 0) {
                    curX = 0;
                }
                if (event.getY() < 0) {
                    curY = 0;
                }
                if (event.getX() + ChartUtils.convertDpToPixel(5) > chartEditView.getWidth()) {
                    curX = chartEditView.getWidth();
                }
                if (event.getY() + ChartUtils.convertDpToPixel(5) > chartEditView.getHeight()) {
                    curY = chartEditView.getHeight();
                }
                // The drawing cache of rootView is the source for the magnifier. The previous crop
                // is recycled before being replaced.
                rootView.buildDrawingCache();
                if (bigBitmap != null) {
                    bigBitmap.recycle();
                }
                // startY adds chartEditView.getTop() to move from edit-view to rootView
                // coordinates; x is used as is. Example: with bigViewSize 120 and curX 30, startX
                // is -30 and clamps to 0. With cache width 1080 and curX 1070, startX is 1010,
                // which overflows and becomes 960.
                float startX = curX - bigViewSize / 2;
                float startY = chartEditView.getTop() + curY - bigViewSize / 2;
                if (startX + bigViewSize > rootView.getDrawingCache().getWidth()) {
                    startX = rootView.getDrawingCache().getWidth() - bigViewSize;
                }
                if (startY + bigViewSize > rootView.getDrawingCache().getHeight()) {
                    startY = rootView.getDrawingCache().getHeight() - bigViewSize;
                }
                if (startX < 0) {
                    startX = 0;
                }
                if (startY < 0) {
                    startY = 0;
                }
                // The source rectangle has been clamped so the bigViewSize square fits inside the
                // cache.
                bigBitmap = Bitmap.createBitmap(rootView.getDrawingCache(), (int) startX, (int) startY,
                        (int) bigViewSize, (int) bigViewSize);
                bigBitmap = cropBigBitmap(bigBitmap, curX, curY);
                bigImageView.setImageBitmap(bigBitmap);
                // The magnifier and its shadow are made visible only on the first drag after they
                // were hidden.
                if (bigLayout.getVisibility() == GONE) {
                    bigLayout.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(bigLayout, VISIBLE);
                    shadowView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(shadowView, VISIBLE);
                }
                // The magnifier goes to the side away from the finger. In the left half it is
                // pinned to the edit view's right edge, otherwise to its left edge. The other
                // constraint is set to -1 so only one side holds.
                if (event.getX() < chartEditView.getWidth() / 2) {
                    ((ConstraintLayout.LayoutParams) (bigLayout.getLayoutParams())).rightToRight = chartEditView
                            .getId();
                    ((ConstraintLayout.LayoutParams) (bigLayout.getLayoutParams())).leftToLeft = -1;
                } else {
                    ((ConstraintLayout.LayoutParams) (bigLayout.getLayoutParams())).rightToRight = -1;
                    ((ConstraintLayout.LayoutParams) (bigLayout.getLayoutParams())).leftToLeft = chartEditView
                            .getId();
                }
                // Reassigning the params makes the layout pick up the edited constraints.
                bigLayout.setLayoutParams(bigLayout.getLayoutParams());
            }

            @Override
            public void onTouchCancel(MotionEvent event) {
                // Ending the touch hides the magnifier and its shadow; the last crop stays in
                // bigBitmap until the next drag or detach.
                bigLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(bigLayout, GONE);
                shadowView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(shadowView, GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.kl_btn_finish) {
            // The finished state is set before the listener is told, so the listener sees the
            // canvas already finished.
            setFinishState(true);
            if (finishListener!= null) {
                finishListener.onFinish();
            }
        }
    }

    private void setSingleMenuPosition(int kHeight) {
        ConstraintLayout.LayoutParams singleLayoutParams = (ConstraintLayout.LayoutParams) singleMenuView
                .getLayoutParams();
       // Example: kHeight 1000 gives 1000 - 730 = 270, less 10 dp, for instance 30 px, so the
       // margin is 240. The factor 0.73 matches the edit-view height set in setChartHeight.
       int margin = (int) (kHeight - kHeight * 0.73F   - ChartUtils.convertDpToPixel(10.0F));
        singleLayoutParams.bottomMargin = margin;
        singleMenuView.setLayoutParams(singleLayoutParams);
    }

    public void setGlobalShow(int status) {
        optionViews.setDisStatus(status);
    }

    private void setKlRightOptionHeight(int kHeight) {
    }

    private void setChartHeight(int kHeight, int width) {
        kCandleWidth = width;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) chartEditView.getLayoutParams();
        // Example: a chart content height of 1000 px gives an edit view 730 px tall.
        lp.height = (int) (kHeight * 0.73F);
        chartEditView.setLayoutParams(lp);
    }

    private void setKCandleSize(boolean show) {
        if (show) {
            // While the overlay is shown, candleView is narrowed to kCandleWidth; otherwise it
            // fills its parent.
            candleView.getLayoutParams().width = (int) kCandleWidth;
        } else {
            candleView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        }
        candleView.setLayoutParams(candleView.getLayoutParams());
    }

    // 101 when there are no lines or any line is hidden, otherwise 102
    private int getGlobalShowStatus() {
        boolean isOpenStatus = true;
        // An empty list yields 101. Null entries are skipped, so only a real line with showStatus
        // 0 keeps the result at 101.
        if (klineData != null && klineData.size() > 0) {
            isOpenStatus = false;
            for (KDrawLineData lineData : klineData) {
                if (lineData != null) {
                    if (lineData.showStatus == 0) {
                        isOpenStatus = true;
                        break;
                    }
                }
            }
        }
        if (isOpenStatus) {
            return 101;
        } else {
            return 102;
        }
    }

    protected int transformX(float x) {
        // Only x matters, so y is fixed at 0. inversePointsForMode converts the pixel to chart
        // value space and the int cast truncates it to an index.
        float[] values = new float[2];
        values[0] = x;
        values[1] = 0;
        transformer.inversePointsForMode(values, 401);
        return (int) values[0];
    }

    protected float inverseTransformX(int xIndex) {
        // The forward mapping of transformX, turning an index back into a pixel x with the same
        // mode.
        float[] values = new float[2];
        values[0] = xIndex;
        values[1] = 0;
        transformer.mapPointsForMode(values, 401);
        return values[0];
    }

    /**
     * Snaps an x pixel position to the position of its whole data index.
     */
    protected float normalizeX(float x) {
        // Example: an x that maps to index 12.7 truncates to 12 and returns the pixel of index 12.
        return inverseTransformX(transformX(x));
    }

    /**
     * Cuts a bigViewSize square centered on (x, y) and shifted to stay inside the source. Example:
     * source width 100, size 40, x 90 gives cropX 70; 70 + 40 exceeds 100, so cropX becomes 60.
     */
    private Bitmap cropBigBitmap(Bitmap bIMapBitmap, int x, int y) {
        int size = (int) bigViewSize;
        int corner = size / 2;
        int cropX = x - corner;
        int cropY = y - corner;
        if (cropX < 0) cropX = 0;
        if (cropY < 0) cropY = 0;
        if (size + cropX > bIMapBitmap.getWidth()) {
            cropX = bIMapBitmap.getWidth() - size;
        }
        if (size + cropY > bIMapBitmap.getHeight()) {
            cropY = bIMapBitmap.getHeight() - size;
        }
        return Bitmap.createBitmap(bIMapBitmap, cropX, cropY, size, size);
    }

    public void loadData(String code, String market, List<KDrawLineData> data) {
        this.symbol = code;
        this.market = market;
        // The given list is kept and changed in place, and it is shared with hitDetector; null
        // becomes a new empty list.
        this.klineData = data;
        if (klineData == null) {
            klineData = new ArrayList<>();
        }
        // Requires init to have created hitDetector.
        hitDetector.setLines(klineData);
    }

    public void setVisibleStatus(int status) {
        // Only VISIBLE maps to status 1. INVISIBLE and GONE both give 0 and restore candleView to
        // full width.
        if (status == VISIBLE) {
            this.status = 1;
            setKCandleSize(true);
        } else {
            this.status = 0;
            setKCandleSize(false);
        }
        setVisibility(status);
        VdsAgent.onSetViewVisibility(this, status);
    }

    public boolean isVisibleStatus() {
        return getVisibility() == VISIBLE;
    }

    public void updateLayout(int width, int height) {
        // The chart's content height drives both the menu margin and the edit-view height, so init
        // must have supplied the chart.
        int kHeight = (int) chart.getViewPortHandler().getContentHeight();
        setSingleMenuPosition(kHeight);
        setKlRightOptionHeight(kHeight);
        setChartHeight(kHeight, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bigBitmap != null) {
            bigBitmap.recycle();
            // Nulling after recycle keeps the next onDrag from recycling the same bitmap twice.
            bigBitmap = null;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setRootView(RelativeLayout rootView) {
        this.rootView = rootView;
        // tipView exists only after this call. The listeners that show or dismiss tips, and
        // onDrag, which reads rootView, depend on it.
        tipView = new LineToast(context, rootView);
    }

    public void init(CandleStickChart chart, View candleView) {
        this.chart = chart;
        this.candleView = candleView;
        // New detector and converter are created on each init call, so loadData must follow to
        // give the new detector the lines.
        hitDetector = new TouchHitDetector();
        lineDataConverter = new LineDataConverter();
        // The edit canvas starts with the menu's default color, stroke and font size.
        chartEditView.setColor(singleMenuView.getDefaultColor());
        chartEditView.updateOffset(0, singleMenuView.getDefaultStroke());
        chartEditView.updateRange(0, singleMenuView.getDefaultFontSize());
    }

    public void setKData(ArrayList<ChartDataSet> kData) {

        // Stores a shallow copy, so later adds or removals on the caller's list do not change the
        // data used to convert modules.
        this.kData = new ArrayList<>(kData);
    }

    public void setMatrixs(List<Matrix> matrixs) {
        chartEditView.setMatrix(matrixs);
    }

    public void setTransFormer(MatrixTransformer transFormer) {
        this.transformer = transFormer;
        chartEditView.setTransformer(transFormer);
    }

    public void setDigit(int digit) {
        chartEditView.setDigit(digit);
    }

    public void setFinishState(boolean state) {
        chartEditView.setPosFinish(state);
    }

    public void clickFinish() {
        // Goes through onClick, so the finish listener fires just as for a real tap.
        finishButton.performClick();
    }

    public boolean selectAtEvent(MotionEvent event) {
        // Returns false while hidden without touching the current selection.
        if (status == 0) {
            return false;
        }
        int pos = hitDetector.hitTest(event);
        if (pos != -1) {
            ArrayList<KLChartBaseModule> moduleList = new ArrayList<>();
            // The hit index becomes the module's sourcePos, which onModuleChanged later uses to
            // overwrite this entry.
            KLChartBaseModule module = lineDataConverter.toLineModule(klineData.get(pos), pos);
            moduleList.add(module);
            chartEditView.selectItem(module.type);
            singleMenuView.setChooseIndex(pos);
            singleMenuView.setStyle(module.type);
            singleMenuView.setInitData(module);
            chartEditView.setData(moduleList);
            chartEditView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(chartEditView, View.VISIBLE);
            singleMenuView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(singleMenuView, View.VISIBLE);
            chartEditView.invalidate();
            chart.setKlineData(klineData);
            chart.invalidate();
            // The hit line is marked selected in the detector after the editor and menu are
            // loaded; a miss clears any earlier selection instead.
            hitDetector.selectLine(pos);
        } else {
            hitDetector.clearSelection();
        }
        return pos != -1;
    }

    public void setFinishListen(OnFinishListener finishListen) {
        this.finishListener = finishListen;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
