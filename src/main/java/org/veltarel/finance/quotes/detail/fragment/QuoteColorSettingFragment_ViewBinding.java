/*
 * Connects QuoteColorSettingFragment to its inflated layout. The constructor looks up the red and
 * green rows and the back icon in source, assigns the two rows to the fragment's fields, and
 * routes clicks on all three to the fragment's onClick through DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. unbind reverses this by nulling the fields and detaching every
 * listener, and it may run only once.
 */
package org.veltarel.finance.quotes.detail.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.finance.quotes.R;
import org.veltarel.finance.view.PublicForm;

public class QuoteColorSettingFragment_ViewBinding implements Unbinder {
  private QuoteColorSettingFragment target;

  private View fmColorRedView;

  private View fmColorGreenView;

  private View backView;

  public QuoteColorSettingFragment_ViewBinding(final QuoteColorSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.fm_color_red, "field 'fmColorRed' and method 'onClick'");
    target.fmColorRed = Utils.castView(view, R.id.fm_color_red, "field 'fmColorRed'", PublicForm.class);
    fmColorRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_color_green, "field 'fmColorGreen' and method 'onClick'");
    target.fmColorGreen = Utils.castView(view, R.id.fm_color_green, "field 'fmColorGreen'", PublicForm.class);
    fmColorGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no fragment field, so its view is kept here only to clear its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuoteColorSettingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmColorRed = null;
    target.fmColorGreen = null;

    fmColorRedView.setOnClickListener(null);
    fmColorRedView = null;
    fmColorGreenView.setOnClickListener(null);
    fmColorGreenView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
