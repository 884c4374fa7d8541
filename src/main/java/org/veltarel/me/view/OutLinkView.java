/*
 * Callbacks through which OutLinkPresenter.loadLinkInfo answers: either the parsed link list, or
 * an error code and message.
 */
package org.veltarel.me.view;

import com.welnolin.finance.mvp.BaseView;

import java.util.List;

import org.veltarel.finance.bean.SuspendWindowInfo;

/**
 * The external-link list as OutLinkPresenter answers it.
 */
public interface OutLinkView extends BaseView {

    void onGetLinkInfoSuccess(List<SuspendWindowInfo> infoList);

    void onGetLinkInfoError(int code, String message);
}
