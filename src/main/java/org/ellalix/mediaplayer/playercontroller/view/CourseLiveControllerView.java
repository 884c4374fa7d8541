/*
 * Overlay with small-window, full-screen and back buttons that forwards each tap to the
 * PlayerControl given through setController. The host toggles it with showWithAnimation. Showing
 * reads the controller's current state code and full-screen flag to decide which buttons appear;
 * hiding runs the optional exit animation. Any state-change callback hides the overlay, so it must
 * be shown again afterwards. setController must be called before the first show or click, because
 * both call the controller directly.
 */
package org.ellalix.mediaplayer.playercontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * 播放器控制器视图
 * 
 * <p>提供视频播放的基本控制功能：
 * <ul>
 *   <li>小窗口（悬浮窗）模式切换</li>
 *   <li>全屏/退出全屏切换</li>
 *   <li>返回操作</li>
 * </ul>
 * 
 * <p>小窗口按钮仅在播放状态下显示，状态变化时整个控制视图隐藏。
 * 
 */
public class CourseLiveControllerView extends FrameLayout implements View.OnClickListener, PlayerView {
    /** 播放器控制器 */
    private PlayerControl controller;
    /** 小窗口按钮 */
    private ImageView smallWindowButton;
    /** 全屏按钮 */
    private ImageView fullScreenButton;
    /** 返回按钮 */
    private ImageView backButton;

    /**
     * 构造函数（仅上下文）
     * 
     * @param context 上下文
     */
    public CourseLiveControllerView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数（上下文和属性集）
     * 
     * @param context 上下文
     * @param attrs 属性集
     */
    public CourseLiveControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数（完整参数）
     * 
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    public CourseLiveControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) this, View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_course_controller, this);
        // initViews must run after inflate because the buttons are looked up in the inflated
        // layout. bindClickListeners must follow initViews, or the button fields would still be
        // null.
        initViews();
        bindClickListeners();
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long progress) {
        // Controller view doesn't need to respond to progress changes
    }

    @Override
    public void onStateChanged(int playerState) {
        // Every state code hides the overlay, whatever its value, so the controls never stay on
        // screen across a state change.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) this, View.GONE);
    }

    @Override
    public void showWithAnimation(boolean show, Animation animation) {
        // The show branch acts only when the view is GONE, and the hide branch only when it is
        // VISIBLE. Repeated calls in the same direction therefore do nothing: a second show does
        // not recompute the buttons, and an INVISIBLE overlay is left as it is.
        if (show) {
            // 显示控制视图
            if (getVisibility() == GONE) {
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
                bringToFront();
                // The state code decides the layout. With code 3, all three buttons can appear and
                // the animation runs; any other code hides the small-window button and shows the
                // overlay without animation. In both cases the full-screen button is hidden while
                // the controller reports full screen. For example, state 3 in full screen shows
                // only the small-window and back buttons.
                int state = controller.getCurrentState();
                // 播放状态：显示小窗口、全屏和返回按钮
                if (state == 3) {
                    // 显示小窗口按钮
                    smallWindowButton.setVisibility(View.VISIBLE);
                    // 全屏状态不显示全屏按钮
                    if (controller.isFullScreen()) {
                        fullScreenButton.setVisibility(View.GONE);
                    } else {
                        fullScreenButton.setVisibility(View.VISIBLE);
                    }
                    backButton.setVisibility(View.VISIBLE);
                    if (animation != null) {
                        startAnimation(animation);
                    }
                } else {
                    // 非播放状态：显示返回按钮
                    backButton.setVisibility(View.VISIBLE);
                    // 隐藏小窗口按钮（仅播放状态支持）
                    smallWindowButton.setVisibility(View.GONE);
                    // 全屏状态不显示全屏按钮
                    if (controller.isFullScreen()) {
                        fullScreenButton.setVisibility(View.GONE);
                    } else {
                        fullScreenButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // 隐藏控制视图
            if (getVisibility() == VISIBLE) {
                setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) this, View.GONE);
                if (animation != null) {
                    startAnimation(animation);
                }
            }
        }
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        // IDs come from status_course_controller. If an ID is missing, findViewById returns null
        // and bindClickListeners then cannot attach a listener.
        smallWindowButton = (ImageView) findViewById(R.id.iv_small_window);
        fullScreenButton = (ImageView) findViewById(R.id.iv_fullscreen);
        backButton = (ImageView) findViewById(R.id.ic_back);
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        smallWindowButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dispatch is by view ID, so each of the three buttons maps to exactly one controller
        // call. The boolean returned by switchFullScreen is not used here.
        if (view.getId() == R.id.iv_small_window) {
            // 小窗口按钮
            controller.switchSmallWindow();
        } else if (view.getId() == R.id.iv_fullscreen) {
            // 全屏按钮：切换全屏/退出全屏
            controller.switchFullScreen();
        } else if (view.getId() == R.id.ic_back) {
            // 返回按钮
            controller.back();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
