/*
 * Holds the user and account fields returned by a successful login, with defaults of empty
 * strings, zeros, an empty tag set and client "Android". getAuthModel copies these values from a
 * given instance into a new UserBean, the user record used elsewhere. It also adds a device label
 * built from the running phone's model and OS release, which this class does not store itself. It
 * reads only its argument, not this instance, so callers pass the model to convert.
 */
package com.veltarel.sign.model;

import android.os.Build;

import java.util.HashSet;

import org.veltarel.finance.bean.UserBean;
import org.veltarel.netmodel.BaseModel;

/**
 * 用户登录成功后的信息
 */
public class AuthLoginModel extends BaseModel {

    public String uid = "";

    public String key = "";

    public String imei = "";

    public String accessToken = "";

    public String user = "";

    public double balance = 0.0;

    public double freeze = 0.0;

    public double bullions = 0.0;

    public String phone = "";

    public String email = "";

    public int vip_level = 0;

    public boolean phoneValide = false; //手机号是否已验证

    public String avatar = ""; //头像

    public boolean tradePwdSetted = false; //是否已设置支付密码

    public int authenticate;

    public String nick = "";

    public String qrcode = ""; //二维码

    public boolean joinBao = false;

    public int role = -9;

    public String qq = "";

    public int has_secretary = 0;

    public int fansNum;

    public int focusNum;

    public int messageNum;

    public String client = "Android";

    public HashSet<String> tags = new HashSet<String>();

    /**
     * Builds the UserBean field by field from the argument. imei and client are not carried over.
     * Tags are added to the bean's own set rather than replacing it, so tags already in that set
     * stay.
     */
    public UserBean getAuthModel(AuthLoginModel model) {
        UserBean userBean = new UserBean();
        userBean.uid = model.uid;
        userBean.key = model.key;
        userBean.accessToken = model.accessToken;
        userBean.authenticate = model.authenticate;
        userBean.user = model.user;
        userBean.balance = model.balance;
        userBean.freeze = model.freeze;
        userBean.bullions = model.bullions;
        userBean.phone = model.phone;
        userBean.email = model.email;
        userBean.role = model.role;
        userBean.avatar = model.avatar;
        userBean.qq = model.qq;
        userBean.nick = model.nick;
        userBean.vip_level = model.vip_level;
        userBean.phoneValide = model.phoneValide;
        userBean.joinBao = model.joinBao;
        userBean.tradePwdSetted = model.tradePwdSetted;
        userBean.qrcode = model.qrcode;
        userBean.has_secretary = model.has_secretary;
        userBean.fansNum = model.fansNum;
        userBean.focusNum = model.focusNum;
        userBean.fansNum = model.fansNum;
        userBean.messageNum = model.messageNum;
        userBean.tags.addAll(model.tags);
        // Spaces and dots become underscores, so model "Pixel 7" on release "8.1.0" gives
        // "Pixel_7_ANDROID_8_1_0".
        userBean.device = (android.os.Build.MODEL + "_ANDROID_" + android.os.Build.VERSION.RELEASE).replace(" ", "_").replace(".", "_");
        return userBean;
    }
}
