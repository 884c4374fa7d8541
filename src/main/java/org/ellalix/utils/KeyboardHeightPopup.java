/*
 * Measures soft keyboard height with an invisible popup window whose content view gets global
 * layout callbacks. On each layout it reads the window's visible display frame and keeps the
 * largest bottom seen as the keyboard-closed baseline. It reports baseline minus the current
 * bottom, but only when that differs from the last value. show() defers the display through
 * decorView.post, and close() detaches the layout listener before dismissing.
 */
package org.ellalix.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 键盘高度监听弹窗封装
 * 直接 new KeyboardHeightPopup(activity).show() 即可
 */

public class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;

    private Activity activity;

    private KeyboardHeightListener listener;

    /**
     * Largest visible-frame bottom seen so far. It starts at 0, so the first layout sets it and
     * yields height 0. That equals the initial lastHeight, so nothing is reported then.
     */
    private int maxHeight;

    private int lastHeight;

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;

        this.rootView = new View(activity);
        setContentView(rootView);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Transparent background and zero width; full height with ADJUST_RESIZE lets the visible
        // frame shrink when the keyboard opens.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public KeyboardHeightPopup show() {
        if(!isShowing()){
            final View decorView=activity.getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    VdsAgent.showAtLocation(KeyboardHeightPopup.this, decorView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public KeyboardHeightPopup setListener(KeyboardHeightListener listener){
        this.listener=listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect=new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        if(rect.bottom>maxHeight)
            maxHeight=rect.bottom;

        // Example: a baseline bottom of 2000 and a bottom of 1200 with the keyboard open give 800.
        // Once the keyboard closes and the bottom returns to 2000, the value is 0.
        int keyboardHeight=maxHeight-rect.bottom;
        // Only changes are reported, and lastHeight is updated even when no listener is set.
        if(listener!=null && lastHeight!=keyboardHeight)
            listener.onHeightChanged(keyboardHeight);

        lastHeight=keyboardHeight;
    }

    /**
     * The listener is removed before dismissing, so no height reports follow the close.
     */
    public void close(){
        if(rootView!=null)
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        dismiss();
    }

    public interface KeyboardHeightListener{
        public void onHeightChanged(int height);
    }
}
