/*
 * Model side of the pair, keeping a back-reference to the view model that MvvmBaseFragment sets.
 */
package com.welnolin.finance.mvvm;

public abstract class ViewModelHolder<VM extends MvvmBaseViewModel> {
    private VM viewModel;

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
