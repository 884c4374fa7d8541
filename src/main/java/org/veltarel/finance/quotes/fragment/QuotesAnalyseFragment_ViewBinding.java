/*
 * Wires the views of a QuotesAnalyseFragment layout into that fragment's fields and later releases
 * them. The constructor looks up each view by id in source, checks its class, and assigns it to
 * the matching field of target. It also attaches a debounced click listener to the network-failure
 * button, which calls target.onViewClicked(). unbind() may run only once after the constructor: it
 * nulls every field the constructor set, detaches that listener, and throws on a second call.
 */
package org.veltarel.finance.quotes.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.button.round.RoundButton;
import org.ellalix.widget.pulltorefresh.StateNestedScrollView;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.widget.AnalyseTabView;
import org.veltarel.finance.widget.NoScrollRecycleView;
import org.veltarel.resource.IconFontTextView;

public class QuotesAnalyseFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind() sets this to null, and that is how a second
     * unbind() call is detected.
     */
    private QuotesAnalyseFragment target;
    /**
     * Kept separately from target.btnFailure because unbind() nulls that field first but still
     * needs the button to remove its listener.
     */
    private View btnFailureView;

    public QuotesAnalyseFragment_ViewBinding(final QuotesAnalyseFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if source has no view with that id or the view
        // is not of the given class, and the quoted text names the field in the error. A layout
        // missing any of these ids therefore fails here at bind time, not later on first use.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", StateNestedScrollView.class);
        target.rlChart = Utils.findRequiredViewAsType(source, R.id.rl_chart, "field 'rlChart'", RelativeLayout.class);
        target.rcAnalysisTechnic = Utils.findRequiredViewAsType(source, R.id.rc_analysis_technic, "field 'rcAnalysisTechnic'", NoScrollRecycleView.class);
        target.rcAvg = Utils.findRequiredViewAsType(source, R.id.rc_analysis_avg, "field 'rcAvg'", NoScrollRecycleView.class);
        target.loadingTech = Utils.findRequiredViewAsType(source, R.id.loading_tech, "field 'loadingTech'", LoadingLayout.class);
        target.netWorkFailure = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'netWorkFailure'", LinearLayout.class);
        target.ivNetWork = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetWork'", ImageView.class);
        // The button is fetched once as a plain View so that the same reference can be cast into
        // the field and also given the listener; the description names both uses.
        view = Utils.findRequiredView(source, R.id.btn_network_failure, "field 'btnFailure' and method 'onViewClicked'");
        target.btnFailure = Utils.castView(view, R.id.btn_network_failure, "field 'btnFailure'", Button.class);
        btnFailureView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
        // on the retry button gives one onViewClicked() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tvNetwork'", TextView.class);
        target.consValue = Utils.findRequiredViewAsType(source, R.id.cons_value, "field 'consValue'", ConstraintLayout.class);
        target.iconResult = Utils.findRequiredViewAsType(source, R.id.icon_result, "field 'iconResult'", IconFontTextView.class);
        target.btnResult = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'btnResult'", RoundButton.class);
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", AnalyseTabView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'llContent'", RelativeLayout.class);
        target.tvTecResult = Utils.findRequiredViewAsType(source, R.id.tv_table_tec_result, "field 'tvTecResult'", TextView.class);
        target.tvTecBuy = Utils.findRequiredViewAsType(source, R.id.tv_tec_buy_value, "field 'tvTecBuy'", TextView.class);
        target.tvTecWait = Utils.findRequiredViewAsType(source, R.id.tv_tec_middle_value, "field 'tvTecWait'", TextView.class);
        target.tvTecSell = Utils.findRequiredViewAsType(source, R.id.tv_tec_sell_value, "field 'tvTecSell'", TextView.class);
        target.tvAvgResult = Utils.findRequiredViewAsType(source, R.id.tv_table_avg_result, "field 'tvAvgResult'", TextView.class);
        target.tvAvgBuy = Utils.findRequiredViewAsType(source, R.id.tv_avg_buy_value, "field 'tvAvgBuy'", TextView.class);
        target.tvAvgWait = Utils.findRequiredViewAsType(source, R.id.tv_avg_middle_value, "field 'tvAvgWait'", TextView.class);
        target.tvAvgSell = Utils.findRequiredViewAsType(source, R.id.tv_avg_sell_value, "field 'tvAvgSell'", TextView.class);
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first so that the field can be cleared before the views are
        // released.
        QuotesAnalyseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks the binding as used, so a later unbind() reaches the exception
        // above.
        this.target = null;

        // Nulling these drops the fragment's references to views of a layout being torn down;
        // fragment code that touches them afterwards gets a NullPointerException.
        target.scrollView = null;
        target.rlChart = null;
        target.rcAnalysisTechnic = null;
        target.rcAvg = null;
        target.loadingTech = null;
        target.netWorkFailure = null;
        target.ivNetWork = null;
        target.btnFailure = null;
        target.tvNetwork = null;
        target.consValue = null;
        target.iconResult = null;
        target.btnResult = null;
        target.tabView = null;
        target.llContent = null;
        target.tvTecResult = null;
        target.tvTecBuy = null;
        target.tvTecWait = null;
        target.tvTecSell = null;
        target.tvAvgResult = null;
        target.tvAvgBuy = null;
        target.tvAvgWait = null;
        target.tvAvgSell = null;
        target.tvUpdateTime = null;

        // Removing the listener drops the button's reference to it, and through it the reference
        // to the fragment captured as target.
        btnFailureView.setOnClickListener(null);
        btnFailureView = null;
    }
}
