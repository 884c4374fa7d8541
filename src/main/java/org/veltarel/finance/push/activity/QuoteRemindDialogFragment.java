/*
 * Fills a price-alert reminder dialog from the host activity's intent extras, then rings and
 * vibrates until the user acts. setupViews reads the extras, marks the alert as late when its
 * timestamp is over twenty minutes old, chooses rise and fall colors from the user's color
 * setting, and builds the condition and price lines either for stock reminders or for buy/sell
 * quotes. The detail button opens a screen resolved through MessageRouter for the quote, silences
 * the alarm and finishes the activity. The other button goes through dismissRemind, which may show
 * the next queued reminder.
 */
package org.veltarel.finance.push.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.R;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.NavigationHelper;

public class QuoteRemindDialogFragment extends BaseRemindDialogFragment {

    @BindView(R.id.dl_btn_bottom_cancel)
    Button leftbtn;
    @BindView(R.id.dl_btn_bottom_ok)
    Button rightbtn;
    @BindView(R.id.pd_quote_name)
    TextView typeName;
    @BindView(R.id.pd_remind_point)
    TextView pointPrice;
    @BindView(R.id.pd_quote_buy)
    TextView buyPrice;
    @BindView(R.id.pd_quote_sell)
    TextView sellPrice;
    @BindView(R.id.tv_remind_remark)
    TextView tvremark;
    @BindView(R.id.tv_remind_pushtime)
    TextView tvPushtime;
    @BindView(R.id.iv_remind_delay)
    LinearLayout ivRemindDelay;

    /**
     * Picks the condition text. For stock reminders, 0, 1 and 4 give rise-to, fall-to and daily
     * gain, and any other value gives daily drop. For other reminders, 2 or 3 compare against
     * point plus or minus floatOffset, 0 gives ≥, and anything else gives ≤. It is read with
     * getInt, so it is 0 when the extra is absent.
     */
    private int compareType = 0;
    /**
     * Only 1 compares the sell price in the band check; any other value, including an absent extra
     * read as 0, compares the buy price.
     */
    private int sellOrBuy;

    /**
     * Forwarded to the detail screen only when non-empty; TextUtils.isEmpty also covers null.
     */
    private String launchTag = "";
    String quoteId = "";
    String quoteName = "";
    String buyValue = "";
    String sellValue = "";
    String margin = "";
    String pointValue = "";
    String nowPrice = "";//最新价
    String changeRate = "";//涨跌幅

    /**
     * Epoch milliseconds as text; when empty or null the current time is used, so the alert is
     * never marked late, and a non-numeric value makes Long.parseLong throw.
     */
    private String timestamp = "";
    private String remindType;
    private int fallColor;
    private int riseColor;
    private boolean delayed = false;
    private String floatOffset = "";
    private String remark = "";

    /**
     * Not changed anywhere in this class, so vibration always repeats until cancelled.
     */
    private boolean loopVibration = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_pop;
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.dl_btn_bottom_ok:
                    // The detail path needs a quote id; with a null id the tap does nothing and
                    // the alarm keeps sounding.
                    if (quoteId != null) {
                        // The target activity class comes from MessageRouter by a numeric key and
                        // is cast to Class.
                        Intent intent = new Intent(getContext(),
                                (Class<?>) MessageRouter.getInstance().dispatchForResult(369098773));
                        if (!TextUtils.isEmpty(launchTag)) {
                            intent.putExtra("launchTag", launchTag);
                        }

                        intent.putExtra("id", quoteId);
                        intent.putExtra("quote_name", quoteName);
                        intent.putExtra("view", "QuoteRemindDialogFragment");
                        intent.putExtra("isFinishToMainActivity", false);
                        NavigationHelper.startIntent(getContext(), intent);

                        // Silences and releases here because the activity finishes right after.
                        // Unlike dismissRemind, this path does not check for further queued
                        // reminders.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;

                        }
                        if (vibrator != null) {
                            vibrator.cancel();
                        }

