/*
 * A footer row for a list that shows a loading indicator and a hint text chosen by an integer
 * state code. setState turns a code into which of the two is visible and which string resource the
 * hint shows. setBottomMargin and getBottomMargin read and write the bottom margin of the inflated
 * child view. showFooter and hideFooter toggle only that child, not the outer layout. The
 * constructors run initView first, because every other method uses the views it sets up.
 */
package org.ellalix.widget.pulltorefreshrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.LoadingView;
import org.ellalix.widget.R;

public class RecycleViewFooter extends LinearLayout {
    /**
     * Stored by initView from the constructor's context.
     */
    protected Context context;
    private TextView hintView;
    /**
     * initView inflates this only while it is still null, so an overriding initView can assign its
     * own layout before calling up to this one.
     */
    protected LinearLayout footerView;
    private LoadingView loadingView;
    /**
     * Last code passed to setState; getmState returns it unchanged.
     */
    private int state;

    public RecycleViewFooter(Context context) {
        super(context);
        initView(context);

    }


    public RecycleViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getmState() {
        return state;
    }

    // 1: ready, 2: loading, 3: no more, 4: load error, other: normal
    public void setState(int newState) {
        // Each call first resets everything: outer view visible, hint INVISIBLE (it keeps its
        // space), loading view GONE. Each branch then shows only what its state needs.
        state = newState;
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(hintView, View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        if (newState == 1) {
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            hintView.setText(R.string.lfrecyclerview_footer_hint_ready);

        } else if (newState == 2) {
            // Only state 2 shows the loading view. States 2 to 4 take their text from header hint
            // strings, and states 1 and the default take it from footer strings.
            loadingView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            hintView.setText(R.string.lfrecyclerview_header_hint_loading);

        } else if (newState == 3) {
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            hintView.setText(R.string.lfrecyclerview_header_hint_nomore);
        } else if (newState == 4) {
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            hintView.setText(R.string.lfrecyclerview_header_hint_loaderror);
        } else {
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            hintView.setText(R.string.lfrecyclerview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height leaves the margin as it was. For example -10 does nothing, while 0
        // clears the margin.
        if (height < 0)
            return;
        // The cast holds because initView gave footerView LinearLayout params, since this class
        // extends LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
                .getLayoutParams();
        lp.bottomMargin = height;
        footerView.setLayoutParams(lp);
        LogUtils.debug("setBottomMargin=" + height);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(footerView, View.GONE);
    }

    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
    }

    protected void initView(Context context) {
        this.context = context;
        if (footerView == null) {
            // The layout is inflated with no root, so its own root params are dropped. That is why
            // explicit MATCH_PARENT/WRAP_CONTENT params are set below.
            footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.public_refresh_list_footer_more, null);
        }

        addView(footerView);

        LayoutParams lfrecyclerviewFooter = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(lfrecyclerviewFooter);

        // Both lookups search only inside the inflated footer layout.
        loadingView = (LoadingView) footerView.findViewById(R.id.view_loading);

        hintView = (TextView) footerView.findViewById(R.id.load_more);
    }

    public TextView getmHintView() {
        return hintView;
    }
}
