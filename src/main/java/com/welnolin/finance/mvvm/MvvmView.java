/*
 * Hooks MvvmBaseFragment calls to inflate its binding, set its variable and initialize views.
 */
package com.welnolin.finance.mvvm;

public interface MvvmView {
    int getLayoutId();

    void initView();

    int getVariableId();
}
