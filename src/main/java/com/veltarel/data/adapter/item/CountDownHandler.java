/*
 * Drives a bound countdown row on the main looper through a message 1 that reposts itself. Each
 * pass reads the bound CountDownModel, formats the release times as dates, and shows either a
 * status block (result out) or a countdown block with digit views. When the countdown reaches
 * zero, or when a released row hits the midpoint between the current and next release time, it
 * posts a SlideMenuMarker on EventBus, and finishSent limits this to once per bind. bind must come
 * before startTicking, since handleMessage reads the model, format and holder that bind sets.
 */
package com.veltarel.data.adapter.item;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.veltarel.data.menu.SlideMenuMarker;
import com.veltarel.data.model.CountDownModel;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.ellalix.utils.DateUtils;
import org.ellalix.utils.MathUtil;

/**
 * 倒计时处理器
 */
public class CountDownHandler extends Handler {
    private CountDownModel countdownModel;
    /**
     * Dates are shown as year, month and day only; the time of day is dropped.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Views written on every tick; reassigned by each bind.
     */
    private CountDownViewHolder holder;
    // 标记是否已经发送结束消息，避免重复发送
    private boolean finishSent = false;

    /**
     * Resetting finishSent lets a newly bound model post its own event even if the previous model
     * already did.
     */
    public void bind(CountDownViewHolder viewHolder, CountDownModel model) {
        this.countdownModel = model;
        this.holder = new WeakReference<>(viewHolder).get();
        this.dateFormat = new SimpleDateFormat("yyyy年MM月dd号");
        this.finishSent = false; // 重置标志位
    }

    // 消息 1：刷新倒计时
    public void startTicking() {
        // Message 1 reposts itself at the end of handleMessage, so ticking continues until
        // stopTicking. A pending tick is removed first, so a rebound item keeps one chain.
        removeMessages(1);
        sendEmptyMessageDelayed(1, 0);
    }

    /**
     * Without this call the chain keeps reposting and writing to the held views.
     */
    public void stopTicking() {
        removeMessages(1);
    }

    /**
     * 显示倒计时布局
     */
    private void showCountdown(String predownTime, String countdownPrompt) {
        // 更新所有文本内容
        holder.tvCountdownPrompt.setText(countdownPrompt);
        holder.tvPreDownTime.setText(predownTime);

        // The digit row and its layout are shown and the status text hidden; showStatus below
        // flips exactly these three visibilities the other way.
        holder.tvDownTime.setVisibility(View.VISIBLE);
        holder.layoutCountdown.setVisibility(View.VISIBLE);

        holder.tvStatusText.setVisibility(View.GONE);
    }

