/*
 * Looks up four required views in a source view and writes them into a CalendarFragment's fields;
 * unbind nulls those same fields and can run once.
 */
package com.veltarel.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.calendar.widget.TabCalendarButton;
import com.veltarel.calendar.widget.VerticalPagerView;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.HorizontalFlowView;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when a view is missing or of the wrong type,
    // naming the field in its message.
    target.segment_button = Utils.findRequiredViewAsType(source, R.id.segment_button, "field 'segment_button'", TabCalendarButton.class);
    target.calendarScrollView = Utils.findRequiredViewAsType(source, R.id.layout_calendarScrollView, "field 'calendarScrollView'", VerticalPagerView.class);
    target.horizontalFlowView = Utils.findRequiredViewAsType(source, R.id.layout_horizontalFlowView, "field 'horizontalFlowView'", HorizontalFlowView.class);
    target.tsbIndicator = Utils.findRequiredViewAsType(source, R.id.tsb_indicator, "field 'tsbIndicator'", GKDTabLayout.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segment_button = null;
    target.calendarScrollView = null;
    target.horizontalFlowView = null;
    target.tsbIndicator = null;
  }
}
