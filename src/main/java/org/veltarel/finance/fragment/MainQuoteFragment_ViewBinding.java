/*
 * Binds the search area of a MainQuoteFragment view so that clicks call onClickView, and undoes
 * that binding in unbind.
 */
package org.veltarel.finance.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.finance.R;

public class MainQuoteFragment_ViewBinding implements Unbinder {
    private MainQuoteFragment target;

    private View searchView;

    public MainQuoteFragment_ViewBinding(final MainQuoteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when R.id.fl_search is missing, and the string names the bound
        // method in that failure's message.
        view = Utils.findRequiredView(source, R.id.fl_search, "method 'onClickView'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
