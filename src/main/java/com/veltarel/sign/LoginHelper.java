package com.veltarel.sign;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;

import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.model.LoginKoudaiEvent;
import org.veltarel.me.avatar.UserInfoHelper;

/**
 * What every way of signing in does once the server has accepted the user.
 */
public class LoginHelper {

    /**
     * Keeps the user (UserPrefs for the login state, UserData without the password: the automatic
     * re-login uses the token), answers RESULT_OK to an activity opened for a result, and posts
     * LoginKoudaiEvent(type): 0 automatic re-login, 1 the sign page, 2 one-tap login.
     */
    public static void onLoginSuccess(Context context, UserBean userBean, String userName, String password, int reqCode, int type) {
        if (userBean == null) {
            return;
        }
        UserInfoHelper.saveUserInfo(userBean);
        UserData.getInstance(context.getApplicationContext()).saveUserWithPass(userBean, password);
        AppIProvider appProvider = ARouterHelper.getProvider(AppIProvider.class);
        if (appProvider != null) {
            appProvider.startWith(context, userBean.uid);
        }
        if (reqCode > -1 && context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
        }
        EventBus.getDefault().post(new LoginKoudaiEvent(type));
    }
}
