package cn.feng.skin.manager.listener;

/** Stand-in for the skin loader (not served): a view or screen that redraws when the skin changes. */
public interface ISkinUpdate {
    void onThemeUpdate();
}
