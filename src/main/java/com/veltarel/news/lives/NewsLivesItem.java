/*
 * Binds one live-news row: a date badge or a dot on a timeline, the time, and a title whose weight
 * and colours follow the event's colour tag. The presenter decides which rows start a new day, and
 * this binder only shows or hides the badge from that flag. One instance serves every news row, so
 * each row's look comes from the CalendarEvent passed to bind. The click listeners are attached
 * again on every bind.
 */
package com.veltarel.news.lives;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltarel.news.R;
import com.veltarel.news.model.CalendarEvent;

import java.util.Date;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

/**
 * 资讯-快讯
 */

public class NewsLivesItem implements ItemBinder<CalendarEvent> {

    private Context context;
    /**
     * Current day of month, set by initDate.
     */
    private int day;
    private int paddingTop;
    private boolean dateMode;

    public NewsLivesItem(Context context, boolean dateMode) {
        this.context = context;
        this.dateMode = dateMode;
        initDate();
    }

    @Override
    public int getViewType() {
        return R.layout.news_item_list_lives;
    }

    /**
     * Stores the day of month (1 to 31) of the current local time from java.util.Date. It runs in
     * the constructor and again whenever the fragment's adapter replaces its data.
     */
    public void initDate() {
        Date date = new Date();
        day = date.getDate();
    }

    @Override
    public void bind(Object h, final CalendarEvent data, final int position) {

        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) h;
        final View viewGap = item.getView(R.id.view_gap);
        final View viewTopLine = item.getView(R.id.view_top_line);
        // Adapter positions 0 and 1 show the spacer gap and no connecting top line. Every later
        // row draws the line up to the row above.
        if (position <= 1) {
            viewGap.setVisibility(View.VISIBLE);
            viewTopLine.setVisibility(View.GONE);
        } else {
            viewGap.setVisibility(View.GONE);
            viewTopLine.setVisibility(View.VISIBLE);
        }

        View baseView = item.getView(R.id.cl_base);
        // All four paddings are set on each bind, so a recycled view never keeps padding from an
        // earlier row.
        baseView.setPadding(0, paddingTop, 0, 0);

        data.getDate();
        // Rows flagged as a new day show a month-and-day badge; for example, month 3 and date 5
        // appear as 3月 and 5. Other rows show a plain dot.
        if (data.isNewDay()) {
            item.setVisibility(R.id.view_circle, View.GONE);
            item.setVisibility(R.id.rl_calendar, View.VISIBLE);
            item.setText(R.id.tv_month, data.getMonth() + "月");
            item.setText(R.id.tv_day, "" + data.getDate());
        } else {
            item.setVisibility(R.id.rl_calendar, View.GONE);
            item.setVisibility(R.id.view_circle, View.VISIBLE);
        }

        // The time text is the HH:mm:ss string that the presenter formatted.
        item.setText(R.id.text_create_time, data.getFormatDate1());
        item.setVisibility(R.id.tv_live_title, View.VISIBLE);
        item.setText(R.id.tv_live_title, data.getNodeTitle());
        TextView tvLiveTitle = (TextView) item.getView(R.id.tv_live_title);
        // The colour tag picks the style. Red or blue makes the title bold and tints the title,
        // the time and the dot. Any other tag uses normal weight, the skin manager's main text
        // colour for the title and a fixed colour for the time. Each branch sets every one of
        // these attributes, so a recycled row drops the previous row's style.
        if (data.getColor().equals("红色")) {
            tvLiveTitle.setTypeface(null, Typeface.BOLD);
            item.setTextColor(R.id.tv_live_title, ContextCompat.getColor(context, R.color.quote_red_color));
            item.setTextColor(R.id.text_create_time, ContextCompat.getColor(context, R.color.quote_red_color));
            item.setBackgroundResource(R.id.view_circle, R.drawable.news_item_circle_red);
        } else if (data.getColor().equals("蓝色")) {
            tvLiveTitle.setTypeface(null, Typeface.BOLD);
            item.setTextColor(R.id.tv_live_title, ContextCompat.getColor(context, R.color.news_special_color));
            item.setTextColor(R.id.text_create_time, ContextCompat.getColor(context, R.color.news_special_color));
            item.setBackgroundResource(R.id.view_circle, R.drawable.news_item_circle_blue);
        } else {
            tvLiveTitle.setTypeface(null, Typeface.NORMAL);
            item.setTextColor(R.id.tv_live_title, cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text));
            item.setTextColor(R.id.text_create_time, ContextCompat.getColor(context, R.color.sk_many_text));
            item.setBackgroundResource(R.id.view_circle, R.drawable.news_item_circle_normal);
        }

        // Listeners are replaced on every bind so they capture this row's event. Returning false
        // leaves the long press unconsumed, so Android can still deliver the click when the finger
        // lifts.
        item.getView(R.id.cl_base).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(data);
                }
                return false;
            }
        });
        item.getView(R.id.cl_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(data);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view) {

    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CalendarEvent calendarEvent);
    }

    private OnItemLongClickListener longClickListener;

    public interface OnItemLongClickListener {
        void onItemLongClick(CalendarEvent calendarEvent);
    }

    @Override
    public void onRecycle() {

    }
}
