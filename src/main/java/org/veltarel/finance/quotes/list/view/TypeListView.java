/*
 * Callbacks TypeListPresenter drives: progress before the request, then the type list or an error,
 * whose text may be null.
 */
package org.veltarel.finance.quotes.list.view;

import java.util.List;

import com.welnolin.finance.mvp.BaseView;
import org.veltarel.finance.quotes.list.module.TypeBean;

public interface TypeListView extends BaseView {
    void showTypes(List<TypeBean> models);
    void showProgress();
    void showError(String error);
}
