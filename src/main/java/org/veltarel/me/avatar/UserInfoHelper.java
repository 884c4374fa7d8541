/*
 * Fills in derived fields on a freshly received user bean and then persists the account to
 * UserPrefs. saveUserInfo normalizes the bean first and then calls saveAccount, so stored values
 * already include the fallbacks. For example, a model "Pixel 7" on release "8.1" gives the device
 * "Pixel_7_ANDROID_8_1".
 */
package org.veltarel.me.avatar;

import android.os.Build;
import android.text.TextUtils;

import com.veltarel.account.UserPrefs;

import java.util.HashMap;

import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.data.AppConfigData;

public class UserInfoHelper {

    public static void saveUserInfo(UserBean userInfo) {
        userInfo.device = (Build.MODEL + "_ANDROID_" + Build.VERSION.RELEASE).replace(" ", "_").replace(".", "_");
        // Only a zero value clears the freeze flag; any other value leaves the stored flag as it
        // was.
        if (userInfo.isFreeze == 0) {
            AppConfigData.setFreezeYuanbao(false);
        }
        // Fallbacks chain: an empty user takes the phone, then an empty nick takes that user, so a
        // bean with only a phone ends with all three equal.
        if (TextUtils.isEmpty(userInfo.user)) {
            userInfo.user = userInfo.phone;
        }
        if (TextUtils.isEmpty(userInfo.nick)) {
            userInfo.nick = userInfo.user;
        }

        HashMap<String, String> bindType = userInfo.bind;
        // Each binding entry is merged into the existing map by type, and a later duplicate type
        // overwrites an earlier one.
        if (userInfo.binding != null) {
            for (UserBean.BindType type : userInfo.binding) {
                bindType.put(type.type, type.isBinding);
            }
        }
        userInfo.bind = bindType;

        // The flag is true only when tags is non-null and non-empty.
        if (userInfo.tags != null && userInfo.tags.size() > 0) {
            AppConfigData.setSubTuser(true);
        } else {
            AppConfigData.setSubTuser(false);
        }
        saveAccount(userInfo);
    }

    /**
     * Each setter writes into the UserPrefs singleton, and the single save() at the end persists
     * them together.
     */
    public static void saveAccount(final UserBean user) {
        UserPrefs.getInstance().setToken(user.accessToken);
        UserPrefs.getInstance().setUserId(user.uid);
        UserPrefs.getInstance().setPhoneValid(user.phoneValide);
        UserPrefs.getInstance().setUserAccount(user.user);
        UserPrefs.getInstance().setNickName(user.nick);
        UserPrefs.getInstance().setAvatar(user.avatar);
        UserPrefs.getInstance().setBalance(user.balance);
        UserPrefs.getInstance().setAuthenticate(user.authenticate);
        UserPrefs.getInstance().setVipLevel(user.vip_level);
        UserPrefs.getInstance().setFreeze(user.isFreeze);
        UserPrefs.getInstance().setQrCode(user.qrcode);
        UserPrefs.getInstance().setPhone(user.phone);
        UserPrefs.getInstance().setRole(user.role);
        UserPrefs.getInstance().save();
    }
}
