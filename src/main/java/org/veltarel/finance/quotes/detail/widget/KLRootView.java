/*
 * A ConstraintLayout overlay that lets the user draw, edit, show, hide and delete lines over a
 * candlestick chart. Touches on the edit view come back through its edit listener, where shapes
 * are converted to line data, kept in one list, passed to the chart for redrawing and saved under
 * the stock and market code. The side option bar picks a line type or clears, shows or hides all
 * lines, and the single-line menu changes colour, offsets, golden-ratio values and display status,
 * or deletes the chosen line. While dragging, a square is cut from the root view's drawing cache
 * and shown as a magnifier on the side away from the finger. setRootView, init, setTransFormer and
 * setKData must be called before touches arrive, because the listeners use the tip view, chart,
 * transformer and K data that these calls set.
 */
package org.veltarel.finance.quotes.detail.widget;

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
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.data.LineDataConverter;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.widget.DLOptionViews;
import org.veltarel.finance.quotes.draw.widget.KLBigViewShadowView;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;
import org.veltarel.finance.quotes.draw.widget.KLChartEditView;
import org.veltarel.finance.quotes.draw.widget.KLSingleMenuView;
import org.veltarel.finance.quotes.draw.widget.LineToast;
import org.veltarel.finance.util.AppUtils;

/**
 * 划线控件，在K线坐标系上画线
 */
public class KLRootView extends ConstraintLayout implements View.OnClickListener {
    private ImageView bigImageView;
    private KLChartEditView chartEditView;
    private KLSingleMenuView singleMenu;
    private View kCandleView;
    private DLOptionViews optionViews;
    private TextView finishButton;

    private Context context;
    private View drawRootView;
    private ArrayList<ChartDataSet> kDataList;
    private float chartWidth;

    /**
     * 1 after setVisibleStatus was given VISIBLE, 0 for any other visibility; read back by
     * getStatus.
     */
    private int status;
    private String stockCode;
    private String marketCode;
    private QuotePrefs lineStore;

    /**
     * Drawn lines in display order; the menu's choose index and a module's sourcePos are indexes
     * into it. Replaced by loadData, and edits, deletes and clears are saved from it.
     */
    private List<KDrawLineData> lineDataList = new ArrayList<>();
    private MatrixTransformer transformer;
    private CandleStickChart candleChart;

    private LineDataConverter lineDataBuilder = new LineDataConverter();  //数据转换
    /**
     * Last drag point that was acted on, with x already snapped; moves smaller than touchSlop on
     * both axes from it are dropped.
     */
    private int lastX;
    private int lastY;
    /**
     * Side length in pixels of the square cut out for the magnifier, 40dp.
     */
    private float bigViewSize;
    private int touchSlop;
    private RelativeLayout bigViewLayout;
    private KLBigViewShadowView bigViewShadow;
    /**
     * Current magnifier image, kept so the previous one can be recycled before the next drag frame
     * and on detach.
     */
    private Bitmap magnifierBitmap;

    private LineToast tipView;
    private FinishListener finishListener;

