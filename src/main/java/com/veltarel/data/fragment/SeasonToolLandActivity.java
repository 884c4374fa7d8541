/*
 * Shows a SeasonToolLandFragment in a full-screen window by placing it into the container of an
 * otherwise empty layout.
 */
package com.veltarel.data.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;

import org.veltarel.finance.common.AbstractActivity;

public class SeasonToolLandActivity extends AbstractActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //这里写在setContentView()之前
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    // This layout supplies the fl_parent container that the fragment transaction targets.
    setContentView(R.layout.public_activity_empty);
    notchScreenAdapt(this);
    setupSwipeBackListener();
  }


  private void setupSwipeBackListener() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    int fl_parent = R.id.fl_parent;
    SeasonToolLandFragment fragment = new SeasonToolLandFragment();
    // transaction.replace is evaluated as an argument, so the replacement is queued before
    // VdsAgent is called with the same transaction, container and fragment.
    VdsAgent.onFragmentTransactionReplace(transaction, fl_parent, fragment, transaction.replace(fl_parent, fragment));
    // commit schedules the transaction rather than running it at once, so the fragment attaches
    // after this call returns.
    transaction.commit();

  }

}
