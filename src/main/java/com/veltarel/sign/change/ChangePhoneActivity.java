package com.veltarel.sign.change;

import android.os.Bundle;

import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.me.R;
import org.veltarel.me.ui.ChangeKoudaiPhoneCodeFragment;

/**
 * The new phone's page of the phone change, opened once the old phone is verified: the change-phone
 * page in its new-phone mode, in an empty container.
 */
public class ChangePhoneActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_empty);
        getIntent().putExtra("isPutNew", true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_parent, new ChangeKoudaiPhoneCodeFragment()).commit();
        }
    }
}
