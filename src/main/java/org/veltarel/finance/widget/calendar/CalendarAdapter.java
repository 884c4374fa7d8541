/*
 * Turns CalendarView's flat list of CalendarDay items into text cells, with each item's type
 * choosing the cell style. Binding reads the shared DateSelector and the current CalendarConfig to
 * colour a cell as selected, in range, later than the config's calendar day, or plain. A tap on a
 * dated cell goes back to CalendarView.onDayClicked.
 */
package org.veltarel.finance.widget.calendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnolin.middleware.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * The cells of CalendarView: month titles across the row, days and blank cells one a column.
 */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SELECTED_COLOR = 0xFFE84C3D;
    /**
     * The same colour as SELECTED_COLOR with alpha 0x33 (about 20% opacity), so range days get a
     * light tint of it.
     */
    private static final int RANGE_COLOR = 0x33E84C3D;

    private final CalendarView calendarView;
    private List<CalendarDay> items = new ArrayList<>();
    private CalendarConfig config;

    CalendarAdapter(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /**
     * Keeps the given list itself, not a copy; CalendarView's span lookup reads item types from it
     * through getItemViewType.
     */
    void setItems(List<CalendarDay> items, CalendarConfig config) {
        this.items = items;
        this.config = config;
        notifyDataSetChanged();
    }

    public List<CalendarDay> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // Heights are in dp converted to pixels: at a density of 3.0, title rows get 96 px and day
        // cells 132 px.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * (viewType == CalendarDay.TYPE_TITLE ? 32 : 44))));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (viewType == CalendarDay.TYPE_TITLE) {
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (density * 10), 0, 0, 0);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CalendarDay day = items.get(position);
        TextView textView = (TextView) holder.itemView;
        // The colour is read on every bind, so a skin change shows once the cells are rebound.
        int textColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
        if (day.getType() == CalendarDay.TYPE_TITLE) {
            textView.setText(day.getLabel());
            textView.setTextColor(textColor);
            return;
        }
        textView.setText(day.getDayText());
        Date date = day.getDate();
        DateSelector selector = DateSelector.getInstance();
        // Without a config nothing counts as selected. In range mode only the two ends are marked;
        // in single mode, only the day matching the selector's single date.
        boolean selected = config != null && (config.isRangeMode()
                ? selector.isStartDate(date) || selector.isEndDate(date)
                : DateSelector.isSameDay(selector.getSingleDate(), date));
        boolean later = date != null && config != null && DateSelector.isAfterDay(date, config.getCalendar());
        // A selected cell's colour takes priority over the in-range tint.
        textView.setBackgroundColor(selected ? SELECTED_COLOR : selector.isInRange(date) ? RANGE_COLOR : Color.TRANSPARENT);
        textView.setTextColor(selected ? Color.WHITE : later ? Color.LTGRAY : textColor);
        boolean today = config != null && config.isHighlightToday() && DateSelector.isSameDay(date, new Date());
        textView.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Blank cells have no date and get a null listener, which also clears any listener left on
        // this recycled view by an earlier binding.
        textView.setOnClickListener(date == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.onDayClicked(day);
            }
        });
    }
}
