/*
 * Hosts the quote reminder dialog as a full-screen activity that can appear over the lock screen.
 * Both onCreate and onNewIntent go through handleIntent, which swaps a new
 * QuoteRemindDialogFragment into the fl_parent container. An intent delivered to the running
 * activity therefore replaces the visible dialog fragment.
 */
package org.veltarel.finance.push.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.R;
import org.veltarel.finance.common.AbstractActivity;

/**
 * 报价和自选股-报价提醒弹框
 */

public class RemindDialogActivity extends AbstractActivity {

    public static final String QUOTE_REMIND = "quote_remind";
    public static final String QUOTE_STOCK_REMIND = "quote_stock_remind";
    public static final String INDICATOR_REMIND = "indicator_remind";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFullScreenModel();
        // Lets the dialog show over the keyguard, because reminders can arrive while the device is
        // locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_remind_dialog);
        setSwipeBackEnable(false);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // The intent's contents are not read here, and this method gives the fragment no
        // arguments.
        replaceFragment(new QuoteRemindDialogFragment());
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The replace call is evaluated as an argument, so the transaction is already changed when
        // VdsAgent receives it; commit must still follow.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fl_parent, fragment,
                fragmentTransaction.replace(R.id.fl_parent, fragment));
        fragmentTransaction.commit();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        LogUtils.error("RemindDialog : onNewIntent");
        handleIntent(intent);
    }
}
