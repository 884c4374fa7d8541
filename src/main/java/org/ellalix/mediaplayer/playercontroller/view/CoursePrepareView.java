/*
 * One overlay that switches between three layouts by state code. Code 1002 shows a tip text and
 * play button unless NetworkMonitor already allows mobile play; 1005 shows the cover image loaded
 * from coverImageLink; 1006 shows only the loading bar. Any other code hides the overlay. Tapping
 * play, when the network type is not 0 and a controller is set, hides the overlay, marks mobile
 * play as allowed in the shared NetworkMonitor singleton, and calls setAllowPlay(false). After
 * that, a 1002 code changes nothing here.
 */
package org.ellalix.mediaplayer.playercontroller.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.img.ImageLoader;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.network.NetworkMonitor;

/**
 * 播放准备视图
 * 
 * <p>在播放器准备阶段显示不同的视图：
 * <ul>
 *   <li>移动网络提示：提示用户正在使用移动网络，允许点击继续播放</li>
 *   <li>封面视图：显示封面图</li>
 *   <li>加载视图：显示加载动画</li>
 * </ul>
 * 
 */
public class CoursePrepareView extends FrameLayout implements PlayerView {
    /** 封面图ImageView */
    private ImageView coverImage;
    /** 提示文本 */
    private TextView tipText;
    /** 加载进度条 */
    private ProgressBar loadingBar;
    /** 播放按钮 */
    private TextView playButton;
    /** 播放器控制器 */
    private PlayerControl controller;
    /** 封面图URL */
    private String coverImageLink;

    /**
     * 构造函数（仅上下文）
     * 
     * @param context 上下文
     */
    public CoursePrepareView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数（上下文和属性集）
     * 
     * @param context 上下文
     * @param attrs 属性集
     */
    public CoursePrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数（完整参数）
     * 
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    public CoursePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) this, GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_mobile_net_tip, this);
        initViews();
        // The click listener is set once in the constructor and reads controller at tap time.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 检查网络是否可用
                int currentNetType = NetworkUtils.getNetworkType(getContext().getApplicationContext());
                if (currentNetType == 0) {
                    return; // 无网络时不处理点击
                }
                // Without a controller, the tap does nothing at all, not even hiding the overlay.
                // With one, mobile play is marked allowed before setAllowPlay(false), so code
                // reacting to that call already sees the flag set.
                if (controller != null) {
                    // 隐藏准备视图
                    setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) CoursePrepareView.this, View.GONE);
                    // 标记已通过移动网络提示页（避免重复提示）
                    NetworkMonitor.getInstance().setMobilePlayAllowed(true);
                    // 重置播放允许标志
                    controller.setAllowPlay(false);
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
        // 进度变化不影响准备视图显示
    }

    @Override
    public void onStateChanged(int playerState) {
        // Each visible case sets the cover, play button, tip and loading bar explicitly, so the
        // result does not depend on the previous case. For example, going from 1006 to 1005 hides
        // the loading bar and shows the cover.
        switch (playerState) {
            // A 1002 code with mobile play already allowed reaches break without touching
            // visibility, so the previous layout stays on screen.
            case 1002:
                // 尚未允许移动网络播放时显示移动网络提示
                if (!NetworkMonitor.getInstance().isMobilePlayAllowed()) {
                    setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
                    bringToFront();
                    coverImage.setVisibility(GONE);
                    playButton.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility((View) playButton, VISIBLE);
                    tipText.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility((View) tipText, VISIBLE);
                    loadingBar.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility((View) loadingBar, GONE);
                }
                break;
            case 1005:
                // 封面视图
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
                bringToFront();
                coverImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) playButton, GONE);
                tipText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) tipText, GONE);
                loadingBar.setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) loadingBar, GONE);
                // 加载封面图
                if (!TextUtils.isEmpty(coverImageLink)) {
                    // The cover is loaded on every 1005 callback, so setCoverImageLink should be
                    // called before that state arrives. A null or empty link skips loading and
                    // leaves the ImageView's current drawable.
                    ImageLoader.loadImage(getContext(), coverImageLink, coverImage, null);
                }
                break;
            case 1006:
                // 加载中：显示加载动画
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
                bringToFront();
                coverImage.setVisibility(GONE);
                playButton.setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) playButton, GONE);
                tipText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility((View) tipText, GONE);
                loadingBar.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) loadingBar, VISIBLE);
                break;
            default:
                // Unlisted codes hide the whole overlay but leave the child views as they were;
                // the next matching case resets them.
                setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) this, View.GONE);
                break;
        }
    }

    @Override
    public void showWithAnimation(boolean show, Animation animation) {
        // 准备视图显示/隐藏不支持动画
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        playButton = (TextView) findViewById(R.id.tv_play);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        tipText = (TextView) findViewById(R.id.tv_tip);
        coverImage = (ImageView) findViewById(R.id.iv_cover_img);
    }

    /**
     * 设置封面图URL
     * 
     * @param coverImage 封面图URL
     */
    public void setCoverImageLink(String coverImage) {
        // Only stores the link; the image is fetched on the next 1005 state, not here.
        this.coverImageLink = coverImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
