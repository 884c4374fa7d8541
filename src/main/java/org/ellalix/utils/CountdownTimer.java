/*
 * Counts down whole seconds. A java.util.Timer runs a TimerTask every 1000 ms on its own thread,
 * and the task only posts message 1 to a Handler bound to the main looper. That handler decrements
 * remainingSeconds and calls the listener on the main thread. When the count reaches 0 the
 * listener receives 0 once, and stop() cancels the timer and task and removes pending tick
 * messages.
 */
package org.ellalix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时，每秒在主线程回调一次剩余秒数
 */
public class CountdownTimer {

    private CountdownListener listener;
    private TickHandler handler;
    private Timer timer;

    //单位秒
    private int remainingSeconds;
    private TimerTask timerTask;

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
        handler = new TickHandler(Looper.getMainLooper());
    }

    /**
     * The first tick fires at delay 0, so the listener hears seconds-1 at once: start(3) reports
     * 2, 1, 0 about one second apart. start(0) decrements to -1, makes no callback and stops. The
     * same TimerTask object is reused while it is non-null, and Timer.schedule rejects an already
     * scheduled task, so call stop() before starting again.
     */
    public void start(int seconds) {
        this.remainingSeconds = seconds;

        if (timer == null)
            timer = new Timer();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }

        timer.schedule(timerTask, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        handler.removeMessages(1);
    }

    public interface CountdownListener {
        public void onTimerListener(int seconds);
    }

    /**
     * 秒表消息处理handler，收到消息后剩余秒数减一并回调，到0时停止
     */
    private class TickHandler extends Handler {

        TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1 counts as a tick; with a null listener the count is not decremented.
            if (msg.what == 1 && listener != null) {
                remainingSeconds--;
                if (remainingSeconds > 0)
                    listener.onTimerListener(remainingSeconds);
                else {
                    // A negative result, from start(0) or a negative start, skips the callback and
                    // only stops.
                    if (remainingSeconds == 0)
                        listener.onTimerListener(remainingSeconds);
                    stop();
                }
            }
        }
    }
}