    public KLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Views are bound before the listeners are attached, because registering each listener
        // calls into the bound views.
        bindViews(this.context);
        bindListeners();
        lineStore = QuotePrefs.getInstance(this.context);
        bigViewSize = AppUtils.dpToPx(this.context, 40f);
        // A 1dp slop, so on a 3x screen a drag must move 3px on some axis before the magnifier is
        // rebuilt.
        touchSlop = AppUtils.dpToPx(this.context, 1f);
    }

    private void bindViews(Context context) {
        // Inflated with this view as the attached parent, so the layout's children become children
        // of this ConstraintLayout and each findViewById searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.q_kl_root_view, this, true);
        finishButton = view.findViewById(R.id.kl_btn_finish);
        chartEditView = view.findViewById(R.id.kl_chartView);
        optionViews = view.findViewById(R.id.kl_right_option);
        singleMenu = view.findViewById(R.id.kl_single_menu);
        bigImageView = view.findViewById(R.id.iv_big);
        bigViewLayout = view.findViewById(R.id.rl_big_view);
        bigViewShadow = view.findViewById(R.id.shadow_view);
    }

    private void bindListeners() {
        finishButton.setOnClickListener(this);
        // The single-line menu acts on the line being drawn or the one picked by its choose index,
        // and each change goes to the edit view first.
        singleMenu.setMenuChange(new KLSingleMenuView.MenuChangeListener() {
            @Override
            public void onColorChanged(int color) {
                chartEditView.setColor(color);
            }

            @Override
            public void onLineChanged(int type, float value) {
                chartEditView.updateOffset(type, value);
            }

            @Override
            public void onFontChanged(int index, float range) {
                chartEditView.updateRange(index, range);
            }

            @Override
            public void onDelete() {    //删除
                chartEditView.refreshAll();
                singleMenu.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(singleMenu, GONE);
                tipView.dismiss();
                optionViews.clearChecked();
                // The choose index is read after the menu is hidden; only an index inside the list
                // removes a line, and only then is the chart refreshed and the shorter list saved.
                int index = singleMenu.getChooseIndex();
                chartEditView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(chartEditView, GONE);
                if (index >= 0 && index < lineDataList.size()) {
                    lineDataList.remove(index);
                    candleChart.setKlineData(lineDataList);
                    candleChart.invalidate();
                    lineStore.saveKlineDrawData(stockCode, marketCode, lineDataList);
                }
                // Recomputed after the removal, so deleting the one hidden line while others stay
                // shown switches the bar to 102.
                optionViews.setDisStatus(getGlobalShowStatus());
            }

            @Override
            public void onSettingClick() {  //黄金分割设置
                // With a chosen line its stored golden values are converted for the menu; -1 means
                // none chosen and the menu gets null.
                if (singleMenu.getChooseIndex() != -1) {
                    singleMenu.setGoldenValues(lineDataBuilder.toGoldenValues(lineDataList.get(singleMenu.getChooseIndex()).goldenValue));
                } else {
                    singleMenu.setGoldenValues(null);
                }
            }

            @Override
            public void onDisplayChanged(int disPlay) {    //显示状态设置
                chartEditView.setDispalyStatus(disPlay);
                // A chosen line takes the new status at once; with none chosen, 0 forces the bar
                // to 0 and any other value uses the status computed from the list.
                if (singleMenu.getChooseIndex() != -1) {
                    lineDataList.get(singleMenu.getChooseIndex()).showStatus = disPlay;
                    optionViews.setDisStatus(getGlobalShowStatus());
                } else {
                    if (disPlay == 0) {
                        optionViews.setDisStatus(disPlay);
                    } else {
                        optionViews.setDisStatus(getGlobalShowStatus());
                    }
                }
            }

            @Override
            public void onFinishClick() {
                setPosFinish(true);
                tipView.show("已完成", "", true);
            }

            @Override
            public void onGoldenValuesChanged(List<KLGoldenValue> values) {
                chartEditView.setGoldenValue(values);
            }
        });

        optionViews.setLineTypeChange(new DLOptionViews.LineTypeListener() {
            @Override
            public void onLineTypeSelected(int pos) {
                // Picking a type shows the edit view and menu and reopens positioning before the
                // type is selected, so the new line starts unfinished.
                singleMenu.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(singleMenu, VISIBLE);
                chartEditView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(chartEditView, VISIBLE);
                setPosFinish(false);
                chartEditView.selectItem(pos);
                singleMenu.setStyle(pos);

                String name = "已选" + optionViews.getOptionName(pos);
                // Tip text: pos 10 gets no description, pos 4 a text for any number of anchors,
                // and any other pos the anchor count from getOptionType, e.g. 2 gives a 0/2
                // counter.
                String desc;
                if (pos == 10) {
                    desc = "";
                } else if (pos == 4) {
                    desc = "可点击多个锚点，进行绘制";
                } else {
                    desc = "点击" + optionViews.getOptionType(pos) + "个锚点，完成画线（0/" + optionViews.getOptionType(pos) + ")";
                }
                tipView.show(name, desc, false);
            }

            @Override
            public void onDisplayToggled(int displayMode) {
                // Clear empties the list in place, saves null for this stock and market code, and
                // redraws.
                if (displayMode == 100) {    //清除
                    lineDataList.clear();
                    tipView.dismiss();
                    optionViews.clearChecked();
                    lineStore.saveKlineDrawData(stockCode, marketCode, null);
                    chartEditView.refreshAll();
                    candleChart.invalidate();
                } else if (displayMode == 101) { //显示
                    // Show and hide set each non-null line's showStatus to 1 or 0 and give the
                    // edit view the same value; show also ends positioning, hide also resets the
                    // menu.
                    for (KDrawLineData data : lineDataList) {
                        if (data != null) {
                            data.showStatus = 1;
                        }
                    }
                    chartEditView.setDispalyStatus(1);
                    setPosFinish(true);
                    candleChart.invalidate();
                } else if (displayMode == 102) {  //隐藏
                    for (KDrawLineData data : lineDataList) {
                        if (data != null) {
                            data.showStatus = 0;
                        }
                    }
                    chartEditView.setDispalyStatus(0);
                    singleMenu.setDisStatus(0);
                    candleChart.invalidate();
                }
            }
        });

        chartEditView.setDrawListener(new KLChartEditView.EditListener() {
            @Override
            public void onModuleChanged(KLChartBaseModule module, boolean isPositionFinish, boolean isUndo) {
                // Undo closes the editor: the option bar is unchecked and the edit view and menu
                // are hidden.
                if (isUndo) {
                    optionViews.clearChecked();
                    chartEditView.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(chartEditView, GONE);
                    singleMenu.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(singleMenu, GONE);
                }
                singleMenu.restoreStyle();
                tipView.dismiss();

                if (module != null) {
                    // Converted against the K data and the chart, so setKData and init must have
                    // run; the result is stored only once positioning is finished, appended for a
                    // new line or written over sourcePos for an edited one.
                    KDrawLineData data = lineDataBuilder.toLineData(module, kDataList, candleChart);
                    if (isPositionFinish) {
                        if (module.isAddData) {
                            lineDataList.add(data);
                        } else {
                            lineDataList.set(module.sourcePos, data);
                        }
                    }
                }
                // Every module change, finished or not, resets the menu, drops the choice to -1,
                // redraws the chart from the list and saves it.
                singleMenu.setDisStatus(0);
                chartEditView.refreshAll();
                singleMenu.setChooseIndex(-1);
                candleChart.setKlineData(lineDataList);
                candleChart.invalidate();
                lineStore.saveKlineDrawData(stockCode, marketCode, lineDataList);
            }

            @Override
            public void onLabelChanged(int selectCount, String name, int itemCount) {
                // Each placed anchor sets the bar to 101.
                optionViews.setDisStatus(101);

                // selectCount arrives zero-based; after the increment, itemCount 3 with
                // selectCount 2 gives 3 of 3, which shows the finished tip and unchecks the option
                // bar.
                selectCount += 1;
                String desc;
                if (selectCount == itemCount) {
                    desc = "已完成";
                    tipView.show(desc, "", true);
                } else {
                    name = "已选" + name;

                    // An itemCount of -1 has no target, so only the clicks so far are shown, and a
                    // hint to finish is added from the second anchor on.
                    if (itemCount == -1) {
                        if (selectCount == 1) {
                            desc = "已点击" + selectCount + "个锚点";
                        } else {
                            desc = "已点击" + selectCount + "个锚点，如结束绘制请点击完成";
                        }
                    } else {
                        desc = "点击" + itemCount + "个锚点，完成画线（" + selectCount + "/" + itemCount + ")";
                    }

                    tipView.show(name, desc, false);
                }
                if (selectCount == itemCount) {
                    optionViews.clearChecked();
                }
            }

            @Override
            public void onDrag(MotionEvent event) {
                // x is snapped to the screen x of the candle index under the finger; y is used as
                // is.
                int x = (int) snapX(event.getX());
                int y = (int) event.getY();

                // Moves under touchSlop on both axes are ignored, so small jitter does not rebuild
                // the bitmap.
                if (Math.abs(x - lastX) < touchSlop && Math.abs(y - lastY) < touchSlop) {
                    return;
                }
                lastY = y;
                lastX = x;

                // Clamping tests the raw event position; within 5dp of the far edges the point is
                // pinned to the edit view's width or height.
                if (event.getX() < 0) {
                    x = 0;
                }

                if (event.getY() < 0) {
                    y = 0;
                }

                if (event.getX() + ChartUtils.convertDpToPixel(5f) > chartEditView.getWidth()) {
                    x = chartEditView.getWidth();
                }

                if (event.getY() + ChartUtils.convertDpToPixel(5f) > chartEditView.getHeight()) {
                    y = chartEditView.getHeight();
                }

                // The magnifier is cut from drawRootView's drawing cache, so setRootView must have
                // run before any drag.
                drawRootView.buildDrawingCache();

                // The previous frame's bitmap is recycled before a new one replaces it.
                if (magnifierBitmap != null) {
                    magnifierBitmap.recycle();
                }
                // The square is centred on the point and pushed back inside the cache; e.g. with a
                // 120px square, x 30, y 10 and an edit view top of 200, left -30 becomes 0 and top
                // is 150.
                float left = x - bigViewSize / 2;
                float top = chartEditView.getTop() + y - bigViewSize / 2;

                if (left + bigViewSize > drawRootView.getDrawingCache().getWidth()) {
                    left = drawRootView.getDrawingCache().getWidth() - bigViewSize;
                }
                if (top + bigViewSize > drawRootView.getDrawingCache().getHeight()) {
                    top = drawRootView.getDrawingCache().getHeight() - bigViewSize;
                }
                if (left < 0) {
                    left = 0;
                }
                if (top < 0) {
                    top = 0;
                }
                magnifierBitmap = Bitmap.createBitmap(drawRootView.getDrawingCache(), (int) left, (int) top
                        , (int) bigViewSize, (int) bigViewSize);
                magnifierBitmap = makeMagnifier(magnifierBitmap, x, y);

                bigImageView.setImageBitmap(magnifierBitmap);
                // Made visible on the first drag frame only; onTouchCancel hides it again.
                if (bigViewLayout.getVisibility() == GONE) {
                    bigViewLayout.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(bigViewLayout, VISIBLE);
                    bigViewShadow.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(bigViewShadow, VISIBLE);
                }

                // A touch in the left half anchors the magnifier to the edit view's right edge and
                // the other way round, keeping it on the far side from the touch.
                if (event.getX() < chartEditView.getWidth() / 2) {
                    ((LayoutParams) bigViewLayout.getLayoutParams()).rightToRight = chartEditView.getId();
                    ((LayoutParams) bigViewLayout.getLayoutParams()).leftToLeft = LayoutParams.UNSET;
                } else {
                    ((LayoutParams) bigViewLayout.getLayoutParams()).rightToRight = LayoutParams.UNSET;
                    ((LayoutParams) bigViewLayout.getLayoutParams()).leftToLeft = chartEditView.getId();
                }
                // Setting the same params again requests a layout, so the changed constraints take
                // effect.
                bigViewLayout.setLayoutParams(bigViewLayout.getLayoutParams());
            }

            @Override
            public void onTouchCancel(MotionEvent event) {
                bigViewLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(bigViewLayout, GONE);
                bigViewShadow.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(bigViewShadow, GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The finish button ends positioning before the listener is told.
        if (view.getId() == R.id.kl_btn_finish) {
            setPosFinish(true);
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    }

    /**
     * 设置划线位置
     *
     * @param height 父容器高度
     */
    private void setSingleMenuPosition(int height) {
        LayoutParams params = (LayoutParams) singleMenu.getLayoutParams();

        // Bottom margin is the lower 27% of the height less 10dp; e.g. a 1000px height with 10dp
        // at 30px gives 270 - 30 = 240.
        float result = height - 0.73f * height - ChartUtils.convertDpToPixel(10f);
        params.bottomMargin = (int) result;
        singleMenu.setLayoutParams(params);
    }

    private void setKlRightOptionHeight(int height) {
        optionViews.getLayoutParams().width = (int) ChartUtils.convertDpToPixel(10f);
        optionViews.setLayoutParams(optionViews.getLayoutParams());
    }

    public void setGlobalShow(int type) {
        optionViews.setDisStatus(type);
    }

    /**
     * K线的宽度跟着调整
     */
    private void setKCandleSize(boolean isSetWidth) {
        if (isSetWidth) {
            kCandleView.getLayoutParams().width = (int) (chartWidth - ChartUtils.convertDpToPixel(19f));
        } else {
            // When hidden the candle view goes back to MATCH_PARENT; setLayoutParams makes either
            // width take effect.
            kCandleView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        }
        kCandleView.setLayoutParams(kCandleView.getLayoutParams());
    }

    /**
     * 没有线或有一条线处于隐藏状态时返回101，否则返回102
     */
    private int getGlobalShowStatus() {
        // Null entries are skipped, and the scan stops at the first hidden line.
        boolean isShowHideIcon = true;

        if (lineDataList != null && lineDataList.size() > 0) {
            isShowHideIcon = false;
            for (KDrawLineData data : lineDataList) {
                if (data != null && data.showStatus == 0) {
                    isShowHideIcon = true;
                    break;
                }
            }
        }
        return isShowHideIcon ? 101 : 102;
    }

    /**
     * Maps a screen x back through the transformer's inverse with the same mode that indexToX uses
     * forward, then truncates to a candle index.
     */
    protected int xToIndex(float x) {
        float[] pts = new float[]{x, 0};
        transformer.inversePointsForMode(pts, 401);
        return (int) pts[0];
    }

    protected float indexToX(int index) {
        float[] pts = new float[]{index, 0};
        transformer.mapPointsForMode(pts, 401);
        return pts[0];
    }

    /**
     * Rounds a screen x to the x of its own index so a drag point lands on a candle; truncation
     * sends a positive x between two candles to the lower index.
     */
    protected float snapX(float x) {
        return indexToX(xToIndex(x));
    }

    /**
     * 放大镜
     */
    private Bitmap makeMagnifier(Bitmap src, int x, int y) {
        // The crop is a bigViewSize square centred on (x, y) and clamped to src; e.g. with a 120px
        // src, x 30 gives startX -30, clamped to 0.
        int radius = (int) bigViewSize;
        int width = radius;
        int height = radius;
        int startX = x - radius / 2;
        int startY = y - radius / 2;
        if (startX < 0) {
            startX = 0;
        }
        if (startY < 0) {
            startY = 0;
        }
        if (startX + radius > src.getWidth()) {
            startX = src.getWidth() - radius;
        }
        if (startY + radius > src.getHeight()) {
            startY = src.getHeight() - radius;
        }

        Bitmap out = Bitmap.createBitmap(src, startX, startY, width, height);
        return out;
    }

    public void setVisibleStatus(int status) {
        // VISIBLE maps to status 1 and narrows the candle view; INVISIBLE and GONE map to 0 and
        // restore it.
        if (status == View.VISIBLE) {
            this.status = 1;
            setKCandleSize(true);
        } else {
            this.status = 0;
            setKCandleSize(false);
        }

        // The candle view is resized before the visibility change, so init and setChartWidth must
        // have run before this call.
        setVisibility(status);
        VdsAgent.onSetViewVisibility(this, status);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled and dropped on detach so its pixels are freed and a later drag does not recycle
        // it a second time.
        if (magnifierBitmap != null) {
            magnifierBitmap.recycle();
            magnifierBitmap = null;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setRootView(RelativeLayout root) {
        // The root is both the source of the magnifier's drawing cache and the parent of the tip,
        // so every listener that shows a tip or builds a magnifier needs this first.
        drawRootView = root;
        tipView = new LineToast(context, root);
    }

    /**
     * The chart is redrawn after each edit, clear, show or hide, and the candle view is resized by
     * setVisibleStatus, so both must be set before them.
     */
    public void init(CandleStickChart chart, View candleView) {
        this.candleChart = chart;
        this.kCandleView = candleView;
    }

    /**
     * The candle view is narrowed to this width less 19dp while the view is shown.
     */
    public void setChartWidth(float chartWidth) {
        this.chartWidth = chartWidth;
    }

    /**
     * The lines are saved under this stock and market code. The given list is kept and changed in
     * place; null gives an empty one.
     */
    public void loadData(String stockCode, String marketCode, List<KDrawLineData> data) {
        this.stockCode = stockCode;
        this.marketCode = marketCode;
        this.lineDataList = data != null ? data : new ArrayList<>();
    }

    public void setKData(ArrayList<ChartDataSet> data) {
        // A copy is kept, so later changes to the caller's list are not seen here.
        this.kDataList = new ArrayList<>(data);
    }

    public void setMatrixs(List<Matrix> matrixs) {
        chartEditView.setMatrix(matrixs);
    }

    public void setTransFormer(MatrixTransformer transFormer) {
        this.transformer = transFormer;
        // Shared with the edit view and used by snapX for the index and x mapping.
        chartEditView.setTransformer(transformer);
    }

    public void setDigit(int digit) {
        chartEditView.setDigit(digit);
    }

    public void setPosFinish(boolean isPositionFinish) {
        chartEditView.setPosFinish(isPositionFinish);
    }

    public void setFinishListen(FinishListener finishListen) {
        this.finishListener = finishListen;
    }

    public interface FinishListener {
        void onFinish();
    }
}
