/*
 * Shows a full-size overlay, inflated from a completion layout, only while the player reports
 * state code 1004, and hides it for any other code. It starts hidden. onStateChanged is the only
 * method that changes its visibility; progress, controller and animation calls are ignored. Every
 * visibility change is also passed to VdsAgent.
 */
package org.ellalix.mediaplayer.playercontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * 播放完成视图
 * 
 * <p>当视频播放完成时显示的视图。
 * 
 */
public class CourseLiveCompletionView extends FrameLayout implements PlayerView {
    /**
     * 构造函数（仅上下文）
     * 
     * @param context 上下文
     */
    public CourseLiveCompletionView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数（上下文和属性集）
     * 
     * @param context 上下文
     * @param attrs 属性集
     */
    public CourseLiveCompletionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数（完整参数）
     * 
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    public CourseLiveCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts GONE, so nothing shows until the first state callback with code 1004.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) this, GONE);
        // 完成视图布局
        LayoutInflater.from(getContext()).inflate(R.layout.status_course_live_completion, this);
    }

    @Override
    public void setController(PlayerControl controller) {
        // 完成视图不需要控制器引用
    }

    @Override
    public void onProgress(long progress) {
        // 进度变化不影响完成视图显示
    }

    @Override
    public void onStateChanged(int playerState) {
        // 播放完成时显示，其他状态时隐藏
        if (playerState == 1004) {
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
            // Raises this overlay above its siblings in the parent, so sibling player views added
            // later do not draw over it.
            bringToFront();
        } else if (getVisibility() != GONE) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) this, GONE);
        }
    }

    @Override
    public void showWithAnimation(boolean show, Animation animation) {
        // 完成视图显示/隐藏不支持动画
    }

    @Override
    public View getView() {
        // Returns itself so the host can add it to a container as a plain View.
        return this;
    }
}
