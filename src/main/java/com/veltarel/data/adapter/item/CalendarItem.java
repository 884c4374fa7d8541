/*
 * Binds a calendar row that shows forecast, previous, published result, difference and impact
 * values for the first model parsed from the item's option data. bindCalendarItem picks one of
 * four sub-layouts by whether the model is a range and whether the item's subject is the string
 * "true". It hides the other three, sizes the value columns from the screen width, and fills them
 * through the setter helpers. The same subject flag switches the frame between a bordered topic
 * style, with a visible more link and arrow, and a plain style without them. It also decides
 * whether bind wires the detail and reference listeners or the inherited item click. The chosen
 * layout is kept in selectedView, which setValueOrDash checks before writing. Errors during
 * binding are caught and printed.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.model.FinaURlModel;
import com.veltarel.data.model.InfrastructureItem;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.TextCheckUtil;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finance.active.data.fragment.RateDecisionFragment;
import org.veltarel.finance.util.AppUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.view.AutoTextView;

/**
 * 日历项
 */

public class CalendarItem extends DataItem {

    /**
     * Constructor context, kept for dp conversions, resource lookups and the click listeners'
     * navigation calls.
     */
    private Context context3;

    public CalendarItem(Context context, int type) {
        super(context, type);
        context3 = context;
    }

    @Override
    public int getViewType() {
        return R.layout.item_new_calender_layout;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
    }

    /**
     * Which of the four calendar sub-layouts the current bind made visible; it is set before any
     * value view is looked up inside it.
     */
    private View selectedView;

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Does nothing on recycle, so reused views keep their previous state until the next bind sets
     * them again.
     */
    @Override
    public void onRecycle() {
    }


    @Override
    public void bind(Object holder, InfrastructureItem item, int position) {
        super.bind(holder, item, position);
        CommonRcvAdapter.RcvAdapterItem adapterItem = (CommonRcvAdapter.RcvAdapterItem) holder;
        bindCalendarItem(adapterItem, item, position);
        // With subject "true" the whole row opens the detail page and the arrow and more text open
        // the related subject; otherwise the inherited bindItemClick handles clicks.
        if (TextUtils.equals("true", item.subject)) {
            bindClickListeners(adapterItem, item, position);
        } else {
            bindItemClick(adapterItem, item, position);
        }
    }

    /**
     * Each listener captures the item passed to this bind, so a reused row navigates with the item
     * it currently shows.
     */
    private void bindClickListeners(CommonRcvAdapter.RcvAdapterItem adapterItem, InfrastructureItem item, int position) {
        DetailClickListener mDetailClickListener = new DetailClickListener(item);
        adapterItem.itemView.setOnClickListener(mDetailClickListener);
        ReferenceClickListener referenceClickListener = new ReferenceClickListener(item);
        adapterItem.setOnClickListener(R.id.iv_data_item_arrow, referenceClickListener);
        adapterItem.setOnClickListener(R.id.tv_data_item_more, referenceClickListener);

    }

