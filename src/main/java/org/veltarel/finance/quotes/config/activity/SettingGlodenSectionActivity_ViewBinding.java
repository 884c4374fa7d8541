/*
 * Connects SettingGlodenSectionActivity's annotated fields and click handler to views found under
 * source. gvRate and btnSetting are assigned, and btnSetting and the toolbar's left icon forward
 * clicks to target.onClick through debouncing listeners. unbind reverses this once; a second call
 * throws IllegalStateException.
 */
package org.veltarel.finance.quotes.config.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.button.round.RoundButton;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.config.widget.ScrollviewGridview;

public class SettingGlodenSectionActivity_ViewBinding implements Unbinder {
    private SettingGlodenSectionActivity target;

    private View viewBtnSetting;
    private View viewIconLeft;

    public SettingGlodenSectionActivity_ViewBinding(final SettingGlodenSectionActivity target, View source) {
        this.target = target;

        target.gvRate = Utils.findRequiredViewAsType(source, R.id.gv_rate, "field 'gvRate'", ScrollviewGridview.class);
        // The description string names the field and method that needed this view;
        // findRequiredView reports it if the id is absent.
        View view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", RoundButton.class);
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'onClick'");
        viewIconLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingGlodenSectionActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind hits the null check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvRate = null;
        target.btnSetting = null;

        // Listeners are removed and the view references dropped, so the views no longer call into
        // the activity.
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        viewIconLeft.setOnClickListener(null);
        viewIconLeft = null;
    }
}
