/*
 * Stacks the sliding indicator background under the label strip, both filling this layout, and
 * turns a press into a tab selection. On ACTION_DOWN the strip picks the tab under the finger and
 * fires its callbacks, and then the indicator slides to that tab. A newly chosen tab is reported
 * as a period through ChartPeriodUtils.labelToPeriod. Reselecting the first or second tab opens a
 * LabelPopup with minute or hour choices. A label picked there is reported the same way and
 * written into that tab, so getCurType reads it afterwards.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;

public class AnalyseTabView extends RelativeLayout {

    private Context context;

    private AnalyseTabItemBg itemBg;
    private AnalyseTimeTabView timeTab;

    private LabelPopup popup;
    /**
     * Choices offered by the popup for the first tab; hourLabels below serves the second tab.
     */
    private String[] minuteLabels = {"1分钟", "5分钟", "15分钟", "30分钟"};

    private String[] hourLabels = {"1小时", "2小时", "4小时"};


    public AnalyseTabView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    public AnalyseTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnalyseTabView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        addViews();
        bindTimeTabListener();
        initPopup();
    }


    private void addViews() {
        // Added first, so it is drawn beneath the label strip; both children share one
        // MATCH_PARENT params object.
        itemBg = new AnalyseTabItemBg(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        itemBg.setLayoutParams(params);
        addView(itemBg);

        timeTab = new AnalyseTimeTabView(context);
        timeTab.setLayoutParams(params);
        addView(timeTab);
    }

    private void bindTimeTabListener() {
        // Item 0 has no width yet, but the indicator reads the width when it draws, so it appears
        // once the strip is laid out.
        itemBg.setInitItem(timeTab.getItem(0));
        timeTab.setOnItemClickListener(new AnalyseTimeTabView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AnalyseTimeTabView.TabItem tabItem) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(ChartPeriodUtils.labelToPeriod(tabItem.text));
                }
            }

            @Override
            public void onItemReselect(int position, AnalyseTimeTabView.TabItem tabItem) {
                // Only the first two tabs have popups; they are the fixed-width tabs drawn with a
                // triangle.
                if (position == 0) {
                    // The index set here is read back with getSelectedIndex in the label callback
                    // to choose which tab gets the picked label.
                    popup.setSelectedIndex(0);
                    popup.show(AnalyseTabView.this, minuteLabels, 0 - AppUtils.dpToPx(context, 16), ChartPeriodUtils.labelToPeriod(tabItem.text));
                } else if (position == 1) {
                    popup.setSelectedIndex(1);
                    // Places the hour popup relative to the second tab: its width minus 7 dp from
                    // this view's left edge.
                    popup.show(AnalyseTabView.this, hourLabels, -AppUtils.dpToPx(context, 7) + (int) tabItem.width, ChartPeriodUtils.labelToPeriod(tabItem.text));
                }
            }
        });
    }

    private void initPopup() {
        popup = new LabelPopup(context);
        popup.setOnLabelClickListener(new LabelPopup.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label) {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelect(ChartPeriodUtils.labelToPeriod(label));
                }
                // Reported first, then shown: the tab's text changes to the picked label, and
                // later period lookups use it.
                timeTab.setItemText(popup.getSelectedIndex(), label);
            }
        });
    }

    public interface OnTabSelectListener {
        /**
         * Called with the period of the selected tab label.
         */
        void onSelect(int period);
    }

    private OnTabSelectListener onTabSelectListener;


    public void setOnItemClick(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * 获取当前点击的是哪个时间维度
     */
    public int getCurType() {
        // Kept up to date by selectAt on every press.
        int currentSelect = timeTab.selectedIndex;
        return ChartPeriodUtils.labelToPeriod(timeTab.getItem(currentSelect).text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Selection happens on the press itself, so callbacks and the indicator slide both fire
        // before any move or release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // selectAt invokes the click or reselect callback synchronously, before the indicator
            // starts moving.
            int pos = timeTab.selectAt(event.getX());
            AnalyseTimeTabView.TabItem targetItem = timeTab.getItem(pos);

            itemBg.moveToItem(targetItem);
            timeTab.invalidate();
        }
        return super.onTouchEvent(event);
    }
}
