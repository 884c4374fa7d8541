/*
 * Shows a countdown row with a cover image, themed by view type. onViewCreated finds the text,
 * unit, separator and digit views, stores them in fields from CountDownViewHolder and coverImage,
 * and then picks a digit color and card background from viewType. bind takes the first
 * CountDownModel from the option data and loads its picture into coverImage with Glide. It starts
 * the item's single CountDownHandler only when the position differs from the one last started.
 * onRelease clears the recorded position and stops the handler.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.veltarel.data.DataItemContract;
import com.veltarel.data.R;
import com.veltarel.data.model.CountDownModel;
import com.veltarel.data.model.InfrastructureItem;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.ellalix.utils.GsonHolder;

public class CountDownPicAdapterItem extends CountDownViewHolder implements DataItemContract, ItemBinder<InfrastructureItem> {

    public ImageView coverImage;
    private Context context;
    /**
     * Kept from the constructor because onViewCreated reads it to choose colors and background.
     */
    private int viewType;
    private CountDownHandler timerHelper;
    /**
     * Single-entry record of the last started position; it is cleared before each put.
     */
    private SparseBooleanArray shownPositions;

    public CountDownPicAdapterItem(Context context, int viewType) {
        super(context,viewType);
        this.context = context;
        this.viewType = viewType;
        timerHelper = new CountDownHandler();
        shownPositions = new SparseBooleanArray();
    }


    @Override
    public int getViewType() {
        return R.layout.item_new_rate_countdown_pic_layout;
    }


    @Override
    public void onViewCreated(View itemView) {
        tvCountdownPrompt = itemView.findViewById(R.id.tv_rate_item_title);
        tvPreDownTime = itemView.findViewById(R.id.tv_rate_published_time);
        tvStatusText = itemView.findViewById(R.id.tv_rate_item_published_result);
        layoutCountdown = itemView.findViewById(R.id.ll_countdown_parent);
        tvDownTime = itemView.findViewById(R.id.tv_rate_countdown_flag);
        coverImage = itemView.findViewById(R.id.iv_countdown_cover);
        //天/时/分 单位
        tvDayUnit = itemView.findViewById(R.id.tv_time_unit01);
        tvHourUnit = itemView.findViewById(R.id.tv_time_unit02);
        tvMinuteUnit = itemView.findViewById(R.id.tv_time_unit03);
        //天/时/分 分割符
        tvColon = itemView.findViewById(R.id.tv_hour_min_division);
        //小时 分钟  秒
        LinearLayout vgHour = itemView.findViewById(R.id.ll_countdown_one);
        LinearLayout vgMinute = itemView.findViewById(R.id.ll_countdown_two);
        LinearLayout vgSecond = itemView.findViewById(R.id.ll_countdown_three);

        // Digit views must be the first two TextView children of each group, and setTextColors
        // below needs all six assigned first.
        tvHourTens = (TextView) vgHour.getChildAt(0);
        tvHourOnes = (TextView) vgHour.getChildAt(1);

        tvMinuteTens = (TextView) vgMinute.getChildAt(0);
        tvMinuteOnes = (TextView) vgMinute.getChildAt(1);

        tvSecondTens = (TextView) vgSecond.getChildAt(0);
        tvSecondOnes = (TextView) vgSecond.getChildAt(1);

        View ll_rate_decision_parent = itemView.findViewById(R.id.ll_rate_decision_parent);
        // View types 1001, 1005 and 1009 each get their own color and card drawable; any other
        // value, for example 1002, takes the default branch.
        switch (viewType) {
            case 1001:
                //非农
                setTextColors(R.color.data_labor_color);
                ll_rate_decision_parent.setBackgroundResource(R.drawable.bg_rate_decision_ld_card);
                break;
            case 1005:
                setTextColors(R.color.data_eia_color);
                ll_rate_decision_parent.setBackgroundResource(R.drawable.bg_rate_decision_eia_card);
                break;
            case 1009:
                setTextColors(R.color.data_ecb_color);
                ll_rate_decision_parent.setBackgroundResource(R.drawable.bg_rate_decision_ecb_card);
                break;
            default:
                //美联储
                setTextColors(R.color.data_fed_color);
                ll_rate_decision_parent.setBackgroundResource(R.drawable.bg_rate_decision_fed_card);
                break;
        }
    }

    /**
     * Applies one resource color to the six digit views only; unit, prompt and separator views
     * keep the colors from the layout.
     */
    private void setTextColors(int colorResId) {
        int color = context.getResources().getColor(colorResId);
        tvHourTens.setTextColor(color);
        tvHourOnes.setTextColor(color);
        tvMinuteTens.setTextColor(color);
        tvMinuteOnes.setTextColor(color);
        tvSecondTens.setTextColor(color);
        tvSecondOnes.setTextColor(color);
    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem infrastructureItem, int position) {

        // A null item leaves the row showing whatever it was last bound to.
        if (infrastructureItem != null) {
            try {
                List<Object> countDownData = infrastructureItem.getOptionData();
                if (countDownData != null && countDownData.size() > 0) {
                    // Only the first converted model is used; an empty result skips the image and
                    // timer alike.
                    List<CountDownModel> countDownModels = GsonHolder.convertList(countDownData, new TypeToken<List<CountDownModel>>() {
                    });
                    if (countDownModels != null && countDownModels.size() > 0) {
                        final CountDownModel model = countDownModels.get(0);
                        if (model != null && timerHelper != null) {
                            LogUtils.verbose("TestCountDown", "====" + model.toString());

                            //渲染图片
                            Glide.with(context).load(model.getPictureUrl()).into(coverImage);

                            // The timer is bound and started only when the position differs from
                            // the one last bound, so rebinding the same position does not restart the
                            // countdown. One CountDownHandler serves this item, so binding a new
                            // position rebinds it to that model.
                            if (!shownPositions.get(position)) {
                                shownPositions.clear();
                                shownPositions.put(position, true);
                                timerHelper.bind(this, model);
                                //开始倒计时
                                timerHelper.startTicking();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are only logged; the record, the running countdown and the image are
                // left as they were.
                Log.e("TestCountDown", "bind failed at position " + position, e);
            }
        }

    }


    @Override
    public void onRecycle() {

    }

    @Override
    public void onRelease() {
        // Clearing the record lets the next bind of any position, including the last one, start
        // the countdown again.
        if (shownPositions != null) {
            shownPositions.clear();
        }
        if (timerHelper != null) {
            timerHelper.stopTicking();
        }
    }
}
