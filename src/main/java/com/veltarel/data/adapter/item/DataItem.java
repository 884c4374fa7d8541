/*
 * Binds one data-feed row of an InfrastructureItem into a title bar, an optional description, a
 * date and five importance stars, and wires the row's click targets. onViewCreated must run first,
 * because bind and updateTitleMargin use the view fields it caches. bind then sets each part's
 * visibility from the model and places the ratio badge just after the measured title text. It also
 * attaches listeners that open detail or calendar-introduction screens through
 * RateDecisionFragment and ActivityLauncher. The context and type fixed at construction are passed
 * into those screens, and an optional DataNewsAdapter lets bind tell whether the row is the last
 * in the list.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.ItemLifecycle;
import com.veltarel.data.R;
import com.veltarel.data.adapter.DataNewsAdapter;
import com.veltarel.data.fragment.CalendarIntroduceFragment;
import com.veltarel.data.model.InfrastructureItem;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finance.active.data.fragment.RateDecisionFragment;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.view.AutoTextView;

/**
 * Subclasses such as DataTableItem call onViewCreated and bind through super and then add their
 * own views, so the protected view fields here are shared with them.
 */
public class DataItem implements ItemLifecycle, ItemBinder<InfrastructureItem> {
    protected Context context;

    protected View titleContainer;

    protected TextView moreView;
    protected TextView arrowView;
    protected View ratioView;

    protected AutoTextView titleView;
    protected TextView dateView;
    protected TextView star1View;
    protected TextView star2View;
    protected TextView star3View;
    protected TextView star4View;
    protected TextView star5View;

    protected TextView descriptionView;

    /**
     * Passed as a string to RateDecisionFragment.openType when a detail click has detailType "0".
     */
    protected int type;

    /**
     * Only the three-argument constructor sets this; when it is null, bind leaves the description
     * margins untouched.
     */
    private DataNewsAdapter adapter; // 数据首页适配器

    protected List<String[]> displayItems; // 数据显示列表

    /**
     * Builds a row without an adapter, so the last-row description margin is never applied.
     */
    public DataItem(Context context, int type) {
        super();
        this.context = context;
        this.type = type;
    }

    /**
     * Keeps the adapter so that bind can compare the row's position with the adapter's data size.
     */
    public DataItem(Context ctx, DataNewsAdapter adapter, int type) {
        super();
        this.context = ctx;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public int getViewType() {
        // View type 0; subclasses return their own layout resource id instead.
        return 0;
    }

    @Override
    public void onViewCreated(View itemView) {
        // Every title-bar child below is looked up inside this container, so the layout must nest
        // them there; only the description is looked up on the whole row.
        titleContainer = itemView.findViewById(R.id.rl_amplitude_item_title);

        ratioView = titleContainer.findViewById(R.id.tv_item_calendar_ration);

        titleView = titleContainer.findViewById(R.id.tv_data_item_title);
        moreView = titleContainer.findViewById(R.id.tv_data_item_more);
        arrowView = titleContainer.findViewById(R.id.iv_data_item_arrow);
        dateView = titleContainer.findViewById(R.id.tv_time);
        star1View = titleContainer.findViewById(R.id.tv_star1);
        star2View = titleContainer.findViewById(R.id.tv_star2);
        star3View = titleContainer.findViewById(R.id.tv_star3);
        star4View = titleContainer.findViewById(R.id.tv_star4);
        star5View = titleContainer.findViewById(R.id.tv_star5);

        descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
    }

    @Override
    public void bind(Object mViewHolder, InfrastructureItem mModel, int position) {
        LogUtils.verbose("TestCanJump", "=====" + mModel.isCanJump());

        // The "more" label and the arrow are shown or hidden together, because bindDetailClick
        // puts the same listener on both.
        if (mModel.isCanJump()) {
            moreView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(moreView, View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(arrowView, View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(moreView, View.GONE);
            arrowView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(arrowView, View.GONE);
        }

        // An empty or null title hides the whole title bar, and the stars, date, badge and arrow
        // go with it because they were all found inside titleContainer.
        if (TextUtils.isEmpty(mModel.getTitle())) {
            titleContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleContainer, View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleContainer, View.VISIBLE);
            titleView.setText(mModel.getTitle());
        }

        if (TextUtils.isEmpty(mModel.textdescription)) {
            descriptionView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(descriptionView, View.GONE);
        } else {
            // The cast requires the description's parent to be a LinearLayout.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) descriptionView.getLayoutParams();
            if (adapter != null) {
                int dp8 = DensityUtils.dp2px(context, 8.0F);
                // Only the final row, judged by its index against adapter.getData(), also gets an
                // 8dp bottom margin. For example, with 5 items position 4 gets (0, 8dp, 0, 8dp)
                // and position 3 gets (0, 8dp, 0, 0).
                if (position == adapter.getData().size() - 1) {
                    llp.setMargins(0, dp8, 0, dp8);
                } else {
                    llp.setMargins(0, dp8, 0, 0);
                }

                descriptionView.setLayoutParams(llp);
            }
            descriptionView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(descriptionView, View.VISIBLE);
            descriptionView.setText(mModel.textdescription);
        }

        // Runs once now with whatever width the title reports; the size listener below repeats
        // this whenever the AutoTextView changes size.
        updateTitleMargin();

        CommonRcvAdapter.RcvAdapterItem viewHolderItem = (CommonRcvAdapter.RcvAdapterItem) mViewHolder;
        // A missing or unparsable isDog becomes 0, which hides the ratio badge in
        // bindCalendarClick.
        int isDog = MathUtil.parseIntOrZero(mModel.isDog);
        bindCalendarClick(viewHolderItem, isDog, mModel.event, mModel.country);

        // Re-runs the badge positioning whenever the title reports a new size, so the badge
        // follows the rendered text and not the width measured at bind time.
        titleView.setOnChangeSizedListener(new AutoTextView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged() {
                updateTitleMargin();
            }
        });

        // 设置时间
        if (!TextUtils.isEmpty(mModel.date)) {
            // The date view is shown only when the model's date string is non-empty.
            dateView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dateView, View.VISIBLE);
            dateView.setText(mModel.date);
        } else {
            dateView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dateView, View.GONE);
        }

