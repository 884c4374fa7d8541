/*
 * Draggable black overlay window that hosts the player. The constructor builds WindowManager
 * layout params with top-left gravity and the given size and offset. show and hide add the view to
 * the window manager or remove it, and report whether that happened. Touches go to the child views
 * first; once a move passes the touch slop, this view intercepts and its own onTouchEvent moves
 * the window to follow the finger.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.ellalix.mediaplayer.R;

public class FloatView extends FrameLayout {
    /**
     * Start position when constructed; after each touch-down they hold the grab point within the
     * view instead, with the status bar height added to Y.
     */
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    public FloatView(Context context, int offsetX, int offsetY, int width, int height) {
        super(context);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        initView();
    }

    private void initView() {
        initBackground();
        initLayoutParams();
    }

    private void initLayoutParams() {
        windowManager = NetworkUtils.getWindowManager(getContext().getApplicationContext());
        layoutParams = new WindowManager.LayoutParams();
        // On API 26 and up, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags
                = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.FloatWindowAnimation;
        // With START|TOP gravity, x and y are pixel offsets from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
    }

    private void initBackground() {
        setBackgroundColor(Color.BLACK);
    }

    public boolean show() {
        if (windowManager != null) {
            // From KitKat on, isAttachedToWindow is checked and true means the view was just
            // added; older versions test the parent and also return true when the view is already
            // shown, while an exception gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isAttachedToWindow()) {
                    windowManager.addView(this, layoutParams);
                    return true;
                }
            } else {
                try {
                    if (getParent() == null) {
                        windowManager.addView(this, layoutParams);
                    }
                    return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    public boolean hide() {
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow()) {
                    windowManager.removeViewImmediate(this);
                    return true;
                }
            } else {
                try {
                    if (getParent() != null) {
                        windowManager.removeViewImmediate(this);
                    }
                    return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    private int touchDownX;
    private int touchDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) ev.getRawX();
                touchDownY = (int) ev.getRawY();
                offsetX = (int) ev.getX();
                // The status bar height is folded into the Y grab offset, so the drag subtracts it
                // along with the touch point.
                offsetY = (int) (ev.getY() + NetworkUtils.getStatusBarHeight(getContext()));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float absX = Math.abs(ev.getRawX() - touchDownX);
                float absY = Math.abs(ev.getRawY() - touchDownY);
                // Only a move past the touch slop on either axis counts as a drag; shorter moves
                // and taps still reach the controllers.
                if (absX > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || absY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    intercept = true;
                }
                break;
            }
        }
        return intercept;
    }

    //拖动相关信息
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Keeps the grab point under the finger: if the view was grabbed 40 px from its
                // left edge, a raw X of 500 places the window at 460.
                layoutParams.x = x - offsetX;
                layoutParams.y = y - offsetY;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        return super.onTouchEvent(event);
    }
}
