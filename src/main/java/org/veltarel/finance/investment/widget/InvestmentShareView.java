/*
 * Builds a card for one investment item in one of two layouts, chosen when the view is
 * constructed: mode 0 inflates the position-sheet layout, which has a floating profit/loss field,
 * and any other mode inflates the hanging-order layout, which lacks it. The (Context, int)
 * constructor inflates the layout and stores the child views in fields. setData then fills those
 * views from an InvestmentModule, lets the module color the three status tags, rebuilds the
 * transaction rows and hides the share area, the hide icon and the bottom divider. Each setData
 * call overwrites every view it touches, so the same card can be bound again with new data.
 */
package org.veltarel.finance.investment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.img.ImageLoader;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.button.round.RoundButton;
import org.ellalix.widget.button.round.RoundFrameLayout;
import org.ellalix.widget.button.round.RoundLinearLayout;
import org.veltarel.finance.investment.R;
import org.veltarel.finance.investment.module.InvestmentModule;
import org.veltarel.finance.investment.module.InvestmentTransactionModule;
import org.veltarel.finance.view.AutoTextView;
import org.veltarel.resource.IconFontTextView;

public class InvestmentShareView extends ConstraintLayout {


    /**
     * 布局模式
     * 持仓单 0，挂单 1
     */
    private int layoutMode;

    private FrameLayout clickArea;
    private ImageView iconView;
    private AutoTextView companyNameText;
    private AutoTextView middleText;

    private RoundButton statusLeftButton;
    private RoundButton statusMiddleButton;
    private RoundButton statusRightButton;
    private TextView orderTimeText;
    private IconFontTextView hideIcon;

    private TextView openPriceTitle;
    private TextView targetPriceTitle;
    private TextView stopPriceTitle;

    private TextView openPriceText;
    private TextView targetPriceText;
    private TextView stopPriceText;

    private RoundLinearLayout lockLayout;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private LinearLayout addContainer;

    private ConstraintLayout shareLayout;
    private TextView floatPriceText;

    private int redColor;
    private int greenColor;
    private int mainTextColor;

    /**
     * Only this constructor inflates the layout, so a view built with either of the other two
     * constructors has null child fields and setData would fail on them. The three colors are read
     * after initViews and before any setData call, and updateFloatingPrice depends on them.
     */
    public InvestmentShareView(Context context, int layoutMode) {
        this(context, null);
        this.layoutMode = layoutMode;
        initViews();

        redColor = ContextCompat.getColor(context, R.color.public_red_color);
        greenColor = ContextCompat.getColor(context, R.color.public_green_color);
        mainTextColor = ContextCompat.getColor(context, R.color.sk_main_text);
    }

