/*
 * Shows a full-screen popup at the bottom of the screen with a calendar for choosing a date range,
 * and reports the choice through OnCloseListener. The constructor stores the given dates in the
 * shared DateSelector singleton, then builds the views, wires the listeners and configures the
 * calendar. Selection callbacks from CalendarView rewrite the summary text, and confirm() reads
 * the final dates back from DateSelector. Closing goes through dismiss(); the dismissing flag
 * stops the back key and outside taps from closing it more than once.
 */
package org.veltarel.finance.widget.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Date;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.DensityUtils;

/**
 *
 * 公共模块-查询日期范围选择的弹出框
 *
 */

public class CalendarPopupWindow implements View.OnClickListener{
    private Context context;

    private View rootView;
    private CalendarView calendarView;
    private TextView dateText;
    private View outsideView;

    private ImageView closeButton;
    private TextView confirmButton;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;
    /**
     * Set to true by the constructor before createPopup(), so findViews, setupCalendar and the
     * callbacks all see range mode.
     */
    private boolean rangeMode;

    // 防止重复关闭PopupWindow
    private boolean dismissing = false;

    /**
     * Reused for every summary text, so an update creates no new builder.
     */
    private StringBuilder builder = new StringBuilder();

    private OnCloseListener closeListener;

    /**
     * 范围选择器
     * @param context
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param listener
     */
    public CalendarPopupWindow(Context context, Date startDate, Date endDate, OnCloseListener listener) {
        this.context = context;
        // Seeds the singleton before createPopup(), because setupCalendar reads the start date
        // from it to choose the first month title.
        DateSelector.getInstance().setStartDate(startDate);
        DateSelector.getInstance().setEndDate(endDate);
        this.closeListener = listener;
        rangeMode = true;
        createPopup();
        // Runs after the views exist; nothing is shown if startDate is null.
        updateRangeText(startDate, endDate);
    }

    private void createPopup() {
        rootView = LayoutInflater.from(context).inflate(R.layout.calendar_popup_window, null);

        // The root view must take focus for its key listener to receive the back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        // Order matters: bindListeners and setupCalendar use the views that findViews looks up.
        findViews();
        bindListeners();

        setupCalendar();

        // PopupWindow.setFocusable: PopupWindow获取焦点
        popupWindow = new PopupWindow(rootView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);// 设置弹出框样式
        popupWindow.setOutsideTouchable(true);// 允许触摸外边

    }