        // 日历5个重要性（星星）等级字段：如果hasLevel字段不为空，就需要显示这些星星，否则隐藏这些星星
        if (TextUtils.isEmpty(mModel.hasLevel)) {
            setStarVisibility(viewHolderItem, View.GONE);
        } else {
            // A level of "1" to "5" colours that many leading stars with the highlight colour and
            // greys the rest; for example, "3" colours stars 1 to 3 and greys 4 and 5. Any other
            // value, including null, leaves all five grey, though they are still made visible.
            String level = mModel.level;
            if (TextUtils.equals(level, "1")) {
                setStarColors(viewHolderItem, R.color.data_calendar_star_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color);
            } else if (TextUtils.equals(level, "2")) {
                setStarColors(viewHolderItem, R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color);
            } else if (TextUtils.equals(level, "3")) {
                setStarColors(viewHolderItem, R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color);
            } else if (TextUtils.equals(level, "4")) {
                setStarColors(viewHolderItem, R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_grey_color);
            } else if (TextUtils.equals(level, "5")) {
                setStarColors(viewHolderItem, R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color,
                        R.color.data_calendar_star_color);
            } else {
                setStarColors(viewHolderItem, R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color,
                        R.color.data_calendar_star_grey_color);
            }
            setStarVisibility(viewHolderItem, View.VISIBLE);
        }

