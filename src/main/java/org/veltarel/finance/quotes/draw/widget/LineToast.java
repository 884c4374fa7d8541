/*
 * Shows a small banner with a title and optional content inside a RelativeLayout, centred
 * horizontally 8dp from the top, and hides it either after 1.5 seconds or on request. The view is
 * inflated, added to the container and hidden once, in the constructor. show reveals and fills it
 * and reschedules the delayed hide through one shared Runnable.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.quotes.R;
import org.veltarel.finance.util.AppUtils;

/**
 * k线画线提示toast
 */
public class LineToast {
    private Context context;
    private View view;
    private TextView titleView;
    private TextView contentView;
    private RelativeLayout container;
    /**
     * Kept as a single instance so that removeCallbacks in show can cancel a hide posted by an
     * earlier call.
     */
    private final Runnable hideRunnable = this::hideAfterDelay;

    public LineToast(Context context, RelativeLayout container) {
        this.context = context;
        // It is inflated without a parent, so addView below gives it the container's default
        // layout params, which for a RelativeLayout are RelativeLayout.LayoutParams; the casts in
        // show rely on that.
        this.view = LayoutInflater.from(context).inflate(R.layout.q_kl_line_toast, null); //加载提示布局
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        this.container = container;
        container.addView(view); //将layout添加到容器中，这里我是加到了一个RelativeLayout中
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
    }

    public void show(String title, String content, boolean isCanHide) {
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = AppUtils.dpToPx(context, 8.0f);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Reassigning the same params object requests a new layout pass, so the margin and the
        // centring rule take effect.
        view.setLayoutParams(view.getLayoutParams());

        titleView.setText(title);
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentView, View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentView, View.VISIBLE);
        }
        // Cancels any pending hide, so a second show within 1.5s restarts the timer, and a show
        // with isCanHide false keeps the banner visible until dismiss is called.
        view.removeCallbacks(hideRunnable);
        if (isCanHide) {
            view.postDelayed(hideRunnable, 1500);
        }
    }

    private void hideAfterDelay() {
        if (view != null) {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }

    //立即消失
    public void dismiss() {
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
    }
}
