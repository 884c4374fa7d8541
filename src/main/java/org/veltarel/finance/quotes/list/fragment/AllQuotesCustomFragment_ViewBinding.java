/*
 * Binds the fragment's annotated view fields to views in an inflated layout and later clears them.
 * The constructor looks up each id in source and casts it; findRequiredViewAsType throws if a view
 * is missing or has the wrong type, and the field text names the field in that error. unbind is
 * meant to run once: it nulls every field, and FragmentHandler checks ivLoadingPic to see this
 * before it touches any view.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ellalix.widget.pulltorefresh.PullToRefreshListView;
import org.veltarel.finance.quotes.R;

public class AllQuotesCustomFragment_ViewBinding implements Unbinder {
	private AllQuotesCustomFragment target;
	
	/**
	 * Lookups use R ids, which have the same names as the R2 ids in the fragment's annotations.
	 */
	public AllQuotesCustomFragment_ViewBinding(AllQuotesCustomFragment target, View source) {
		this.target = target;
		
		target.ivLoadingPic = Utils.findRequiredViewAsType(source, R.id.iv_loading_pic, "field 'ivLoadingPic'", ImageView.class);
		target.ll_loading = Utils.findRequiredViewAsType(source, R.id.llyt_loading, "field 'll_loading'", LinearLayout.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'listView'", PullToRefreshListView.class);
		target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'llyNetWork'", LinearLayout.class);
		target.cl_list_top = Utils.findRequiredViewAsType(source, R.id.cl_list_top, "field 'cl_list_top'", LinearLayout.class);
		target.tv_margin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'tv_margin'", TextView.class);
		target.tv_priceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_priceType'", TextView.class);
		target.iv_priceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'iv_priceSort'", ImageView.class);
		target.iv_marginSort = Utils.findRequiredViewAsType(source, R.id.iv_margin_sort, "field 'iv_marginSort'", ImageView.class);
		target.ll_price_sort = Utils.findRequiredViewAsType(source, R.id.ll_price_sort, "field 'll_price_sort'", LinearLayout.class);
		target.ll_margin_sort = Utils.findRequiredViewAsType(source, R.id.ll_margin_sort, "field 'll_margin_sort'", LinearLayout.class);
	}
	
	@Override
	public void unbind() {
		AllQuotesCustomFragment target = this.target;
		// A second unbind throws, since the first one already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.ivLoadingPic = null;
		target.ll_loading = null;
		target.listView = null;
		target.llyNetWork = null;
		target.cl_list_top = null;
		target.tv_margin = null;
		target.tv_priceType = null;
		target.iv_priceSort = null;
		target.iv_marginSort = null;
		target.ll_price_sort = null;
		target.ll_margin_sort = null;
	}
}
