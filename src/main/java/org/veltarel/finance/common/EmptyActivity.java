/*
 * Hosts a single fragment chosen at runtime. Its class name comes from the fragmentName extra,
 * mapped through ClassNameRedirects, or, when that is empty, from the activity's manifest
 * metadata. The fragment is built by reflection and placed into fl_parent. When it is a
 * BaseFragment it receives the activity's click, back, finish and destroy callbacks; activity
 * results are passed to the fragment directly. If it cannot be created, the activity opens a fixed
 * web page through a routed activity and finishes. The shouldClose flag decides whether back
 * presses close the activity.
 */
package org.veltarel.finance.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.ClassNameRedirects;

public class EmptyActivity extends AbstractActivity {

    /**
     * When this extra is true, the status bar is turned off and the no-action-bar content setup is
     * used.
     */
    public static final String IS_FULL_SCREEN_ACTIVITY = "is_full_screen_activity";

    private boolean shouldClose;
    private String fragmentClassName;
    /**
     * Cached by getFragment, so the callbacks below reach the same instance that was committed.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentClassName = getIntent().getStringExtra("fragmentName");
        // Defaults to true, so back presses close the activity unless the caller or setShouldClose
        // says otherwise.
        shouldClose = getIntent().getBooleanExtra("shouldClose", true);

        // Covers both a null and an empty extra. Only a name taken from the extra passes through
        // the redirect; a name read from metadata is used as is.
        if (TextUtils.isEmpty(fragmentClassName)) {
            try {
                // If the component lookup fails, the trace is printed and the name stays empty,
                // which later makes getFragment return null.
                fragmentClassName = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("fragmentName");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            fragmentClassName = ClassNameRedirects.redirectFragment(fragmentClassName);
        }
        boolean isFullScreen = getIntent().getBooleanExtra(IS_FULL_SCREEN_ACTIVITY, false);
        if (isFullScreen) {
            setHasStatusBar(false);
            setContentView_No_ActionBar(R.layout.public_activity_empty);
        } else {
            setContentView(R.layout.public_activity_empty);
        }
        // Being private, this does not override the superclass method of the same name, which
        // already ran inside super.onCreate. It must run after setContentView so fl_parent exists.
        setupSwipeBackListener();
    }

    private void setupSwipeBackListener() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = getFragment();
        if (fragment == null) {
            // Without a fragment, a routed activity class is opened with a fixed page URL; the
            // early return skips the transaction for the activity being finished.
            Intent intent = new Intent(this, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
            intent.putExtra("url", "https://app.example/2017/versionTooLow.html");
            startActivity(intent);
            finish();
            return;
        }
        // transaction.replace is evaluated as an argument first, so the replacement is applied
        // before VdsAgent is told about it.
        VdsAgent.onFragmentTransactionReplace(transaction,R.id.fl_parent,fragment,
                transaction.replace(R.id.fl_parent, fragment));

        transaction.commit();

    }

    /**
     * Instantiates lazily with the no-argument constructor. Any failure, including a null name or
     * a class that is not a Fragment, is caught as a Throwable and yields null, and the next call
     * tries again.
     */
    public Fragment getFragment() {
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

    @Override
    public void finish() {
        // super.finish runs first, so the main-screen check in the base class happens before the
        // fragment's onVisible.
        super.finish();
        if (null != fragment && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onVisible();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment's onInvisible runs after the base class has dismissed any loading dialog.
        if (null != fragment && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onInvisible();
        }
    }

    @Override
    public void onClick(View v) {
        // Analytics reporting in the base class happens before the fragment handles the click.
        super.onClick(v);
        if (null != fragment && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment always sees the back press. For example, after setShouldClose(false) the
        // press reaches only the fragment and the activity stays open.
        if (null != fragment && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPress();
        }

        if (shouldClose) {
            super.onBackPressed();
        }
    }

    public void setShouldClose(boolean shouldClose) {
        this.shouldClose = shouldClose;
    }
}