    private void bindCalendarItem(CommonRcvAdapter.RcvAdapterItem adapterItem, InfrastructureItem item, int position) {
        try {
            // Only the first parsed model is displayed; any further entries are ignored.
            List<FinaURlModel> finaURlModels = GsonHolder.convertList(item.getOptionData(), new TypeToken<List<FinaURlModel>>() {
            });
            if (finaURlModels != null && finaURlModels.size() > 0) {
                FinaURlModel model = finaURlModels.get(0);
                // calendar_layout_padding(16dp * 2) + column_padding(12dp * 3)
                int columnPadding = DensityUtils.dpToPx(context3, 16.0f) * 2
                        + DensityUtils.dpToPx(context3, 12.0f) * 3;
                // A null first element skips every view update, leaving the row as the previous
                // bind left it.
                if (model != null) {
                    View calendarLayout = adapterItem.getView(R.id.ll_calendar);
                    View calendarSpecialLayout = adapterItem.getView(R.id.ll_calendar_special);
                    View calendarRangeLayout = adapterItem.getView(R.id.ll_calendar_range);
                    View calendarRangeSpecialLayout = adapterItem.getView(R.id.ll_calendar_range_special);
                    LinearLayout dataLast = (LinearLayout) adapterItem.getView(R.id.ll_data_last);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dataLast.getLayoutParams();
                    int valueTextMaxWidth;
                    // isRange 0 selects the single-value layouts; any other value selects the
                    // range layouts.
                    if (model.getIsRange() == 0) {
                        if (TextUtils.equals("true", item.subject)) {
                            selectedView = calendarSpecialLayout;
                            calendarLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(calendarLayout, View.GONE);
                            layoutParams.setMargins(0, 0, 0, 0);
                        } else {
                            selectedView = calendarLayout;
                            calendarSpecialLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(calendarSpecialLayout, View.GONE);
                            // Only the plain single layout gives the previous-value block a 12dp
                            // left margin; every other layout sets it to zero.
                            layoutParams.setMargins(AppUtils.dpToPx(context3, 12.0f), 0, 0, 0);
                        }
                        // Both range layouts are always hidden in single mode. For the width
                        // computed after them, at density 3 on a 1080px screen columnPadding is 96
                        // + 108 = 204px and 8dp is 24px, so each value column is (1080 - 204 - 24)
                        // / 3 = 284px.
                        calendarRangeLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(calendarRangeLayout, View.GONE);
                        calendarRangeSpecialLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(calendarRangeSpecialLayout, View.GONE);
                        // value_padding(8dp)
                        valueTextMaxWidth = (GlobalState.screenWidth - columnPadding - DensityUtils.dpToPx(context3, 8.0f)) / 3;
                    } else {
                        if (TextUtils.equals("true", item.subject)) {
                            selectedView = calendarRangeSpecialLayout;
                            calendarRangeLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(calendarRangeLayout, View.GONE);
                        } else {
                            selectedView = calendarRangeLayout;
                            calendarRangeSpecialLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(calendarRangeSpecialLayout, View.GONE);
                        }
                        // Range layouts always zero the previous-value margin. Their column width,
                        // on the same screen and density, reserves 120dp (360px): (1080 - 204 -
                        // 360) / 3 = 172px.
                        layoutParams.setMargins(0, 0, 0, 0);
                        calendarLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(calendarLayout, View.GONE);
                        calendarSpecialLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(calendarSpecialLayout, View.GONE);
                        // range_model_remainder_width(120dp)
                        valueTextMaxWidth = (GlobalState.screenWidth - columnPadding - DensityUtils.dpToPx(context3, 120.0f)) / 3;
                    }
                    // Exactly one of the four layouts ends visible: each branch above hides the
                    // other three and this line shows the chosen one.
                    selectedView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(selectedView, View.VISIBLE);

                    AutoTextView tvForecastValue = (AutoTextView) selectedView.findViewById(R.id.tv_data_forecast_value);
                    AutoTextView tvLastValue = (AutoTextView) selectedView.findViewById(R.id.tv_data_last_value);
                    // Forecast, previous and result share the computed width; the difference and
                    // impact views keep their layout sizes.
                    tvForecastValue.setWidth(valueTextMaxWidth);
                    tvLastValue.setWidth(valueTextMaxWidth);
                    setValueOrDash(tvForecastValue, model.getForecast());
                    setValueOrDash(tvLastValue, model.getLastValue());

                    AutoTextView tvResultValue = (AutoTextView) selectedView.findViewById(R.id.tv_published_result);
                    tvResultValue.setWidth(valueTextMaxWidth);
                    setValueText(tvResultValue, model.getResult());

                    AutoTextView tvDifferenceValue = (AutoTextView) selectedView.findViewById(R.id.tv_calendar_item_float_value);
                    setDifferenceText(model.getDifference(), tvDifferenceValue);
                    //影响
                     setImpactText(model, (TextView) selectedView.findViewById(R.id.tv_calendar_item_impact));

                    LinearLayout calenderLayout = (LinearLayout) adapterItem.getView(R.id.ll_calender);
                    FrameLayout flContain = (FrameLayout) adapterItem.getView(R.id.fl_contain);
                    View backgroundType = adapterItem.getView(R.id.view_bg);
                    // Subject "true" draws the row as a highlighted topic card: the background
                    // view is shown, the block gets 8dp side and 20dp top margins and a bordered
                    // background, the more text is set and shown with the arrow, and the title and
                    // date turn blue.
                    if (TextUtils.equals("true", item.subject)) {
                        backgroundType.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(backgroundType, View.VISIBLE);
                        FrameLayout.LayoutParams layoutBorderParams = (FrameLayout.LayoutParams) calenderLayout.getLayoutParams();
                        layoutBorderParams.setMargins(AppUtils.dpToPx(context3, 8.0f), AppUtils.dpToPx(context3, 20.0f), AppUtils.dpToPx(context3, 8.0f), 0);
                        calenderLayout.setLayoutParams(layoutBorderParams);
                        calenderLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_import_data_boilder_bg));
                        calenderLayout.setPadding(0, 0, 0, 0);
                        flContain.setPadding(0, 0, 0, 0);
                        titleContainer.setPadding(0, AppUtils.dpToPx(context3, 8.0f), 0, 0);
                        LinearLayout.LayoutParams titleContain = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
                        titleContain.setMargins(AppUtils.dpToPx(context3, 12.0f), 0, 0, 0);
                        titleContainer.setLayoutParams(titleContain);
                        moreView.setText("查看专题");
                        moreView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(moreView, View.VISIBLE);
                        arrowView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(arrowView, View.VISIBLE);
                        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.public_data_title_blue));
                        dateView.setTextColor(SkinManager.getInstance().getColor(R.color.public_data_time_blue));
                    } else {
                        backgroundType.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(backgroundType, View.GONE);
                        FrameLayout.LayoutParams layoutBorderParams = (FrameLayout.LayoutParams) calenderLayout.getLayoutParams();
                        // In the plain style an item with no title gets no frame margins, so the
                        // calendar block sits flush; a titled item gets 8dp at the sides and 16dp
                        // above.
                        if (TextUtils.isEmpty(item.getTitle())) {
                            layoutBorderParams.setMargins(0, 0, 0, 0);
                        } else {
                            layoutBorderParams.setMargins(AppUtils.dpToPx(context3, 8.0f), AppUtils.dpToPx(context3, 16.0f), AppUtils.dpToPx(context3, 8.0f), 0);
                        }
                        calenderLayout.setLayoutParams(layoutBorderParams);
                        // Clearing the background and hiding the more text and arrow undo the
                        // topic style a reused view may carry from an earlier bind.
                        calenderLayout.setBackground(null);
                        calenderLayout.setPadding(0, 0, 0, 0);
                        flContain.setPadding(0, 0, 0, 0);
                        titleContainer.setPadding(0, AppUtils.dpToPx(context3, 8.0f), 0, 0);
                        LinearLayout.LayoutParams titleContain = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
                        titleContain.setMargins(AppUtils.dpToPx(context3, 12.0f), 0, 0, 0);
                        titleContainer.setLayoutParams(titleContain);
                        moreView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(moreView, View.GONE);
                        arrowView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(arrowView, View.GONE);
                        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
                        dateView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                    }
                    // The margin chosen in the layout branch above takes effect only here, after
                    // both style branches have run.
                    dataLast.setLayoutParams(layoutParams);
                    adapterItem.setVisibility(R.id.ll_calender, View.VISIBLE);
                    adapterItem.setVisibility(R.id.fl_contain, View.VISIBLE);
                }
            } else {
                // With no parsed models, including a null list, the calendar block and its frame
                // are hidden and the background view is removed.
                View flContain = adapterItem.getView(R.id.fl_contain);
                flContain.setPadding(0, 0, 0, 0);
                View backgroundType2 = adapterItem.getView(R.id.view_bg);
                backgroundType2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(backgroundType2, View.GONE);
                adapterItem.setVisibility(R.id.ll_calender, View.GONE);
                adapterItem.setVisibility(R.id.fl_contain, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Text containing Chinese characters, such as a status word, is drawn at 14dp in the main text
     * color; other text is drawn at 15dp in blue. Both are bold, and the auto-size cap matches the
     * chosen size converted to pixels.
     */
    private void setValueText(AutoTextView autoTextView, String value) {
        if (TextCheckUtil.containsChinese(value)) {
            autoTextView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            autoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            autoTextView.setMAX_SIZE(AppUtils.dpToPx(context3, 14.0f));
        } else {
            autoTextView.setTextColor(SkinManager.getInstance().getColor(R.color.public_blue_text_color));
            autoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            autoTextView.setMAX_SIZE(AppUtils.dpToPx(context3, 15.0f));
        }
        autoTextView.setTypeface(Typeface.DEFAULT_BOLD);
        autoTextView.setText(value);
    }


    /**
     * Empty or null values show "--". Nothing is written while no layout has been selected.
     */
    private void setValueOrDash(AutoTextView autoTextView, String value) {
        if (selectedView != null) {
            autoTextView.setCustomTypeFace(Typeface.DEFAULT_BOLD);
            autoTextView.setText(TextUtils.isEmpty(value) ? "--" : value);
        }
    }

    /**
     * Empty or null input shows "--" in the secondary color. For other input, the pending and
     * unpublished markers keep normal weight, and everything else turns bold and is parsed as a
     * double. The color follows the parsed value: red above zero, the main color at zero, green
     * below zero. Unparseable text and the markers leave the value at 0. So "1.5" shows red and
     * "-0.2" green, "待公布" and "abc" both show in the main color, and the literal "null" shows "--"
     * in the main color.
     */
    private void setDifferenceText(String difference, AutoTextView differenceTv) {
        int color = R.color.sk_main_sub_text;
        String showText = "--";
        if (!TextUtils.isEmpty(difference)) {
            double value = 0;
            if (!TextUtils.isEmpty(difference) && !"待公布".equals(difference) && !"未公布".equals(difference)) {
                differenceTv.setTypeface(Typeface.DEFAULT_BOLD);
                try {
                    value = Double.parseDouble(difference);
                } catch (NumberFormatException e) {
                    LogUtils.verbose("TestDataCalendarItem", "==NumberFormatException==");
                    if (difference.equals("null")) {
                        difference = "--";
                    }
                }
            } else {
                differenceTv.setTypeface(Typeface.DEFAULT);
            }
            color = value > 0 ? R.color.public_red_color :
                    (value == 0 ? R.color.sk_main_text : R.color.public_green_color);
            showText = difference;
        }
        differenceTv.setTextColor(SkinManager.getInstance().getColor(color));
        differenceTv.setText(showText);
    }

    /* 设置影响 */
    private void setImpactText(FinaURlModel model, TextView textView) {
        // Every style attribute is reset first so a reused view does not keep a tag from a
        // previous row.
        textView.setLines(1);
        textView.setBackgroundResource(0);
        textView.setGravity(Gravity.START);
        textView.setText("");
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        if (model != null) {
            int affectStatus = model.getAffect();
            String affect = model.getDesc();
            // An empty description leaves the text blank with no tag. The pending and unpublished
            // markers show as plain text, and only other descriptions get a tag styled by the
            // affect status.
            if (!TextUtils.isEmpty(affect)) {
                textView.setText(model.getDesc());
                if ("待公布".equals(affect) || "未公布".equals(affect)) {
                    return;
                }
                setImpactTag(textView, affectStatus);
            }
        }
    }

    private void setImpactTag(TextView textView, int impactValue) {
        // Negative statuses use green tags and positive ones red. Magnitude 1 is hollow with
        // colored text and magnitude 2 is solid with white text; 0 and any other value fall to the
        // light style.
        switch (impactValue) {
            case -1:
                applyTagStyle(textView,
                        R.drawable.gkd_tag_effect_empty_hollow_green_shape,
                        R.color.public_green_color);
                break;
            case -2:
                applyTagStyle(textView,
                        R.drawable.gkd_tag_effect_empty_solid_green_shape,
                        R.color.public_white_color);
                break;
            case 1:
                applyTagStyle(textView,
                        R.drawable.gkd_tag_effect_more_hollow_red_shape,
                        R.color.public_red_color);
                break;
            case 2:
                applyTagStyle(textView,
                        R.drawable.gkd_tag_effect_more_solid_red_shape,
                        R.color.public_white_color);
                break;
            case 0:
            default:
                applyTagStyle(textView,
                        R.drawable.gkd_tag_effect_light_shape,
                        R.color.sk_light_text_color);
                break;
        }
    }

    /**
     * Centers the text inside the tag, replacing the start gravity set by setImpactText; the text
     * color is read from the context's resources.
     */
    private void applyTagStyle(TextView textView, int backgroundResId, int colorResId) {
        textView.setBackgroundResource(backgroundResId);
        textView.setTextColor(context3.getResources().getColor(colorResId));
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Opens a detail page chosen by the detailType of the item captured when bind ran.
     */
    private class DetailClickListener implements View.OnClickListener {
        private final InfrastructureItem item;

        public DetailClickListener(InfrastructureItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            // "0" opens by id with this item's type, and "2" opens by id with an empty title. Any
            // other non-empty value opens the event page by event and country; null or empty does
            // nothing.
            if (TextUtils.equals(item.detailType, "0")) {
                RateDecisionFragment.openType(context3,
                        "" + item.getDeId(),
                        "" + CalendarItem.this.type);
            } else if (TextUtils.equals(item.detailType, "2")) {
                RateDecisionFragment.openTypeWithTitle(context3,
                        "" + item.getDeId(),
                        "");
            } else {
                if (TextUtils.isEmpty(item.detailType)) {
                    return;
                }
                RateDecisionFragment.openEvent(context3,
                        item.event,
                        item.country);
            }
        }
    }

    /**
     * Opens the item's referenced subject from its reference id, name and parent id; the arrow and
     * the more text share one instance.
     */
    private class ReferenceClickListener implements View.OnClickListener {

        private final InfrastructureItem item;

        public ReferenceClickListener(InfrastructureItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            RateDecisionFragment.openSubject(context3,
                    "" + item.refId,
                    item.refName,
                    false,
                    item.refParentId);
        }
    }
}
