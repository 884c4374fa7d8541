package org.veltarel.finance.bean.constant;

/**
 * Three consecutive hex int codes for the logout stages; the mixed letter case does not change
 * their values.
 */
public class LogoutAction {
    // 正在进行登出操作
    public static final int LOADING = 0x7d0b;

    // 登出操作成功
    public static final int SUCCESS = 0x7D0C;

    // 登出操作失败
    public static final int ERROR = 0x7D0D;
}
