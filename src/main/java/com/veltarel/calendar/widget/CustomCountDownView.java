/*
 * Shows a remaining duration as separate day, hour, minute and second text views. Every
 * constructor inflates the layout and binds the views first; callers then push a millisecond count
 * through setRemainTimeInMillis, which splits it into units, pads them and picks the background
 * and day visibility.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.calendar.R;

public class CustomCountDownView extends LinearLayout{
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    private TextView dayCountView;
    private TextView dayLabelView;
    /**
     * Inflates with this view as the parent so the children attach to this LinearLayout; every
     * constructor runs it, so the view fields are set before setRemainTimeInMillis can use them.
     */
    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.view_custom_countdown, this);
        dayCountView = view.findViewById(R.id.tv_day);
        dayLabelView = view.findViewById(R.id.tv_tian);
        hourView = view.findViewById(R.id.tv_hour);
        minuteView = view.findViewById(R.id.tv_minute);
        secondView = view.findViewById(R.id.tv_second);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public CustomCountDownView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * A zero or negative count returns at once and leaves the previous text on screen. Example:
     * 90061000 gives day 1, hour 25 − 24 = 1, minute 1501 − 1440 − 60 = 1, second 90061 − 86400 −
     * 3600 − 60 = 1, shown as "01" in every field.
     */
    public void setRemainTimeInMillis(int t) {
        if (t <= 0){
            return;
        }

        // Each unit is the total count in that unit minus the larger units already taken, so hour
        // stays in 0..23 and minute and second in 0..59.
        int day = t / (60 * 60 * 24 * 1000);
        int hour = (t / (60 * 60 * 1000) - day * 24);
        int min = ((t / (60 * 1000)) - day * 24 * 60 - hour * 60);
        int sec = (t / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hour);
        String minStr = String.valueOf(min);
        String secStr = String.valueOf(sec);


        // With no whole day left, the day views are hidden and the other background is used; the
        // day text is still set to "0", just not shown.
        if(day <= 0){//倒计时不显示天数
            setBackgroundResource(R.drawable.calendar_card_count_down_bg);
            dayLabelView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(dayLabelView, GONE);
            dayCountView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(dayCountView, GONE);
        }else if (day < 10)  {//倒计时显示一位天数补0
            setBackgroundResource(R.drawable.calendar_card_count_down_day_bg);
            dayStr = "0" + dayStr;
            dayLabelView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayLabelView, VISIBLE);
            dayCountView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayCountView, VISIBLE);
        }else {
            setBackgroundResource(R.drawable.calendar_card_count_down_day_bg);
            dayLabelView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayLabelView, VISIBLE);
            dayCountView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayCountView, VISIBLE);
        }

        // Hours, minutes and seconds are always padded to two digits, so 7 becomes "07".
        if(hour < 10){
            hourStr = "0" + hourStr;
        }

        if(min < 10){
            minStr = "0" + minStr;
        }

        if(sec < 10){
            secStr = "0" + secStr;
        }

        dayCountView.setText(dayStr);
        hourView.setText(hourStr);
        minuteView.setText(minStr);
        secondView.setText(secStr);
    }

}
