/*
 * Base activity for the app's screens. It measures the screen once and starts the skin manager
 * before the framework's onCreate, then reads the isFinishToMainActivity extra. It uses one shared
 * Handler to schedule two deferred hooks: onPostExeCreate runs 500 ms after onPostCreate, and
 * onPostExeResume runs 200 ms after each onPostResume. Both go through weakly held runnables that
 * skip finishing activities. Swipe-back scrolling is forwarded to onSwipeBackStateChange. finish()
 * may first launch a loading screen when the main screen is gone, and a lazily built DialogHelper
 * shows a loading dialog that onDestroy dismisses.
 */
package org.veltarel.finance.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;
import com.veltarel.core.util.DeviceUtils;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.arouter.loading.LoadingRouter;

import java.lang.ref.WeakReference;

import org.veltarel.finance.swipebacklayout.SwipeBackLayout;
import org.veltarel.finance.swipebacklayout.app.SwipeBackActivity;

/**
 * Clicks reach onClick only to be reported to VdsAgent, so subclasses that override it should call
 * super first, as EmptyActivity does.
 */
public class AbstractActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, and
     * both deferred hooks run on it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Read from the launch intent in onCreate; finish() only opens the loading screen when this is
     * true.
     */
    protected boolean isFinishToMainActivity = false;
    protected PostExecRunnable postRunnableExeCreate;
    protected PostExecRunnable postRunnableExeResume;
    private boolean finishAnimationDisable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Measurement happens only while GlobalState.screenWidth is still zero, so after the first
        // successful update later activities reuse the stored size.
        if (GlobalState.screenWidth == 0) {
            DeviceUtils.updateScreenSize(this);
        }

        cn.feng.skin.manager.loader.SkinManager.getInstance().init(getApplicationContext());

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Guards the extra lookup; with no intent the flag keeps its false default.
        if (intent != null) {
            this.isFinishToMainActivity = intent.getBooleanExtra("isFinishToMainActivity", false);
        }

        LogUtils.debug("titleBarLocation", "activity " + this.getClass().getSimpleName());

        // The phase values 0 and 1 must match the switch in PostExecRunnable.run, which dispatches
        // 0 to the resume hook and 1 to the create hook.
        postRunnableExeResume = new PostExecRunnable(this, 0);
        postRunnableExeCreate = new PostExecRunnable(this, 1);
        setupSwipeBackListener();
    }

    /**
     * Being static and holding only a weak reference, a pending post keeps no strong path to the
     * activity; once it is collected or finishing, run returns without calling any hook.
     */
    public static class PostExecRunnable implements Runnable {

        /**
         * 注意：弱引用，任务执行前需要做非空判断
         */
        WeakReference<AbstractActivity> activityRef;

        /**
         * 0=onResume,1=onCreate
         */
        int phase;

        PostExecRunnable(AbstractActivity activity, int p) {
            this.activityRef = new WeakReference<>(activity);
            this.phase = p;
        }

        @Override
        public void run() {
            AbstractActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Any phase other than 0 or 1 falls to the default branch and does nothing.
            switch (phase) {
                case 0:
                    activity.onPostExeResume();
                    break;
                case 1:
                    activity.onPostExeCreate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty hooks for subclasses; they run on the handler's thread after the delays set in
     * onPostCreate and onPostResume.
     */
    protected void onPostExeCreate() {
    }

    protected void onPostExeResume() {
    }

    // onCreate后会执行的任务
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // After the superclass finishes, the create-phase runnable is posted to run 500 ms later,
        // so onPostExeCreate fires once per creation unless the activity is finishing by then.
        super.onPostCreate(savedInstanceState);

        // 延迟执行
        mHandler.postDelayed(postRunnableExeCreate, 500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // VdsAgent sees the new intent before the superclass handles it.
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
    }


    // onResume之后要执行的任务
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Re-posts the same runnable on every resume, so onPostExeResume runs 200 ms after each
        // return to the foreground.
        mHandler.postDelayed(postRunnableExeResume, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only onScrolled does work; the state-change and edge-touch callbacks are left empty.
     */
    private void setupSwipeBackListener() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChanged(int state) {
            }

            @Override
            public void onEdgeTouched() {
            }

            @Override
            public void onScrolled(int size, float scrollPer) {
                LogUtils.error("getSwipeBackLayout----" + size);
                // The size from the swipe layout is passed through unchanged to the overridable
                // hook.
                onSwipeBackStateChange(size);
            }
        });
    }

    protected void onSwipeBackStateChange(int size) {
    }

    /**
     * Returns true here; subclasses override it to report a different status.
     */
    public boolean isStatisticsPageStatus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finish() {
        // The check runs before super.finish, while this activity is still on the task stack.
        returnToMainIfNeeded();
        super.finish();
    }

    private void returnToMainIfNeeded() {
        // MessageRouter is asked for a class under a fixed key; if it returns null, the whole
        // check is skipped.
        Class<?> mainActivityClass = (Class<?>) MessageRouter.getInstance().dispatchForResult(822083613);
        if (mainActivityClass != null) {
            boolean existMainActivity = DensityUtils.isActivityOnStack(this, mainActivityClass);
            LogUtils.debug("pushFinish:", "existMainActivity：" + existMainActivity);
            // Both conditions are needed. For example, with the extra true and no main activity on
            // the stack, the loading class is started; with the extra false nothing is started,
            // even on an otherwise empty stack.
            if (!existMainActivity && isFinishToMainActivity) {
                LogUtils.debug("pushFinish:", "MainActivity 不在栈里，需要打开 MainActivity!");
                Class cls = LoadingRouter.getInstance().getLoadingClass();
                // If LoadingRouter returns no class, nothing is started and the activity simply
                // finishes.
                if (cls != null) {
                    startActivity(new Intent(this, cls));
                }
            }
        }
    }

    protected boolean isFinishAnimationDisable() {
        return finishAnimationDisable;
    }

    protected void setFinishAnimationDisable(boolean finishAnimationDisable) {
        this.finishAnimationDisable = finishAnimationDisable;
    }

    @Override
    protected void onDestroy() {
        // swipeBackEnable comes from the superclass; when swipe-back is off, the exit transition
        // is set to no animation.
        if (!swipeBackEnable) {
            overridePendingTransition(0, 0);
        }
        super.onDestroy();
        // A dialog that was never shown leaves dialogHelper null, and closeLoadingDialog then does
        // nothing.
        closeLoadingDialog();
    }

    protected void closeLoadingDialog() {
        if (dialogHelper != null) {
            dialogHelper.dismissDialog(this);
        }
    }

    protected void showLoadingDialog(String message) {
        // Created on first use and reused for later show and dismiss calls.
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        dialogHelper.showDialog(this, message);
    }

    private DialogHelper dialogHelper;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
    }
}
