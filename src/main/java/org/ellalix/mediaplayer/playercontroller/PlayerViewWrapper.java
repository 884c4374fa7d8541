/*
 * A FrameLayout that holds an IjkVideoView and a list of controller views in an inner container,
 * and passes playback events to them as integer play states. The media callbacks and the network
 * receiver call setPlayState, which stores the code and hands it to each controller's
 * onPlayStateChanged; controllers act back through the PlayerControl methods. While attached to a
 * window, the view keeps the screen on and listens for connectivity changes. With no network, or
 * with mobile data that is not allowed, it pauses and reports a state; on an allowed network it
 * restarts playback when pausedByUser and autoPlay are both set. setAllowPlay plays the url field
 * set through setUrl, while playVideo takes its own url.
 */
package org.ellalix.mediaplayer.playercontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.controller.VideoItem;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.network.NetworkMonitor;

import tv.danmaku.ijk.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerViewWrapper extends FrameLayout implements PlayerControl,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnPreparedListener {
    /**
     * The single child of this layout. The video view and the controller views all go into it, and
     * views added later draw above earlier ones.
     */
    private FrameLayout container;

    public PlayerViewWrapper(Context context) {
        this(context, null);
    }
    public PlayerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PlayerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new FrameLayout(context);
        this.addView(container, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * The order of this list is the order in which state, visibility and progress are dispatched.
     */
    protected ArrayList<PlayerView> playerControllers = new ArrayList<>();
    private IjkVideoView videoView;
    /**
     * Holds the last code passed to setPlayState, or -1 before the first call.
     */
    public int playState = -1;
    private boolean live = false;
    protected String url;
    private boolean autoPlay = true;

    /**
     * A null or empty array means network changes are handled in every play state.
     */
    private int[] notCareNetRules;

    public void setVideoView(IjkVideoView player) {
        if (videoView != null) {
            container.removeView(videoView);
        }
        // Passing null removes the current view and clears its four listeners.
        if (player != null) {
            videoView = player;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            container.addView(player, params);
            attachVideoListeners();
        } else if (videoView != null) {
            detachVideoListeners();
            videoView = null;
        }

    }
    /**
     * 添加控制器
     *
     * @param controller 控制器
     */
    public void addController(PlayerView controller) {
        playerControllers.add(controller);
        // attachPlayer runs before the view is added, so the controller already has this player
        // when its view joins the container.
        controller.attachPlayer(this);
        View view = controller.getView();
        // A controller with no view still receives every callback.
        if (view != null) {
            container.addView(view);
        }
    }
    public void removeAllControllers(){
        if (playerControllers.size()>0){
            for (PlayerView controller : playerControllers) {
                View view = controller.getView();
                if (view!=null){
                    container.removeView(view);
                }
            }
        }
        // Cleared after the views are removed, so later dispatches reach no controller.
        playerControllers.clear();
    }
    protected List<VideoItem> playList;

    public List<VideoItem> getPlayList() {
        return playList;
    }

    /**
     * 播放列表
     * @param playList 播放列表
     */
    public void setPlayList(List<VideoItem> playList) {
        this.playList = playList;
    }

    /**
     * 设置网络恢复后是否自动继续播放
     *
     * @param isAutoPlay 是否自动播放
     */

    public void setAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }

    public void setPlayState(int state) {

        this.playState = state;
        dispatchPlayStateChanged(state);
    }
    private void dispatchPlayStateChanged(final int state) {

        LogUtils.verbose("TAG====","dispatchPlayStateChanged=" + state);

        if(playerControllers.size()>0){
            for (PlayerView controller : playerControllers) {
                    controller.onPlayStateChanged(state);
            }
        }
    }
    /**
     * Returns false only when the current playState equals one of the rules. With rules {1004},
     * network changes are ignored after a completion sets state 1004.
     */
    public boolean isNetChangeHandled() {
        if(notCareNetRules == null || notCareNetRules.length == 0) {
            return true;
        }else {
            for (int rule : notCareNetRules) {
                if (playState == rule) {
                    return false;
                }
            }
            return true;
        }
    }
    /**
     * 当播放状态为以下几种情况的时候不处理网络变化
     * @param rules 不处理网络变化的播放状态
     */
    public void setNotCareNetRules(int[] rules) {
        notCareNetRules = rules;
    }

    private void attachVideoListeners() {
        // 设置播放器监听
        if(videoView != null) {
            videoView.setOnInfoListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
        }
    }
    private void detachVideoListeners() {
        if(videoView != null) {
            videoView.setOnInfoListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setKeepScreenOn(true);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver can fire right after
        // registration with the current network state.
        registerNetReceiver();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each attach registers a new receiver and each detach unregisters it, which keeps
        // registrations paired.
        unregisterNetReceiver();
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Completion is reported as 1004 only when a network is connected; otherwise the play
        // state stays as it was.
        if (NetworkUtils.isNetworkConnected(getContext().getApplicationContext())) {
            setPlayState(1004);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {

        setPlayState(1001);
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

        // Buffering start reports 1006. Buffering end and the first rendered frame both report 3.
        // Any other info code leaves the state unchanged and returns false.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                setPlayState(1006);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setPlayState(3);
                break;
        }
        return false;
    }

    /**
     * 是否处于全屏状态
     */
    @Override
    public boolean isFullScreen() {
        Activity activity = findActivity(getContext());
        if(activity == null) {
            // Returns true only when NetworkUtils.getScreenOrientation returns 0 for the hosting
            // activity.
            return false;
        }else {
                return NetworkUtils.getScreenOrientation(activity) == 0;

        }
    }

    /**
     * 获取当前状态
     */
    @Override
    public int getCurrentState() {
        if (videoView != null) {
            return videoView.getCurrentState();
        }
        // Returns -1 when there is no video view, the same value playState starts with.
        return -1;
    }

    /**
     * 获取当前播放状态
     */
    @Override
    public int getCurrSpecialState() {
        return playState;
    }

    public void playVideo(String url) {
        // Ignores an empty url or a missing video view. It reports 1003, releases the player,
        // loads the new path from position 0 and starts. The url field is not changed.
        if (!TextUtils.isEmpty(url)) {
            if (videoView != null) {
                setPlayState(1003);
                videoView.release(true);
                videoView.stopBackgroundPlay();
                videoView.setVideoPath(url);
                videoView.seekTo(0);
                videoView.start();
                pausedByUser = false;
            }
        }

    }

    private boolean skipReset;
    @Override
    public void setAllowPlay(boolean isFromBeginning) {
        if(TextUtils.isEmpty(url))return;
        if (videoView == null) {
            return;
        }
        // When skipReset is set, the next call clears it and skips stopBackgroundPlay once.
        if (skipReset){
            skipReset = false;
        }else{
            videoView.stopBackgroundPlay();
        }
        // A live stream is reloaded from url on every call and reports 1006. On-demand video
        // reports 1003 and resumes where it is, unless isFromBeginning seeks to 0.
        if(live) {
            setPlayState(1006);
            videoView.release(true);
            videoView.setVideoPath(url);
            videoView.seekTo(0);
        }else {
            setPlayState(1003);
            if (isFromBeginning) {
                videoView.seekTo(0);
            }
        }
        videoView.start();
        pausedByUser = false;
    }

    /**
     * Set to true only by resume(), and cleared by playVideo and setAllowPlay. isPlaying returns
     * it, and the network receiver checks it together with autoPlay before restarting playback.
     */
    private boolean pausedByUser;
    @Override
    public void pause(){

        if (videoView != null) {
            // pause() stops playback entirely. resume() below calls videoView.pause and sets
            // pausedByUser.
            videoView.stopPlayback();
        }
    }
    @Override
    public void resume(){
        if (videoView != null) {
            pausedByUser = true;
            videoView.pause();
        }
    }
    @Override
    public boolean isPlaying(){
        return pausedByUser;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {

        return url;
    }


    @Override
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * 切换横竖屏 只考虑横屏
     *
     * @return true成功
     */
    @Override
    public boolean switchFullScreen(){
        Activity activity = findActivity(getContext());
        // Asks for landscape only when the activity is alive and not already full screen. It never
        // switches back; toPortrait does that.
        if(activity != null && !activity.isFinishing()
                && !isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }
        return false;
    }

    /**
     * 横屏-》竖屏
     * @return true成功
     */
    public boolean toPortrait() {
        Activity activity = findActivity(getContext());
        if(activity != null && !activity.isFinishing()
                && isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * 退出播放
     * 横屏返回竖屏，竖屏则关闭播放页面
     */
    @Override
    public void back() {
        // toPortrait returns false when there is no activity, when it is finishing, or when it is
        // not full screen. In those cases the activity is finished instead.
        if(!toPortrait()) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private SmallWindowClickListener smallWindowListener;
    @Override
    public void switchSmallWindow() {
        // Does nothing until a listener is set with setOnSmallWindowClickListener.
        if (smallWindowListener!=null){
            smallWindowListener.onSmallWindowClick();
        }
    }
    @Override
    public void replay() {
        if (live){
            // For live streams the flag has no effect, because that branch always reloads from 0.
            // On-demand replay passes false, so it continues from the current position.
            setAllowPlay(true);
        }else {
            setAllowPlay(false);
        }
    }

    public  long getDuration() {

        // A missing view or any duration of 0 or less gives 0, so callers must check for a
        // positive value before dividing.
        if (videoView != null && videoView.getDuration()>0) {
            return videoView.getDuration();
        }else {
            return 0;
        }

    }
    public  long getCurrentPosition() {

        if (videoView != null && videoView.getCurrentPosition()>0) {
            return videoView.getCurrentPosition();
        }else{
            return 0;
        }

    }

    /**
     * 查找activity，context有可能是Activity在View的context在其之上包装
     */
    private Activity findActivity(Context context) {
        // Unwraps the ContextWrapper chain until it reaches an Activity. A theme wrapper around an
        // activity resolves to that activity; a chain that ends at a context which is neither an
        // Activity nor a wrapper gives null.
        if(context == null) {
            return null;
        }else if(context instanceof Activity) {
            return (Activity) context;
        }else if(context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    /**
     * 网络是否连接中
     */
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getContext().getApplicationContext());
    }

    /**
     * 是否使用的移动数据
     */
    private boolean isMobileData() {
        // Any network type other than 3 counts as mobile data.
        return NetworkUtils.getNetworkType(getContext().getApplicationContext())
                != 3;
    }

    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // While the current state is listed in notCareNetRules, connectivity broadcasts are
            // ignored.
            if(!isNetChangeHandled()){
                return;
            }
            // With no network it calls resume(), which pauses and sets pausedByUser, and then
            // reports 1001.
            if(!isNetworkConnected()) {
                resume();
                setPlayState(1001);
            } else {
                if(isMobileData()) {
                    // Mobile data that is not allowed pauses and reports 1002. Mobile data that is
                    // allowed, or any other network, restarts from the current position only when
                    // pausedByUser and autoPlay are both true.
                    if (!NetworkMonitor.getInstance().isMobilePlayAllowed()) {
                        resume();
                        setPlayState(1002);
                    }else {
                        if (pausedByUser&&autoPlay){
                            setAllowPlay(false);
                        }
                    }
                } else {
                    if (pausedByUser&&autoPlay){
                        setAllowPlay(false);
                    }
                }
            }
        }

    }
    private NetChangeReceiver netChangeReceiver;
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is made for each registration, and unregistering sets it to null, so a
        // second unregister does nothing.
        netChangeReceiver = new NetChangeReceiver();
        getContext().registerReceiver(netChangeReceiver, filter);
    }

    private void unregisterNetReceiver() {
        if(netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    public void setLive(boolean live) {
        // Chooses the reload path in setAllowPlay and the flag that replay passes.
        this.live = live;
    }

    public interface SmallWindowClickListener{
        void onSmallWindowClick();
    }
    public void setOnSmallWindowClickListener(SmallWindowClickListener listener) {
        this.smallWindowListener = listener;
    }


}
