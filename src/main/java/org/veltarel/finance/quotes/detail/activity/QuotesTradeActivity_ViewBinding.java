/*
 * Binds the views of a QuotesTradeActivity layout to the activity's fields. The constructor looks
 * up each view by id in the given root view, casts it to the field's type and stores it on the
 * activity; unbind sets every one of those fields back to null. The constructor has to run before
 * unbind, and unbind works only once: a second call throws, because the stored target has already
 * been cleared.
 */
package org.veltarel.finance.quotes.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.widget.CurQuoteLayout;
import org.veltarel.finance.quotes.detail.widget.QuoteBottomView;
import org.veltarel.finance.quotes.detail.widget.QuotesViewPager;

public class QuotesTradeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields receive the views. The constructor sets it and unbind clears it;
     * unbind treats null here as proof that it has already run.
     */
    private QuotesTradeActivity target;

    public QuotesTradeActivity_ViewBinding(QuotesTradeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is not found in source or the view there has a different
        // type, and the error names the quoted field. A layout change that drops or retypes any of
        // these ids therefore breaks construction.
        target.scrollButton = Utils.findRequiredViewAsType(source, R.id.segment_button, "field 'scrollButton'", GKDTabLayout.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", GKDTabLayout.class);
        target.leftOption = Utils.findRequiredViewAsType(source, R.id.left_option, "field 'leftOption'", GKDTabLayout.class);
        target.layout_titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'layout_titleBar'", RelativeLayout.class);
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.llyt_bottom, "field 'bottomView'", QuoteBottomView.class);
        target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
        target.curQuoteLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'curQuoteLayout'", CurQuoteLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mTvMoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_more_desc, "field 'mTvMoreLabel'", TextView.class);
        // This field is looked up as a TextView, so the layout's iv_more_bg view must be a
        // TextView for the cast to succeed.
        target.mIvMoreBg = Utils.findRequiredViewAsType(source, R.id.iv_more_bg, "field 'mIvMoreBg'", TextView.class);
        target.mIvIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
        target.tabMsg = Utils.findRequiredViewAsType(source, R.id.tab_msg, "field 'tabMsg'", GKDTabLayout.class);
        target.tv_titleTop = Utils.findRequiredViewAsType(source, R.id.public_tb_tv_title, "field 'tv_titleTop'", TextView.class);
        target.quotesViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'quotesViewPager'", QuotesViewPager.class);
        // vLine is fetched as a plain View, with no type check.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        QuotesTradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later unbind call fails the null
        // check above.
        this.target = null;

        target.scrollButton = null;
        target.option = null;
        target.leftOption = null;
        target.layout_titleBar = null;
        target.layout_title = null;
        target.bottomView = null;
        target.cl_more = null;
        target.curQuoteLayout = null;
        target.mAppbarLayout = null;
        target.mTvMoreLabel = null;
        target.mIvMoreBg = null;
        target.mIvIndicator = null;
        target.tabMsg = null;
        target.tv_titleTop = null;
        target.quotesViewPager = null;
        target.vLine = null;
    }
}