        // A row whose type is exactly "finaUrl" gets no detail listener from this bind; any other
        // type has the arrow and "more" label wired to DetailClickListener.
        if (!TextUtils.equals("finaUrl",mModel.getType())) {
            bindDetailClick(viewHolderItem, mModel, position);
        }
    }

    /**
     * The parameters are colour resource ids, resolved through the context and applied in order to
     * stars 1 to 5 through the view holder.
     */
    private void setStarColors(CommonRcvAdapter.RcvAdapterItem viewHolderItem, int tv_star1, int tv_star2, int tv_star3, int tv_star4, int tv_star5) {
        viewHolderItem.setTextColor(R.id.tv_star1, ContextCompat.getColor(context, tv_star1));
        viewHolderItem.setTextColor(R.id.tv_star2, ContextCompat.getColor(context, tv_star2));
        viewHolderItem.setTextColor(R.id.tv_star3, ContextCompat.getColor(context, tv_star3));
        viewHolderItem.setTextColor(R.id.tv_star4, ContextCompat.getColor(context, tv_star4));
        viewHolderItem.setTextColor(R.id.tv_star5, ContextCompat.getColor(context, tv_star5));
    }

    /**
     * Gives all five stars the same visibility value.
     */
    private void setStarVisibility(CommonRcvAdapter.RcvAdapterItem viewHolderItem, int visibility) {
        viewHolderItem.setVisibility(R.id.tv_star1, visibility);
        viewHolderItem.setVisibility(R.id.tv_star2, visibility);
        viewHolderItem.setVisibility(R.id.tv_star3, visibility);
        viewHolderItem.setVisibility(R.id.tv_star4, visibility);
        viewHolderItem.setVisibility(R.id.tv_star5, visibility);
    }


    private void updateTitleMargin() {
        // 按标题实际宽度调整右侧按钮的位置
        if (titleView == null) return;
        // Left margin = measured text width + 4px + 6dp; for example, a 120px title at density 2
        // gives 120 + 4 + 12 = 136px. The cast requires ratioView to sit in a ConstraintLayout.
        float realWidth = titleView.getRealWidth();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ratioView.getLayoutParams();
        layoutParams.leftMargin = (int) realWidth + 4 + AppUtils.dpToPx(context, 6.0F);
        ratioView.setLayoutParams(layoutParams);
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onRelease() {

    }

    /**
     * A new instance is made per bind and holds that bind's model, so a click always routes with
     * the item captured at that time.
     */
    private class DetailClickListener implements View.OnClickListener {
        private final InfrastructureItem item;

        public DetailClickListener(InfrastructureItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // detailType "0" opens by id with this row's type, and "2" opens by id with an empty
            // title. An empty or null detailType does nothing, and any other value opens the event
            // screen by event and country.
            if (TextUtils.equals(item.detailType, "0")) {
                RateDecisionFragment.openType(context, "" + item.getDeId(), "" + type);
            } else if (TextUtils.equals(item.detailType, "2")) {
                RateDecisionFragment.openTypeWithTitle(context, "" + item.getDeId(), "");
            } else {
                if (TextUtils.isEmpty(item.detailType)) return;

                RateDecisionFragment.openEvent(context, item.event, item.country);
            }
        }
    }

    protected void bindDetailClick(CommonRcvAdapter.RcvAdapterItem viewHolderItem, InfrastructureItem model, int position) {
        // One listener instance serves both the arrow and the "more" label.
        DetailClickListener clickListener = new DetailClickListener(model);

        viewHolderItem.setOnClickListener(R.id.iv_data_item_arrow, clickListener);
        viewHolderItem.setOnClickListener(R.id.tv_data_item_more, clickListener);
    }

    protected void bindItemClick(CommonRcvAdapter.RcvAdapterItem viewHolderItem, InfrastructureItem model, int position) {
        // Makes the whole row clickable with the same routing that bindDetailClick puts on the
        // arrow and label.
        DetailClickListener clickListener = new DetailClickListener(model);
        viewHolderItem.itemView.setOnClickListener(clickListener);
    }

    void bindCalendarClick(CommonRcvAdapter.RcvAdapterItem viewHolderItem, int isDog, String event, String country) {
        // The badge's visibility follows isDog, but its click listener is attached either way. A
        // click opens CalendarIntroduceFragment inside EmptyActivity with event and country as
        // extras, the values captured at this bind.
        if (isDog == 0) {
            ratioView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ratioView, View.GONE);
        } else {
            ratioView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ratioView, View.VISIBLE);
        }

        viewHolderItem.setOnClickListener(R.id.tv_item_calendar_ration, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击打开日历介绍
                Intent intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("event", event);
                intent.putExtra("country", country);
                ActivityLauncher.launchFragment(context, CalendarIntroduceFragment.class.getName(), intent);
            }
        });
    }

    /**
     * Returns two parallel arrays, values first and names second, each as long as the input list.
     * An entry whose model is null or whose value is empty is skipped and leaves null at its
     * index, so values "1.2", "" and "3.4" give [1.2, null, 3.4]. A null list returns null, not an
     * empty result.
     */
    protected List<String[]> toDisplayPairs(List<DataDisplaysModel> list) {
        if (list == null) return null;

        List<String[]> pairs = new ArrayList<>();

        String[] values = new String[list.size()];
        String[] names = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            DataDisplaysModel model = list.get(i);

            if (model == null || TextUtils.isEmpty(model.value)) continue;

            values[i] = model.value;
            names[i] = model.name;
        }

        pairs.add(values);
        pairs.add(names);

        return pairs;
    }
}
