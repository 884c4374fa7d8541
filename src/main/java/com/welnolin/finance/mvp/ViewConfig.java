package com.welnolin.finance.mvp;

/**
 * The view configuration a BaseFragment hands its presenter from createViewConfig.
 */
public interface ViewConfig extends MvpView {
}
