/*
 * Contract a fragment uses to give a presenter its view and later release it.
 */
package com.welnolin.finance.mvp;

import org.veltarel.netmodel.BaseModel;

public interface Presenter<V extends MvpView, B extends BaseModel> {
    void attachView(V view);

    void detach();
}
