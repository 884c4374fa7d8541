/*
 * Base screen for reminder dialogs: initViews registers for EventBus events, hides the shared
 * title, creates a MediaPlayer and then calls the subclass's setupViews, which fills the content
 * and starts sound and vibration. dismissRemind silences the alarm and either starts the next
 * queued reminder from RemindDialogManager or finishes the host activity. An IntValue event of 1
 * or 2 silences without dismissing, onResume wakes the screen, and teardown unregisters and
 * releases the player.
 */
package org.veltarel.finance.push.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.IntValue;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.R;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.network.RemindDialogManager;

public abstract class BaseRemindDialogFragment extends BaseFragment {


    /**
     * Created in initViews before setupViews runs; dismissRemind and onDestroyView stop, release
     * and null it, and their null checks keep a released player from being touched again. The
     * vibrator field is set only by subclasses, so its cancel calls are skipped if a subclass
     * never assigns it.
     */
    public MediaPlayer mediaPlayer = null;
    public final String tag = "RemindDialog";

    // 震动管理
    public Vibrator vibrator;
    // 配置管理
    public SettingData settingData = null;


    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // Registered here so onEvent receives IntValue events; onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);

        LogUtils.error(tag, "init");

        View titleView = rootView.findViewById(R.id.public_dl_tv_title);
        titleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleView, View.GONE);

        settingData = SettingData.getInstance(getActivity().getApplicationContext());
        mediaPlayer = new MediaPlayer();

        // Runs last so the subclass can rely on settingData and mediaPlayer already existing.
        setupViews();
    }

    public abstract void setupViews();

    public void dismissRemind() {
        if (mediaPlayer != null) {
            // 去除掉铃声
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes the later onDestroyView skip a second stop and release.
            mediaPlayer = null;

        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        //一个页面finish的时候，应该看看还有没有其他的提醒，要是有，就显示出来
        Intent intent = RemindDialogManager.getInstance().nextRemindIntent();
        // With no further reminder queued the host activity closes; otherwise the next reminder's
        // intent is started and this activity is not finished here.
        if (intent == null) {
            getActivity().finish();
        } else {
            startActivity(intent);
        }
    }

    public void onEvent(IntValue event) {
        // Values 1 and 2 silence the alarm but keep the dialog up; the player is only stopped, not
        // released, so later cleanup still releases it.
        if (event.value == 1 || event.value == 2) {

            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        this.wakeScreen();
        LogUtils.error(tag, "onResume");
        super.onResume();
    }


    /**
     * 用于在灭屏的情况下，进入提醒的时候，能够保证屏幕被打开
     */
    private void wakeScreen() {

        PowerManager powerManager = (PowerManager) this.getActivity().getSystemService(Context.POWER_SERVICE);

        // 获取唤醒锁
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "Remind:wakeLockTag");

        // 判断屏幕是否已经打开，如果没有打开，则打开屏幕
        if (!powerManager.isScreenOn()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; releasing right away lets the
            // normal screen timeout apply afterwards.
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    @Override
    public void onVisible() {
        // Visibility reported by the base fragment runs the full dismissal: silence, cancel
        // vibration, then the next reminder or finish.
        this.dismissRemind();
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.error(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {

            // 去除震动
            vibrator.cancel();
        }
        LogUtils.error(tag, "onDestroyView");
        super.onDestroyView();
    }
}
