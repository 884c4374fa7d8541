package org.veltarel.finance.bean.constant;

/**
 * Three consecutive hex int codes, one for each stage of a password change.
 */
public class ChangePwdAction {
    // 正在进行修改密码
    public static final int LOADING = 0x0D53;

    // 修改密码成功
    public static final int SUCCESS = 0xD54;

    // 修改密码失败
    public static final int ERROR = 0x0D55;
}
