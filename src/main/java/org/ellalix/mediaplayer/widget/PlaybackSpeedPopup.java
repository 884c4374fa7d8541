/*
 * Popup listing playback speeds, where each TextView child of the rl_forward container carries its
 * speed as a String tag parsed with Float.parseFloat. Construction inflates one of two layouts,
 * sizes and configures the window, highlights currentSpeed and wires click listeners. A tap parses
 * the tapped tag, selects the matching child and reports the speed to the OnSpeedSelectedListener.
 * Showing re-highlights currentSpeed, so setSpeed or the showAtRight argument decides the initial
 * selection. setSpaceVisible rebuilds the whole content view, including its listeners, using the
 * layout chosen by its flag.
 */
package org.ellalix.mediaplayer.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;

/**
 * 倍速播放弹窗
 * 
 * <p>提供视频播放倍速调节功能，倍速值取自各选项的tag。
 * 
 */
public class PlaybackSpeedPopup extends PopupWindow {
    /** 上下文 */
    private Context context;
    /** 倍速选项容器 */
    private LinearLayout speedContainer;
    /** 空白占位视图 */
    private View spaceView;
    /** 倍速选择监听器 */
    private OnSpeedSelectedListener listener;
    /** 当前选中的倍速 */
    private float currentSpeed = 1.0f;
    /** 弹窗宽度 */
    private int width;
    /** 弹窗高度 */
    private int height;

    /**
     * 构造函数（指定宽度和高度）
     * 
     * @param context 上下文
     * @param width 弹窗宽度
     * @param height 弹窗高度
     */
    public PlaybackSpeedPopup(Context context, int width, int height) {
        // All fields are assigned before setupPopup, which reads context, width and height.
        this.context = context;
        this.width = width;
        this.height = height;
        setupPopup(true);
    }

    /**
     * 构造函数（使用默认大小）
     * 
     * @param context 上下文
     * @param superPlayer 是否使用player设置布局
     */
    public PlaybackSpeedPopup(Context context, boolean superPlayer) {
        this.context = context;
        // The default size wraps the content width and fills the parent height.
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setupPopup(superPlayer);
    }

    /**
     * 初始化弹窗
     * 
     * @param superPlayer 是否使用player设置布局
     */
    private void setupPopup(boolean superPlayer) {
        View popupView;

        // The flag picks the layout: true inflates the player setting layout and false the land
        // setting layout. Both layouts go through the same ID lookups, so each is expected to
        // contain view_space and rl_forward.
        if (superPlayer) {
            // player设置布局
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_view_super_player_setting, null);
        } else {
            // land设置布局
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_view_super_land_setting, null);
        }

        spaceView = popupView.findViewById(R.id.view_space);

        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with focusable and outside-touchable, so a tap
        // outside the popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopupSettingEndStyle);

        initSpeedViews(popupView);
    }

    /**
     * 初始化倍速视图
     * 
     * @param view 弹窗根视图
     */
    private void initSpeedViews(View view) {
        speedContainer = (LinearLayout) view.findViewById(R.id.rl_forward);
        // 高亮当前倍速
        highlightSpeed(currentSpeed);
        // 设置点击监听器
        setupSpeedClicks();
    }

    /**
     * 设置倍速点击监听器
     */
    private void setupSpeedClicks() {
        attachClickListeners();
    }

    /**
     * 为倍速选项添加点击监听器
     */
    private void attachClickListeners() {
        // Children that are not TextViews are skipped, so the container may also hold dividers or
        // other views.
        int childCount = speedContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = speedContainer.getChildAt(i);
            if (childView instanceof TextView) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Object tag = v.getTag();
                        if (tag != null) {
                            // The tag string is parsed as a float; for example, a tag of "1.5"
                            // gives speed 1.5. highlightSpeed then compares that value to each
                            // option by exact float equality.
                            float speed = Float.parseFloat((String) tag);
                            highlightSpeed(speed);
                            if (listener != null) {
                                currentSpeed = speed;
                                listener.onSpeedSelected(speed);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 高亮显示指定倍速
     * 
     * @param speed 要高亮的倍速
     */
    private void highlightSpeed(float speed) {
        // Any option whose parsed tag equals speed exactly is selected, and all others are
        // cleared. For example, 1.0 selects an option tagged "1.0", while 1.25 with no such tag
        // leaves every option unselected.
        if (speedContainer != null) {
            int childCount = speedContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = speedContainer.getChildAt(i);
                if (childView instanceof TextView) {
                    Object tag = childView.getTag();
                    float tagSpeed = Float.parseFloat((String) tag);
                    if (speed == tagSpeed) {
                        childView.setSelected(true);
                        continue;
                    }
                    childView.setSelected(false);
                }
            }
        }
    }

    /**
     * 在右侧显示弹窗
     * 
     * @param anchorView 锚定视图
     * @param speed 当前倍速
     */
    public void showAtRight(View anchorView, float speed) {
        // Zero or negative speeds fall back to 1.0 before highlighting. For example,
        // showAtRight(v, 0) highlights the "1.0" option if one exists.
        if (speed <= 0) {
            this.currentSpeed = 1.0f; // 无效倍速默认为1.0x
        } else {
            this.currentSpeed = speed;
        }
        highlightSpeed(currentSpeed);
        // The anchor only supplies the window. END gravity with zero offsets places the popup
        // against the end edge of that window.
        showAtLocation(anchorView, Gravity.END, 0, 0);
        VdsAgent.showAtLocation(this,anchorView, Gravity.END, 0, 0);
    }

    /**
     * 设置空白占位视图可见性，并重新初始化弹窗
     * 
     * @param visible 是否可见
     */
    public void setSpaceVisible(boolean visible) {
        // setupPopup runs first, so spaceView refers to the newly inflated layout. The flag both
        // chooses the layout and sets the space view's visibility, and the new children are
        // highlighted with currentSpeed.
        setupPopup(visible);
        if (visible) {
            spaceView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(spaceView, View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(spaceView, View.GONE);
        }
    }

    /**
     * 设置当前倍速
     * 
     * @param speed 倍速值
     */
    public void setSpeed(float speed) {
        // Only stores the speed; the highlight updates on the next showAtRight or
        // showAtBottomRight call.
        this.currentSpeed = speed;
    }

    /**
     * 在右上角显示弹窗
     * 
     * @param anchorView 锚定视图
     */
    public void showAtBottomRight(View anchorView) {
        highlightSpeed(currentSpeed);
        showAtLocation(anchorView, Gravity.END | Gravity.TOP, 0, 0);
        VdsAgent.showAtLocation(this,anchorView, Gravity.END | Gravity.TOP, 0, 0);
    }

    /**
     * 设置倍速选择监听器
     * 
     * @param listener 监听器
     */
    public void setOnSpeedSelectedListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 倍速选择监听器接口
     */
    public interface OnSpeedSelectedListener {
        /**
         * 倍速选择回调
         * 
         * @param speed 选中的倍速值
         */
        void onSpeedSelected(float speed);
    }
}
