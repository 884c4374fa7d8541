/*
 * Shows a custom-label editing screen by placing a new CustomLableFragment into fragment_content;
 * the toolbar's left icon closes it. Whenever the screen finishes, the fragment is asked to save
 * its labels, and if it reports a change, the label texts are posted on the default EventBus as a
 * QuoteIds. ButterKnife binds the back view in onCreate and the stored Unbinder releases it in
 * onDestroy.
 */
package org.veltarel.finance.quotes.detail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.detail.customlable.CustomLableFragment;
import org.veltarel.finance.quotes.model.QuoteIds;
import org.veltarel.finance.quotes.module.CusLabBean;

public class CustomLableActivity extends AbstractActivity {

    /**
     * Created in every onCreate; finish later reads its labels, so finish must not run before
     * onCreate has set it.
     */
    private CustomLableFragment contentFragment;

    @BindView(R2.id.public_tb_tv_icon1_left)
    TextView imgvBack;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The left toolbar icon is the only view this handler acts on; any other id does nothing.
        if (id == R.id.public_tb_tv_icon1_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_lable);
        unbinder = ButterKnife.bind(this);
        // A fresh fragment replaces whatever is in fragment_content, so a recreated activity shows
        // a new fragment, not a restored one.
        contentFragment = new CustomLableFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_content, contentFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, contentFragment, replaced);
        replaced.commit();
        // The listener can only be set after ButterKnife.bind, because imgvBack is null until the
        // binding runs.
        imgvBack.setOnClickListener(this);
    }

    // Posts the label list through the event bus when the fragment reports a change
    private void setupSwipeBackListener() {
        // The list is built only when saveLabelsIfChanged returns true, so closing without edits
        // posts nothing.
        if (contentFragment.saveLabelsIfChanged(this)) {
            List<CusLabBean> currentLabels = contentFragment.getCurrentLabels().mainLabels;
            // The array keeps the order of mainLabels; for three labels, the ids are lable of
            // index 0, 1 and 2.
            String[] strings = new String[currentLabels.size()];
            for (int i = 0; i < currentLabels.size(); i++) {
                strings[i] = currentLabels.get(i).lable;
            }
            QuoteIds idsBean = new QuoteIds();
            idsBean.ids = strings;
            EventBus.getDefault().post(idsBean);
        }
    }

    @Override
    public void finish() {
        // The labels are handled before super.finish, so both the back icon and any other finish
        // path publish changes before the screen closes.
        setupSwipeBackListener();
        super.finish();
    }

    /**
     * Set by ButterKnife.bind in onCreate and used only in onDestroy.
     */
    Unbinder unbinder;

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
