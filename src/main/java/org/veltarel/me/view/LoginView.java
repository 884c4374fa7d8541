/*
 * View callbacks for login: success with the user bean, or an error code and message.
 */
package org.veltarel.me.view;

import org.veltarel.finance.bean.UserBean;

public interface LoginView extends com.welnolin.finance.mvp.BaseView {
    void showError(int code, String message);

    void onLoginSuccess(UserBean userBean);
}
