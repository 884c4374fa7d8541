/*
 * Shows a two-row pop-up menu that switches the calendar type. A click on a row stores 0 or 1 in
 * CalendarPreference, passes the same value to an optional OnSelectListener, then closes the
 * popup. The constructor builds the content view at once, so setOnSelectListener can be called any
 * time before a row is clicked.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.calendar.CalendarPreference;
import com.veltarel.calendar.R;

public class SwitchMenuPopup extends PopupWindow implements View.OnClickListener {

    private final Context context;
    /**
     * May stay null; clicks still save the type and dismiss, and only the callback is skipped.
     */
    private OnSelectListener listener;

    public SwitchMenuPopup(final Context context) {
        super(context);

        this.context = context;


        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_popup_switch_menu_layout,null);
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // An empty background drawable, together with the outside-touchable and focusable
        // settings, lets a tap outside the menu dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        View llCalendarMenu = view.findViewById(R.id.ll_calendar_menu);
        // The shadow background is applied only when SkinManager.getInstance().isNightMode() returns false.
        if(!SkinManager.getInstance().isNightMode()){
            llCalendarMenu.setBackgroundResource(R.drawable.popup_bg_menu_content_shadow);
        }

        View llFinanceCalendar = view.findViewById(R.id.ll_finance_calendar);
        llFinanceCalendar.setOnClickListener(this);
        View llFutureCalendar = view.findViewById(R.id.ll_future_calendar);
        llFutureCalendar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_finance_calendar) {
            // Rows map to fixed types: finance is 0 and future is 1. The preference is written
            // before the listener runs, so a listener that reads CalendarPreference sees the new
            // type.
            CalendarPreference.getInstance().setCalendarType(0);
            if (listener != null) {
                listener.onSelected(0);
            }
        } else if (id == R.id.ll_future_calendar) {
            CalendarPreference.getInstance().setCalendarType(1);
            if (listener != null) {
                listener.onSelected(1);
            }

        }
        // Runs for every click routed here, so the popup closes even when the id matched neither
        // row.
        dismiss();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelected(int type);
    }

}
