package cn.feng.skin.manager.c;

import cn.feng.skin.manager.listener.ISkinUpdate;

/** Stand-in for the skin loader (not served): the update listener under the name the code calls. */
public interface c_2 extends ISkinUpdate {
}
