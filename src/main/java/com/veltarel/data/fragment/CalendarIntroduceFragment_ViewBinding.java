/*
 * Butter Knife binder for CalendarIntroduceFragment. The constructor looks up each view in the
 * source view by id and stores it in the fragment's field. unbind later nulls every one of those
 * fields so the fragment no longer holds the views. The views are a title bar, a loading layout, a
 * network-error block, six label and content text pairs describing an indicator, and five
 * dotted-line text views. unbind may run once, and a second call throws IllegalStateException.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TitleBar;

public class CalendarIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the sign that unbind has not run
   * yet.
   */
  private CalendarIntroduceFragment target;

  public CalendarIntroduceFragment_ViewBinding(CalendarIntroduceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error. A layout change that drops or retypes any of
    // these ids therefore fails here, at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.public_title_bar, "field 'titleBar'", TitleBar.class);
    target.llYtLoading = Utils.findRequiredViewAsType(source, R.id.ll_yt_loading, "field 'llYtLoading'", LoadingLayout.class);
    // The network-error group: its container, message text, image and button.
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.ly_netWork, "field 'llyNetWork'", LinearLayout.class);
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_netWork, "field 'tvNetWork'", TextView.class);
    target.ivNetWor = Utils.findRequiredViewAsType(source, R.id.iv_netWor, "field 'ivNetWor'", ImageView.class);
    target.btnNetWork = Utils.findRequiredViewAsType(source, R.id.btn_netWork, "field 'btnNetWork'", Button.class);
    // The six content views come first, then the matching label views. Each label and content pair
    // shares a name stem: institutions, data impact, data focus, data frequency, method and
    // paraphrase.
    target.tvInstitutionsContent = Utils.findRequiredViewAsType(source, R.id.tv_institutions_content, "field 'tvInstitutionsContent'", TextView.class);
    target.tvDataImpactContent = Utils.findRequiredViewAsType(source, R.id.tv_data_impact_content, "field 'tvDataImpactContent'", TextView.class);
    target.tvDataFocusContent = Utils.findRequiredViewAsType(source, R.id.tv_data_focus_content, "field 'tvDataFocusContent'", TextView.class);
    target.tvDataFrequencyContent = Utils.findRequiredViewAsType(source, R.id.tv_data_frequency_content, "field 'tvDataFrequencyContent'", TextView.class);
    target.tvMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_method_content, "field 'tvMethodContent'", TextView.class);
    target.tvParaphraseContent = Utils.findRequiredViewAsType(source, R.id.tv_paraphrase_content, "field 'tvParaphraseContent'", TextView.class);
    target.tvInstitutions = Utils.findRequiredViewAsType(source, R.id.tv_institutions, "field 'tvInstitutions'", TextView.class);
    target.tvDataFrequency = Utils.findRequiredViewAsType(source, R.id.tv_data_frequency, "field 'tvDataFrequency'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    target.tvDataImpact = Utils.findRequiredViewAsType(source, R.id.tv_data_impact, "field 'tvDataImpact'", TextView.class);
    target.tvDataFocus = Utils.findRequiredViewAsType(source, R.id.tv_data_focus, "field 'tvDataFocus'", TextView.class);
    target.tvParaphrase = Utils.findRequiredViewAsType(source, R.id.tv_paraphrase, "field 'tvParaphrase'", TextView.class);
    // Five dotted-line views, numbered 1 to 5, each bound the same way as the others.
    target.tvDottedLine1 = Utils.findRequiredViewAsType(source, R.id.tv_dotted_line1, "field 'tvDottedLine1'", TextView.class);
    target.tvDottedLine2 = Utils.findRequiredViewAsType(source, R.id.tv_dotted_line2, "field 'tvDottedLine2'", TextView.class);
    target.tvDottedLine3 = Utils.findRequiredViewAsType(source, R.id.tv_dotted_line3, "field 'tvDottedLine3'", TextView.class);
    target.tvDottedLine4 = Utils.findRequiredViewAsType(source, R.id.tv_dotted_line4, "field 'tvDottedLine4'", TextView.class);
    target.tvDottedLine5 = Utils.findRequiredViewAsType(source, R.id.tv_dotted_line5, "field 'tvDottedLine5'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking the target into a local and clearing the field before nulling the views makes a
    // repeated unbind fail at the null check instead of running again.
    CalendarIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added to the constructor needs a
    // matching null here, or the fragment keeps that view after unbind.
    target.titleBar = null;
    target.llYtLoading = null;
    target.llyNetWork = null;
    target.tvNetWork = null;
    target.ivNetWor = null;
    target.btnNetWork = null;
    target.tvInstitutionsContent = null;
    target.tvDataImpactContent = null;
    target.tvDataFocusContent = null;
    target.tvDataFrequencyContent = null;
    target.tvMethodContent = null;
    target.tvParaphraseContent = null;
    target.tvInstitutions = null;
    target.tvDataFrequency = null;
    target.tvMethod = null;
    target.tvDataImpact = null;
    target.tvDataFocus = null;
    target.tvParaphrase = null;
    target.tvDottedLine1 = null;
    target.tvDottedLine2 = null;
    target.tvDottedLine3 = null;
    target.tvDottedLine4 = null;
    target.tvDottedLine5 = null;
  }
}