    /**
     * 设置日历默认日期
     */
    private void setupCalendar(){
        Date date = null;
        if (rangeMode) {
            date = DateSelector.getInstance().getStartDate();
        }else {
            date = DateSelector.getInstance().getSingleDate();
        }
        // With no stored date, the title falls back to the current month.
        if (date == null) {
            date = today();
        }

        CalendarConfig config = CalendarConfig.create()
                .setShowBottom(true)
                .setTitle(DateUtils.formatDate(date, "yyyy/MM"))
                .setMode(rangeMode ? 1 : 0)
                .setHighlightToday(SkinManager.getInstance().isNightMode());
        calendarView.setCalendarConfig(config);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners(){
        calendarView.setOnCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // In range mode a single tap shows only the start date until a second tap
                // completes the range. In single mode a tap confirms at once.
                if (rangeMode) {
                    updateRangeText(date, null);
                }else {
                    confirm();
                }
            }

            @Override
            public void onRangeSelected(Date startDate, Date endDate) {
                if (rangeMode) {
                    updateRangeText(startDate, endDate);
                }
            }

            @Override
            public boolean onMonthChanged(int year, int month) {
                return false;
            }
        });

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //确保只发送一次
                if(keyCode == KeyEvent.KEYCODE_BACK && !dismissing){
                    // The flag stays true afterwards, so later back presses return false and go to
                    // default handling.
                    dismissing = true;
                    if (popupWindow != null) {
                        dismiss();
                    }
                    return true;
                }

                return false;
            }
        });

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        // Clicks on the popup body reach onClick but match no branch, so they are consumed and do
        // nothing.
        popupLayout.setOnClickListener(this);
    }

    /**
     * 更新日历顶部日期text
     * @param startDate
     * @param endDate
     */
    private void updateRangeText(Date startDate, Date endDate){
        // A null start leaves the previous text unchanged.
        if (startDate == null) {
            return;
        }

        clearBuilder();

        builder.append("开始:").append(DateUtils.formatDate(startDate, "yyyy/MM/dd"));
        if (endDate != null) {
            // The day count comes from DateUtils.daysBetween; the end part is left out while only
            // a start is chosen.
            builder.append(" ~ ").append("结束:").append(DateUtils.formatDate(endDate, "yyyy/MM/dd"))
                    .append(" (共").append(DateUtils.daysBetween(startDate, endDate)).append("天)");
        }
        dateText.setText(builder.toString());
    }

    private void clearBuilder(){
        if(builder.length() > 0){
            builder.delete(0, builder.length());
        }
    }

    /**
     * Checks the dates stored in DateSelector, not the displayed text, and shows a toast naming
     * the missing date. On success it only notifies the listener, which receives this window and
     * can dismiss it; confirm() does not close the popup itself.
     */
    private void confirm(){
        if (rangeMode) {
            if (DateSelector.getInstance().getStartDate() == null) {
                DensityUtils.showToast(context, "请选择开始日期");
                return;
            }
            if (DateSelector.getInstance().getEndDate() == null) {
                DensityUtils.showToast(context, "请选择结束日期");
                return;
            }
            if (closeListener != null) {
                closeListener.onClose(this, DateSelector.getInstance().getStartDate(), DateSelector.getInstance().getEndDate());
            }
        }else {
            if (DateSelector.getInstance().getSingleDate() == null) {
                DensityUtils.showToast(context, "请选择日期");
                return;
            }
            if (closeListener != null) {
                closeListener.onClose(this, DateSelector.getInstance().getSingleDate(), null);
            }
        }
    }

    private void findViews() {
        calendarView = (CalendarView) rootView.findViewById(R.id.calendarView);

        dateText = (TextView) rootView.findViewById(R.id.tv_data);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        outsideView = rootView.findViewById(R.id.touch_outside);
        popupLayout = (LinearLayout) rootView.findViewById(R.id.ll_pop);

        View lineView = rootView.findViewById(R.id.view_line);

        // Single-date mode hides the summary text, the confirm button and the divider, since a tap
        // there confirms directly.
        if (!rangeMode) {
            dateText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dateText, View.GONE);
            confirmButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(confirmButton, View.GONE);
            lineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineView, View.GONE);
        }
    }

    /**
     * Removes the confirm and close listeners, then resets the calendar view and closes the popup;
     * the outside and body listeners stay attached.
     */
    public void dismiss() {
        if(popupWindow != null){
            confirmButton.setOnClickListener(null);
            closeButton.setOnClickListener(null);

            calendarView.reset();

            popupWindow.dismiss();
        }
    }

    public void show() {
        // After dismiss() the confirm and close buttons have no listeners, so a shown-again window
        // would not respond to them.
        calendarView.refresh();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);// 设置弹出框弹出位置
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 传递关闭事件
     */
    public interface OnCloseListener {
        /**
         * In range mode both dates are set; in single-date mode the date arrives as startDate and
         * endDate is null.
         */
        public void onClose(CalendarPopupWindow window, Date startDate, Date endDate);
    }

    private Date today(){
        return new Date();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {// 确认
            confirm();
        } else if (id == R.id.iv_close) {// 关闭
            // The close button dismisses without checking or setting dismissing.
            dismiss();
        } else if (id == R.id.touch_outside) {// 点击外部区域关闭
            // Same one-time guard as the back key, shared through dismissing.
            if (!dismissing) {
                dismissing = true;
                if (popupWindow != null) {
                    dismiss();
                }
            }
        }
    }
}
