/*
 * Wraps the bar chart and a colored shadow image inflated from a layout, keeping the shadow's
 * color in step with the chart's level and hiding the shadow in night mode. setValue forwards the
 * value to the chart and picks the shadow by the same thresholds the chart uses for its gradient.
 * While attached to a window the view listens on the default EventBus for skin changes, then
 * refreshes the shadow visibility and redraws the chart.
 */
package org.ellalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.feng.skin.manager.loader.SkinManager;
import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;

public class TradePositionRateView extends ConstraintLayout {

    private TradePositionHorizonalChart chartView;
    private ImageView shadowView;
    private Context context;
    public TradePositionRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent makes the chart a child of this ConstraintLayout,
        // which the chart's layout-param cast in setValues depends on.
        View inflate = inflater.inflate(R.layout.view_trade_position_rate, this, true);
        shadowView = inflate.findViewById(R.id.iv_shadow);
        chartView = inflate.findViewById(R.id.horzinalView);
        // Starting at 0 gives the chart its label, left-pinned position and blue shadow before any
        // real value arrives.
        setValue(0f);
    }

    public void setValue(float value) {
        if (SkinManager.getInstance().isNightMode()) {
            shadowView.setVisibility(View.INVISIBLE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
        chartView.setValues(value);
        // The raw, unclamped value is compared here; negatives fall in the first band and values
        // above 1 in the last, matching the chart's clamping.
        if(value<0.255f){//蓝色
            shadowView.setImageResource(R.drawable.shadow_trade_blue);
        }else if(value<0.505f){//绿色
            shadowView.setImageResource(R.drawable.shadow_trade_green);
        }else if(value<0.755f){//黄色
            shadowView.setImageResource(R.drawable.shadow_trade_yellow);
        }else{//红色
            shadowView.setImageResource(R.drawable.shadow_trade_red);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks keep repeated attach or detach calls from registering twice or
        // unregistering a subscriber that is not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this by its onEvent name when a SkinChangedEvent is posted.
     */
    public void onEvent(SkinChangedEvent event) {
        if (SkinManager.getInstance().isNightMode()) {
            shadowView.setVisibility(View.INVISIBLE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
        chartView.updateGradient();
        chartView.invalidate();
    }
}
