package org.veltarel.finance.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.HashMap;

/**
 * The months up to today as one scrolling list, seven days a row under each month's title, with a
 * floating month header. A tap picks a day (single mode) or the ends of a range through
 * DateSelector; days after today can't be picked.
 */
public class CalendarView extends RecyclerView {

    private final HashMap<String, Integer> monthPosition = new HashMap<>();
    private final CalendarAdapter adapter = new CalendarAdapter(this);
    private CalendarConfig config;
    private CalendarListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == CalendarDay.TYPE_TITLE ? 7 : 1;
            }
        });
        setLayoutManager(layoutManager);
        addItemDecoration(FloatItemDecoration.create());
        setAdapter(adapter);
    }

    public void setCalendarConfig(CalendarConfig config) {
        this.config = config;
        adapter.setItems(DateSelector.buildMonths(monthPosition, config), config);
        // Opens on the month named by the title ("yyyy/MM").
        Integer position = config.getTitle() == null ? null : monthPosition.get(config.getTitle());
        if (position != null) {
            ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void setOnCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /** Called by the adapter when a day is tapped. */
    void onDayClicked(CalendarDay day) {
        Date date = day.getDate();
        if (date == null || config == null || DateSelector.isAfterDay(date, config.getCalendar())) {
            return;
        }
        DateSelector selector = DateSelector.getInstance();
        if (config.isRangeMode()) {
            selector.select(date);
            if (listener != null) {
                if (selector.hasRange()) {
                    listener.onRangeSelected(selector.getStartDate(), selector.getEndDate());
                } else {
                    listener.onDateSelected(selector.getStartDate());
                }
            }
        } else {
            selector.setSingleDate(date);
            if (listener != null) {
                listener.onDateSelected(date);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Forgets the selection. */
    public void reset() {
        DateSelector.reset();
        adapter.notifyDataSetChanged();
    }

    /** Redraws the days from the current selection. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