    public InvestmentShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestmentShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(InvestmentModule model) {
        ImageLoader.loadImage(getContext(), model.getImage(), iconView, null);

        companyNameText.setText(model.getModuleValue(model.getNickName()));
        middleText.setText(model.getModuleValue(model.getProductNickName()));

        // 浮动盈亏
        updateFloatingPrice(model);

        // The three status tags all follow one rule: an empty label hides the tag with INVISIBLE,
        // which keeps its layout space, and a non-empty label sets the text and shows the tag.
        // Every visibility change is also passed to VdsAgent.
        if (TextUtils.isEmpty(model.getOrderTypeValue(model.getOrderType()))) {
            statusLeftButton.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) statusLeftButton, View.INVISIBLE);
        } else {
            statusLeftButton.setText(model.getOrderTypeValue(model.getOrderType()));
            statusLeftButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) statusLeftButton, View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getAnalysisAngleValue(model.getAnalysisAngle()))) {
            statusMiddleButton.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) statusMiddleButton, View.INVISIBLE);
        } else {
            statusMiddleButton.setText(model.getAnalysisAngleValue(model.getAnalysisAngle()));
            statusMiddleButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) statusMiddleButton, View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getCycleValue(model.getCycle()))) {
            statusRightButton.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) statusRightButton, View.INVISIBLE);
        } else {
            statusRightButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) statusRightButton, View.VISIBLE);
            statusRightButton.setText(model.getCycleValue(model.getCycle()));
        }

        openPriceText.setText(model.getToDouble(model.getAdmitPrice()));
        targetPriceText.setText(model.getToDouble(model.getStopProfitPrice()));
        stopPriceText.setText(model.getToDouble(model.getStopLossPrice()));

        // The module applies the tag colors after the texts are set, working from the same raw
        // cycle, analysis angle and order type values.
        model.setCycleColor(getContext(), statusRightButton, model.getCycle());
        model.setAnalysisAngleColor(getContext(), statusMiddleButton, model.getAnalysisAngle());
        model.setOrderTypeColor(getContext(), statusLeftButton, model.getOrderType());

        // findViewById returns null when an id is absent from the inflated layout, so this view is
        // null-checked before use.
        if (orderTimeText != null) {
            orderTimeText.setText(model.getTimeValue(model.getEndTime()));
        }

        // The container is cleared on every bind, so an empty list leaves no rows of the last one.
        addContainer.removeAllViews();
        if (model.getTradeList().size() != 0) {
            for (int i = 0; i < model.getTradeList().size(); i++) {
                // Entries of type 1 get no row. For example, entries with types [0, 1, 2] produce
                // two rows, added in list order.
                if (model.getTradeList().get(i).getType() == 1) {
                    continue;
                }
                // The row is inflated with a null parent, so its XML root layout params are
                // ignored and addView supplies default params.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_transaction_layout, null);
                ((TextView) inflate.findViewById(R.id.tv_logic_title)).setText(model.getTradeList().get(i).getTitle());
                ((TextView) inflate.findViewById(R.id.tv_logic)).setText(model.getTradeList().get(i).getContent());
                addContainer.addView(inflate);
            }
        }

        // These three views are hidden on every bind, whatever the data.
        shareLayout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) shareLayout, View.INVISIBLE);
        hideIcon.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) hideIcon, View.INVISIBLE);
        bottomDivider.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomDivider, View.GONE);

    }

    /**
     * 更新浮动盈亏
     */
    private void updateFloatingPrice(InvestmentModule model) {
        // Only mode 0 looks up this view, so in the hanging-order layout this method does nothing.
        if (floatPriceText == null) {
            return;
        }

        if (TextUtils.isEmpty(model.getFloating())) {
            floatPriceText.setText("--");
            floatPriceText.setTextColor(mainTextColor);
        } else {
            // The sign of the parsed value picks both the prefix and the color. For example,
            // "12.5" shows as "+12.5" in red, "-3" stays "-3" in green, and a value that parses to
            // zero keeps its text in the main color. Negative values already carry their minus
            // sign, so only positive values get a prefix.
            double floatingValue = MathUtil.parseDoubleOrZero(model.getFloating());
            if (floatingValue > 0) {
                // 盈利
                floatPriceText.setText("+"+model.getFloating());
                floatPriceText.setTextColor(redColor);
            } else if (floatingValue < 0) {
                // 亏损
                floatPriceText.setText(model.getFloating());
                floatPriceText.setTextColor(greenColor);
            } else {
                // 保本
                floatPriceText.setText(model.getFloating());
                floatPriceText.setTextColor(mainTextColor);
            }
        }
    }

    private FrameLayout backgroundLayout;

    private RoundFrameLayout bottomBgLayout;
    private View topDivider;
    private View bottomDivider;

    /**
     * The layout is inflated into this view itself, so the returned view is this ConstraintLayout
     * and every lookup searches the inflated tree. Only tv_float_price depends on the mode. Every
     * other lookup runs for both layouts, and any id missing from the chosen layout leaves its
     * field null.
     */
    private void initViews() {
        View view;
        if (layoutMode == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_investment_position_sheet, this);
            floatPriceText = view.findViewById(R.id.tv_float_price);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_investment_hanging_order, this);
        }

        clickArea = view.findViewById(R.id.fl_click);
        leftContainer = view.findViewById(R.id.ll_left);
        iconView = view.findViewById(R.id.iv_icon);
        companyNameText = view.findViewById(R.id.tv_company_name);
        middleText = view.findViewById(R.id.tv_middle);
        rightContainer = view.findViewById(R.id.ll_right);

        statusLeftButton = view.findViewById(R.id.tv_status_left);
        statusMiddleButton = view.findViewById(R.id.tv_status_middle);
        statusRightButton = view.findViewById(R.id.tv_status_right);
        orderTimeText = view.findViewById(R.id.tv_order_time);
        hideIcon = view.findViewById(R.id.iftv_hide);

        topDivider = view.findViewById(R.id.v_top);

        backgroundLayout = view.findViewById(R.id.fl_bg);
        bottomBgLayout = view.findViewById(R.id.fl_bottom_bg);
        openPriceTitle = view.findViewById(R.id.tv_open_price_title);
        targetPriceTitle = view.findViewById(R.id.tv_target_price_title);
        stopPriceTitle = view.findViewById(R.id.tv_stop_price_title);

        openPriceText = view.findViewById(R.id.tv_open_price);
        targetPriceText = view.findViewById(R.id.tv_target_price);
        stopPriceText = view.findViewById(R.id.tv_stop_price);

        addContainer = view.findViewById(R.id.ll_add_container);

        shareLayout = view.findViewById(R.id.cl_share);

        lockLayout = view.findViewById(R.id.ll_lock);

        bottomDivider = view.findViewById(R.id.v_bottom);
    }
}
