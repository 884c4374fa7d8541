/*
 * Connects DynamicUrlActivity to its layout. The constructor looks up the three buttons and the
 * list by id, stores them in the activity's fields, and routes clicks from all five buttons to
 * onViewClicked through debouncing listeners. unbind reverses this: it nulls the activity fields
 * and detaches each listener. unbind may run only once, because a second call finds target already
 * null and throws.
 */
package org.veltarel.finance.develop;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.finance.R;

public class DynamicUrlActivity_ViewBinding implements Unbinder {
  private DynamicUrlActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener. btn_change_to_out and btn_other
   * have no field in the activity, so these are their only references.
   */
  private View viewChangeToTest;

  private View viewChangeToRelease;

  private View viewReset;

  private View viewChangeToOut;

  private View viewOther;

  public DynamicUrlActivity_ViewBinding(final DynamicUrlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_change_to_test, "field 'mBtnChangeToTest' and method 'onViewClicked'");
    target.mBtnChangeToTest = Utils.castView(view, R.id.btn_change_to_test, "field 'mBtnChangeToTest'", Button.class);
    viewChangeToTest = view;
    // The debouncing listener drops repeated clicks that arrive together before forwarding a click
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_to_release, "field 'mBtnChangeToRelease' and method 'onViewClicked'");
    target.mBtnChangeToRelease = Utils.castView(view, R.id.btn_change_to_release, "field 'mBtnChangeToRelease'", Button.class);
    viewChangeToRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lv_url = Utils.findRequiredViewAsType(source, R.id.lv_url, "field 'lv_url'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_to_out, "method 'onViewClicked'");
    viewChangeToOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "method 'onViewClicked'");
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicUrlActivity target = this.target;
    // A null target means unbind already ran, so this is where a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mBtnChangeToTest = null;
    target.mBtnChangeToRelease = null;
    target.mBtnReset = null;
    target.lv_url = null;

    viewChangeToTest.setOnClickListener(null);
    viewChangeToTest = null;
    viewChangeToRelease.setOnClickListener(null);
    viewChangeToRelease = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewChangeToOut.setOnClickListener(null);
    viewChangeToOut = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
