package org.ellalix.mediaplayer.widget;

/**
 * 弹窗关闭回调接口
 *
 */
public interface DismissCallback {
    /**
     * 检查是否可以关闭弹窗
     *
     * @return true表示可以关闭
     */
    boolean canDismiss();

    /**
     * 弹窗关闭回调
     */
    void onDismiss();
}
