/*
 * Adds progress reporting to the gesture wrapper. While the controls are visible, a main-thread
 * Handler handles message 1 every 2 seconds, works out the playback percentage and passes it to
 * each controller. showControls starts this loop; hideControls and detaching from the window
 * remove pending messages.
 */
package org.ellalix.mediaplayer.playercontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

public class ProgressPlayerViewWrapper extends GesturePlayerViewWrapper {
    public ProgressPlayerViewWrapper(Context context) {
        this(context,null);
    }

    public ProgressPlayerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressPlayerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新进度 handler，控制器可见时每2秒刷新一次
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateProgress();
                    // Reschedules only while the controls are visible, so the loop ends after a
                    // hide even if a message was already queued.
                    if (controlsVisible) {
                        sendMessageDelayed(obtainMessage(1), 2_000);
                    }
                    break;
            }
        }
    };

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        if (playerControllers.size() > 0) {
            long current = getCurrentPosition();
            long total = getDuration();
            long progressValue = 0;
            if (total > 0) {
                // Integer percentage: a position of 45,000 with a duration of 180,000 gives 25. A
                // duration of 0, which getDuration also returns for a missing view, gives 0 and
                // avoids dividing by zero.
                progressValue = current * 100 / total;
            }
            for (PlayerView controller : playerControllers) {
                controller.onProgressUpdate(progressValue);
            }
        }
    }
    /**
     * 从窗口移除时清空handler
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing message 1 stops the loop, so the Handler stops calling into the controllers
        // once the view leaves the window.
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
        }
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // super.hideControls has already cleared controlsVisible, and removing the queued message
        // ends the loop at once.
        progressHandler.removeMessages(1);
    }

    @Override
    public void showControls() {
        super.showControls();
        // super.showControls sets controlsVisible first, so the first handled message goes on
        // rescheduling itself.
        progressHandler.sendEmptyMessage(1);
    }

}
