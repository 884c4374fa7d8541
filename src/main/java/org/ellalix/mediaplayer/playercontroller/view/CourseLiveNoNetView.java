/*
 * Overlay with a single retry text button, shown only while the player reports state code 1001 and
 * hidden for any other code. A tap is ignored when NetworkUtils reports network type 0. Otherwise
 * it calls setAllowPlay(false) on the controller and then the public retryListener, each only if
 * set. Restarting playback is left to whoever implements RetryListener.
 */
package org.ellalix.mediaplayer.playercontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * 无网络提示视图
 * 
 * <p>当网络不可用时显示的视图，提供重试功能。
 * 
 * <p>用户点击"重试"按钮后：
 * <ul>
 *   <li>检查网络是否可用</li>
 *   <li>重置播放允许标志</li>
 *   <li>触发重试回调</li>
 * </ul>
 * 
 */
public class CourseLiveNoNetView extends FrameLayout implements PlayerView {
    /** 播放器控制器 */
    private PlayerControl controller;
    /** 重试/播放文本按钮 */
    private TextView playText;
    /** 重试回调接口 */
    public RetryListener retryListener;

    /**
     * 构造函数（仅上下文）
     * 
     * @param context 上下文
     */
    public CourseLiveNoNetView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数（上下文和属性集）
     * 
     * @param context 上下文
     * @param attrs 属性集
     */
    public CourseLiveNoNetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数（完整参数）
     * 
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    public CourseLiveNoNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) this, GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_no_network, this);
        initViews();
        // The listener is attached right after initViews, so playText is already resolved.
        // controller and retryListener are read at tap time, so they may be set later.
        playText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 检查网络是否可用
                int currentNetType = NetworkUtils.getNetworkType(getContext().getApplicationContext());
                if (currentNetType == 0) {
                    return; // 无网络时不处理点击
                }
                // 重置播放允许标志
                if (controller != null) {
                    // setAllowPlay(false) runs before onRetry, so the retry handler sees the flag
                    // already cleared.
                    controller.setAllowPlay(false);
                }
                // 触发重试回调
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long progress) {
        // 进度变化不影响无网络视图显示
    }

    @Override
    public void onStateChanged(int playerState) {
        // 无网络状态时显示，其他状态时隐藏
        if (playerState == 1001) {
            // Unlike the completion view, this view is hidden for every non-1001 code even when
            // already GONE, so VdsAgent gets a GONE report each time.
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
            bringToFront();
        } else {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) this, View.GONE);
        }
    }

    @Override
    public void showWithAnimation(boolean show, Animation animation) {
        // 无网络视图显示/隐藏不支持动画
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        playText = (TextView) findViewById(R.id.tv_play);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 重试回调接口
     */
    public interface RetryListener {
        /**
         * 重试回调
         */
        void onRetry();
    }
}