    /**
     * 显示文字状态布局
     */
    private void showStatus(String predownTime, String countdownPrompt) {
        // 更新所有文本内容
        holder.tvCountdownPrompt.setText(countdownPrompt);
        holder.tvPreDownTime.setText(predownTime);

        holder.tvDownTime.setVisibility(View.GONE);
        holder.layoutCountdown.setVisibility(View.GONE);
        holder.tvStatusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 1) {
            String tempPreDownTime; //预计下次公布时间
            String tempDownTime; //下次公布时间
            boolean isAnnounced; //是否已出结果
            String tempNextDownTime; //下下次公布时间
            String countdownPrompt; // 预发时间提醒

            tempPreDownTime = countdownModel.getPreDownTime();
            tempDownTime = countdownModel.getDownTime();
            isAnnounced = countdownModel.isAnnounced();
            tempNextDownTime = countdownModel.getNextDownTime();
            countdownPrompt = countdownModel.getCountdownPrompt();

            // Defaults used by the first layout switch below, before any date is parsed; if
            // parsing throws, the dates stay empty and downTimeLong stays 0.
            String predownTime = "";
            String downTime = "";
            long downTimeLong = 0;

            // 根据状态显示不同布局
            if (isAnnounced) {
                // 显示状态
                showStatus(predownTime, countdownPrompt);
            } else {
                // 显示倒计时
                showCountdown(predownTime, countdownPrompt);
            }
            try {
                // Times arrive as numeric strings of epoch milliseconds, possibly with a fraction:
                // each is parsed as a double, formatted with the "0" pattern to a whole number,
                // then parsed as a long, e.g. "1700000000000.6" formats to "1700000000001".
                DecimalFormat decimalFormat = new DecimalFormat("0");
                if (!TextUtils.isEmpty(tempDownTime)) {
                    double douDownTime = MathUtil.parseDoubleOrZero(tempDownTime);
                    downTimeLong = MathUtil.parseLongOrZero(decimalFormat.format(douDownTime));
                    downTime = dateFormat.format(downTimeLong);
                }
                // The expected release time is parsed the same way; it is the date the status
                // layout shows on a released row.
                if (!TextUtils.isEmpty(tempPreDownTime)) {
                    double douDownTime = MathUtil.parseDoubleOrZero(tempPreDownTime);
                    long tempPreDownTimeLong = MathUtil.parseLongOrZero(decimalFormat.format(douDownTime));
                    predownTime = dateFormat.format(tempPreDownTimeLong);
                }
                long currentTime = System.currentTimeMillis();

                if (isAnnounced) {

                    // Sets the layout again with the parsed date, replacing the empty text set
                    // before the try.
                    showStatus(predownTime, countdownPrompt);
                    // 已出结果且有下下次公布时间
                    if (!TextUtils.isEmpty(tempNextDownTime)) {
                        double douDownTime = MathUtil.parseDoubleOrZero(tempNextDownTime);
                        long tempDownTimeLong = MathUtil.parseLongOrZero(decimalFormat.format(douDownTime));
                        // This fires at most once per bind. It happens when the current second
                        // equals the second halfway between the current and the next
                        // release time.
                        long tempSpace = downTimeLong + (tempDownTimeLong - downTimeLong) / 2;
                        // For a release at 10,000,000 ms and the next at 20,000,000 ms the
                        // midpoint is 15,000,000, so the event fires while currentTime is between
                        // 15,000,000 and 15,000,999.
                        if ((currentTime / 1000 == tempSpace / 1000) && !finishSent) {
                            EventBus.getDefault().post(new SlideMenuMarker());
                            finishSent = true;
                        }
                    }
                } else {
                    // While not released, the countdown shows the next release date rather than
                    // the expected one.
                    showCountdown(downTime, countdownPrompt);
                    // Whole seconds left, with both sides truncated to seconds first, e.g. a
                    // release at 10,000,900 ms and now at 9,998,100 ms gives 10,000 − 9,998 = 2.
                    long timeOff = downTimeLong / 1000 - currentTime / 1000;
                    // 根据时间差更新显示数字
                    if (timeOff > 0) {
                        // Digits change only while time remains; at zero or past it they keep
                        // their last values, and only the exact zero second posts the event.
                        updateDigits(timeOff);
                    } else if (timeOff == 0 && !finishSent) {
                        // 倒计时已结束
                        EventBus.getDefault().post(new SlideMenuMarker());
                        finishSent = true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposts with no delay, so the next pass runs as soon as the looper is free; this
            // continues after a caught error until stopTicking removes it.
            sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * 更新倒计时数字显示
     */
    private void updateDigits(long totalSeconds) {
        // Returns early if no holder has been set by bind.
        if (holder == null) return;

        // 计算时间单位
        long days = totalSeconds / 86400;
        long hours = DateUtils.extractHours(totalSeconds);
        long minutes = DateUtils.extractMinutes(totalSeconds);
        long seconds = DateUtils.extractSeconds(totalSeconds);

        // 更新单位文字和冒号显示
        if (days > 0) {
            holder.tvDayUnit.setText("天");
            holder.tvHourUnit.setText("时");
            holder.tvMinuteUnit.setText("分");
            holder.tvColon.setText("");
        } else {
            holder.tvDayUnit.setText("时");
            holder.tvHourUnit.setText("分");
            holder.tvMinuteUnit.setText("秒");
            holder.tvColon.setText(":");
            // 不足一天时显示时、分、秒
            days = hours;
            hours = minutes;
            minutes = seconds;
        }

        // Each value is split into a tens digit and a ones digit, e.g. 7 shows 0 and 7; the first
        // pair, named for hours, holds days or hours after the shift.
        holder.tvHourTens.setText(String.valueOf(days / 10));
        holder.tvHourOnes.setText(String.valueOf(days % 10));
        holder.tvMinuteTens.setText(String.valueOf(hours / 10));
        holder.tvMinuteOnes.setText(String.valueOf(hours % 10));
        holder.tvSecondTens.setText(String.valueOf(minutes / 10));
        holder.tvSecondOnes.setText(String.valueOf(minutes % 10));
    }
}
