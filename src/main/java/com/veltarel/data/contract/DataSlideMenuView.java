/*
 * Slide menu callbacks: show the menu list, or the error, empty or loading state.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.DataSlideMenuModel;

import java.util.List;

/**
 * 侧滑菜单
 */
public interface DataSlideMenuView extends BaseView {
    void showSlideMenu(List<DataSlideMenuModel> menuList);

    void showError();

    void showEmpty();

    void showLoading();
}