                        getActivity().finish();
                    }
                    break;
                case R.id.dl_btn_bottom_cancel:
                    dismissRemind();
                    break;
            }
        }
    };

    @Override
    public void setupViews() {
        rightbtn.setText("查看详情");
        leftbtn.setText("我知道了");


        leftbtn.setOnClickListener(clickListener);
        rightbtn.setOnClickListener(clickListener);

        // Bundle.getString returns null for missing keys, so absent extras replace the
        // empty-string defaults with null.
        Bundle b = getActivity().getIntent().getExtras();

        if (b != null) {
            launchTag = b.getString("launchTag");
            quoteName = b.getString("name");
            remindType = b.getString("remind_type");
            buyValue = b.getString("buy");
            sellValue = b.getString("sell");
            pointValue = b.getString("point");
            margin = b.getString("mar");
            quoteId = b.getString("id");
            timestamp = b.getString("timestamp");
            compareType = b.getInt("compare");
            sellOrBuy = b.getInt("sellOrBuy");
            floatOffset = b.getString("floatOffset");
            remark = b.getString("remark");
            nowPrice = b.getString("nowPrice");
            changeRate = b.getString("mp");
        }

        if (!TextUtils.isEmpty(remark)) {//用户设置了备注
            tvremark.setText("" + remark);
        }
        typeName.setText(quoteName);

        // Example: a timestamp 1,200,001 ms old exceeds 20 × 60 × 1000 = 1,200,000 and shows the
        // delay marker; one exactly 1,200,000 ms old does not.
        Long time = TextUtils.isEmpty(timestamp) ? System.currentTimeMillis() : Long.parseLong(timestamp);
        if (System.currentTimeMillis() - time > 20 * 60 * 1000) {
            delayed = true;
        } else {
            delayed = false;
        }

        if (delayed) {
            ivRemindDelay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ivRemindDelay, View.VISIBLE);
        } else {
            ivRemindDelay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ivRemindDelay, View.GONE);
        }

        // When isColor is true, rises show in red and falls in green; otherwise the two are
        // swapped.
        if (SettingData.getInstance(getContext()).isColor()) {
            riseColor = SkinManager.getInstance().getColor(R.color.public_red_color);
            fallColor = SkinManager.getInstance().getColor(R.color.public_green_color);
        } else {
            fallColor = SkinManager.getInstance().getColor(R.color.public_red_color);
            riseColor = SkinManager.getInstance().getColor(R.color.public_green_color);
        }


        // Used when the change rate is zero, so an unchanged price shows in the normal text color.
        int blackColor = SkinManager.getInstance().getColor(R.color.sk_main_text);

        //针对个股的提醒，不同逻辑的提醒
        if ("quote_stock_remind".equals(remindType)) {
            if (compareType == 0) {
                pointPrice.setText("" + "提醒：价格涨到" + pointValue);
            } else if (compareType == 1) {
                pointPrice.setText("" + "提醒：价格跌到" + pointValue);
            } else if (compareType == 4) {
                pointPrice.setText("" + "提醒：日涨幅超过" + pointValue + "%");
            } else {
                pointPrice.setText("" + "提醒：日跌幅超过" + pointValue + "%");
            }
            buyPrice.setText("最新价：" + nowPrice);
            // Example: "1.5" gives "(+1.5%)" in riseColor. "-0.8" gives "(-0.8%)" in fallColor,
            // because the minus sign is already in the text and only positive rates get a "+"
            // added.
            if (MathUtil.parseDoubleOrZero(changeRate) > 0) {
                sellPrice.setTextColor(riseColor);
                sellPrice.setText("(+" + changeRate + "%)");
                buyPrice.setTextColor(riseColor);
            } else if (MathUtil.parseDoubleOrZero(changeRate) == 0) {
                sellPrice.setTextColor(blackColor);
                sellPrice.setText("(" + changeRate + "%)");
                buyPrice.setTextColor(blackColor);
            } else {
                sellPrice.setTextColor(fallColor);
                sellPrice.setText("(" + changeRate + "%)");
                buyPrice.setTextColor(fallColor);
            }
        } else {
            if (compareType == 2 || compareType == 3) {
                if (sellOrBuy == 1) {//如果是卖价
                    // Example: point 100 and offset 2 with a sell price of 103 gives 103 ≥ 102 and
                    // the text "提醒：≥100+2". A sell price of 99 matches neither 102 nor 98, so
                    // pointPrice keeps the text from the layout.
                    if (MathUtil.parseDoubleOrZero(sellValue) >= MathUtil.parseDoubleOrZero(pointValue) + MathUtil.parseDoubleOrZero(floatOffset)) {
                        pointPrice.setText("" + "提醒：≥" + pointValue + "+" + floatOffset);
                    } else if (MathUtil.parseDoubleOrZero(sellValue) <= MathUtil.parseDoubleOrZero(pointValue) - MathUtil.parseDoubleOrZero(floatOffset)) {
                        pointPrice.setText("" + "提醒：≤" + pointValue + "-" + floatOffset);
                    }
                } else {
                    if (MathUtil.parseDoubleOrZero(buyValue) >= MathUtil.parseDoubleOrZero(pointValue) + MathUtil.parseDoubleOrZero(floatOffset)) {
                        pointPrice.setText("" + "提醒：≥" + pointValue + "+" + floatOffset);
                    } else if (MathUtil.parseDoubleOrZero(buyValue) <= MathUtil.parseDoubleOrZero(pointValue) - MathUtil.parseDoubleOrZero(floatOffset)) {
                        pointPrice.setText("" + "提醒：≤" + pointValue + "-" + floatOffset);
                    }
                }
            } else if (compareType == 0) {
                pointPrice.setText("" + "提醒：≥" + pointValue);
            } else {
                pointPrice.setText("" + "提醒：≤" + pointValue);
            }

            // Buy is always in riseColor and sell in fallColor, whatever the direction of the
            // move.
            buyPrice.setText("买: " + buyValue);
            sellPrice.setText("卖: " + sellValue);
            buyPrice.setTextColor(riseColor);
            sellPrice.setTextColor(fallColor);
        }

        // Uses the same time that decided the delay marker, so a missing timestamp shows the
        // current time.
        tvPushtime.setText("时间:" + AppUtils.formatTime(time, "MM/dd HH:mm"));

        // 定义raw铃声
        try {

            // Plays the raw ring through a file descriptor on the ring stream, so ringer volume
            // applies. MediaPlayer.create is used only when no descriptor is returned. Any
            // exception is printed and swallowed, leaving the dialog without sound but still
            // vibrating.
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.ring);

            if (fd != null) {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.ring);
            }
            // Looping keeps the ring going until dismissRemind, the detail button, an IntValue
            // event or onDestroyView stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored in the base field so the base class's dismissal, event handler and teardown can
        // cancel it.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // The pattern alternates off and on times: wait 800, vibrate 400, wait 800, vibrate 400.
        // Repeat index 2 loops the last pair (800 off, 400 on) until cancelled.
        long[] pattern = {800, 400, 800, 400};
        vibrator.vibrate(pattern, loopVibration ? 2 : -1);   // 循环时从下标2开始重复，-1表示不重复
    }
}
