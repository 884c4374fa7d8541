package com.welnolin.finance.mvp;

/**
 * The view a presenter is attached to. Each screen's view interface adds its own callbacks.
 */
public interface MvpView {
}
