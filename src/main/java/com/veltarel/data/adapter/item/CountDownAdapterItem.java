/*
 * Shows a text-only countdown row. onViewCreated finds the prompt, time, status, unit, separator
 * and digit views and stores them in fields from CountDownViewHolder; each hour, minute and second
 * pair is taken as the first two children of its LinearLayout. bind reads the first CountDownModel
 * from the item's option data and shows or hides ratioView from the model and the hideAction flag.
 * It starts the item's single CountDownHandler only when the bound position changes.
 * shownPositions holds at most one position, the last one started; onRelease clears it and stops
 * the handler.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.DataItemContract;
import com.veltarel.data.R;
import com.veltarel.data.fragment.CalendarIntroduceFragment;
import com.veltarel.data.model.CountDownModel;
import com.veltarel.data.model.InfrastructureItem;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.util.ActivityLauncher;
import org.ellalix.utils.GsonHolder;

/**
 * desc   : 没有图片 文字类型的倒计时
 */

public class CountDownAdapterItem extends CountDownViewHolder implements DataItemContract {


    /**
     * Used to build the intent and launch the fragment when ratioView is clicked.
     */
    private Context context;
    /**
     * When true, ratioView stays hidden whatever the model says.
     */
    private boolean hideAction;
    private CountDownHandler timerHelper;
    /**
     * Holds the position whose countdown was last started; it is cleared before each put, so it
     * never has more than one entry.
     */
    private SparseBooleanArray shownPositions;

    public CountDownAdapterItem(Context context, int viewType, boolean hideAction) {
        super(context,viewType);
        this.context = context;
        this.hideAction = hideAction;
        timerHelper = new CountDownHandler();
        shownPositions = new SparseBooleanArray();
    }


    @Override
    public int getViewType() {
        return R.layout.item_new_rate_countdown_layout;
    }


    @Override
    public void onViewCreated(View itemView) {
        // ratioView, used in bind, is not assigned in this method, so this call must stay.
        super.onViewCreated(itemView);

        //文本相关
        tvCountdownPrompt = itemView.findViewById(R.id.tv_rate_item_title);
        tvPreDownTime = itemView.findViewById(R.id.tv_rate_published_time);
        tvStatusText = itemView.findViewById(R.id.tv_rate_item_published_result);
        layoutCountdown = itemView.findViewById(R.id.ll_countdown_parent);
        tvDownTime = itemView.findViewById(R.id.tv_rate_countdown_flag);

        //天/时/分 单位
        tvDayUnit = itemView.findViewById(R.id.tv_time_unit01);
        tvHourUnit = itemView.findViewById(R.id.tv_time_unit02);
        tvMinuteUnit = itemView.findViewById(R.id.tv_time_unit03);
        //时/分
        LinearLayout vgHour = itemView.findViewById(R.id.ll_countdown_one);
        //天/时/分 分割符
        tvColon = itemView.findViewById(R.id.tv_hour_min_division);

        LinearLayout vgMinute = itemView.findViewById(R.id.ll_countdown_two);
        LinearLayout vgSecond = itemView.findViewById(R.id.ll_countdown_three);

        // Children 0 and 1 are the tens and ones digits; the layout must keep them as the first
        // two children and as TextViews, or the cast fails.
        tvHourTens = (TextView) vgHour.getChildAt(0);
        tvHourOnes = (TextView) vgHour.getChildAt(1);

        tvMinuteTens = (TextView) vgMinute.getChildAt(0);
        tvMinuteOnes = (TextView) vgMinute.getChildAt(1);

        tvSecondTens = (TextView) vgSecond.getChildAt(0);
        tvSecondOnes = (TextView) vgSecond.getChildAt(1);
    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem infrastructureItem, int position) {
        super.bind(viewHolder, infrastructureItem, position);
        if (infrastructureItem != null) {
            try {
                List<Object> countDownData = infrastructureItem.getOptionData();
                if (countDownData != null && countDownData.size() > 0) {
                    // Converts the untyped option data into CountDownModel objects; only the first
                    // one drives this row and the rest are ignored.
                    List<CountDownModel> countDownModels = GsonHolder.convertList(countDownData, new TypeToken<List<CountDownModel>>() {
                    });
                    if (countDownModels != null && countDownModels.size() > 0) {

                        final CountDownModel model = countDownModels.get(0);
                        if (model != null && timerHelper != null) {

                            LogUtils.verbose("TestCountDown", "====" + model.toString());

                            // A getHasDog of 0, or hideAction true, hides ratioView; any other
                            // value shows it and sets a new click listener that replaces the one
                            // from the last bind.
                            if (model.getHasDog() == 0 || hideAction) {
                                ratioView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ratioView, View.GONE);
                            } else {
                                ratioView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ratioView, View.VISIBLE);
                                ratioView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // Event and country come from the model captured in this
                                        // bind and travel as extras to the
                                        // CalendarIntroduceFragment launched through
                                        // EmptyActivity.
                                        String event = (model.getEvent());
                                        String country = (model.getCountry());
                                        Intent intent = new Intent(context, EmptyActivity.class);
                                        intent.putExtra("event", event);
                                        intent.putExtra("country", country);
                                        ActivityLauncher.launchFragment(context, CalendarIntroduceFragment.class.getName(), intent);
                                    }
                                });
                            }

                            // The icon is refreshed on every bind, but the countdown starts only
                            // when the bound position changes. One CountDownHandler serves this
                            // item, so a new position rebinds it to that model.
                            boolean isShownPosition = shownPositions.get(position);

                            LogUtils.verbose("TestCountDown", "====" + isShownPosition);
                            // Example: binding position 3 and then 3 again starts the handler
                            // once. Binding 5 afterwards clears 3, records 5 and rebinds the
                            // handler to the new model. Binding 3 once more starts it again.
                            if (!isShownPosition) {
                                timerHelper.bind(this, model);
                                shownPositions.clear();
                                shownPositions.put(position, true);
                                //开始倒计时
                                timerHelper.startTicking();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the record is cleared so that the next bind of any position starts
                // the handler again. The running countdown is stopped and ratioView is hidden.
                LogUtils.verbose("TestCountDown", "====" + e);
                shownPositions.clear();
                timerHelper.stopTicking();
                if (ratioView != null) {
                    ratioView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ratioView, View.GONE);
                }
            }
        }
    }



    @Override
    public void onRecycle() {
    }

    @Override
    public void onRelease() {
        // Clearing the record here means a later bind of the same position starts the countdown
        // anew.
        if (shownPositions != null) {
            shownPositions.clear();
        }
        if (timerHelper != null) {
            timerHelper.stopTicking();
        }
    }
}
