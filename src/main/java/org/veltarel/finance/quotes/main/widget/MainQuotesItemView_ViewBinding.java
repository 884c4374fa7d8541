/*
 * Binds the recyclerView field of a MainQuotesItemView to the view with id recycleView, and sets
 * the field back to null on unbind.
 */
package org.veltarel.finance.quotes.main.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.veltarel.finance.quotes.R;

public class MainQuotesItemView_ViewBinding implements Unbinder {
  private MainQuotesItemView target;

  @UiThread
  public MainQuotesItemView_ViewBinding(MainQuotesItemView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainQuotesItemView target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
