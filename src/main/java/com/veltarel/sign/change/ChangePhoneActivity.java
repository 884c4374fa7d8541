package com.veltarel.sign.change;

import android.os.Bundle;

import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.me.R;
import org.veltarel.me.ui.ChangeKoudaiPhoneCodeFragment;

/**
 * Hosts the change-phone page (a code to the old phone first) in an empty container.
 */
public class ChangePhoneActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_empty);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_parent, new ChangeKoudaiPhoneCodeFragment()).commit();
    }
}
