package org.ellalix.mediaplayer.playercontroller.control;

/**
 * 播放器核心控制接口
 * 
 * <p>该接口由控制器暴露给视图层使用，实现视图与控制器的解耦。
 */
public interface PlayerControl {
    /**
     * 设置是否允许播放
     * 
     * @param allowPlay 是否允许播放
     */
    void setAllowPlay(boolean allowPlay);

    /**
     * 获取当前特殊状态
     * 
     * @return 特殊状态码
     */
    int getCurrSpecialState();

    /**
     * 获取当前播放状态
     * 
     * @return 当前状态码
     */
    int getCurrentState();

    /**
     * 判断是否处于全屏状态
     * 
     * @return 是否全屏
     */
    boolean isFullScreen();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 判断是否正在播放
     * 
     * @return 是否正在播放
     */
    boolean isPlaying();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 切换全屏/退出全屏
     */
    boolean switchFullScreen();

    /**
     * 返回操作
     */
    void back();

    /**
     * 切换到小窗口模式
     */
    void switchSmallWindow();

    /**
     * 重新播放
     */
    void replay();
}
