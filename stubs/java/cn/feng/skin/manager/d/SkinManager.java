package cn.feng.skin.manager.d;

/** Stand-in for the skin loader (not served): the same manager under this package's name. */
public class SkinManager extends cn.feng.skin.manager.loader.SkinManager {
}
