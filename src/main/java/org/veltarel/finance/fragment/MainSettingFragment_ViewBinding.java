/*
 * Butter Knife binding for MainSettingFragment. The constructor finds each of the four clickable
 * rows in the source view and gives each a debouncing listener that forwards to the fragment's
 * onClick. It keeps the views so unbind can detach the listeners and drop all references. It must
 * be built once per view and unbound once.
 */
package org.veltarel.finance.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.finance.R;

public class MainSettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then also serves as the flag that the bindings are cleared.
     */
    private MainSettingFragment target;

    private View mianzeView;
    private View userRiskView;
    private View privacyView;
    private View feedbackView;

    public MainSettingFragment_ViewBinding(final MainSettingFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is missing from the layout; the text names the bound
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.fm_mianze, "method 'onClick'");
        mianzeView = view;
        // The debouncing listener ignores a quick repeat click, so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fm_user_risk, "method 'onClick'");
        userRiskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fm_privace, "method 'onClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fm_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mianzeView.setOnClickListener(null);
        mianzeView = null;

        userRiskView.setOnClickListener(null);
        userRiskView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
