/*
 * Holds, as public fields, the views of a countdown row that CountDownHandler reads and writes on
 * every tick.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 倒计时信息VIewHolder
 */
public class CountDownViewHolder extends DataItem {

    public TextView tvPreDownTime;
    public TextView tvDownTime;
    public TextView tvCountdownPrompt;
    public TextView tvStatusText;

    public TextView tvDayUnit;
    public TextView tvHourUnit;
    public TextView tvMinuteUnit;
    public TextView tvColon;

    /**
     * The handler fills these six views in pairs with days or hours, then hours or minutes, then
     * minutes or seconds, so their names do not always match what they show.
     */
    public TextView tvHourTens;
    public TextView tvHourOnes;
    public TextView tvMinuteTens;
    public TextView tvMinuteOnes;
    public TextView tvSecondTens;
    public TextView tvSecondOnes;

    public LinearLayout layoutCountdown;

    public CountDownViewHolder(Context context, int dataType) {
        super(context, dataType);
    }

}
