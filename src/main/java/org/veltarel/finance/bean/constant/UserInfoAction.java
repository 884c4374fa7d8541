package org.veltarel.finance.bean.constant;

/**
 * Three consecutive hex int codes, one for each stage of fetching userInfo.
 */
public class UserInfoAction {
    // 正在进行获取userInfo操作
    public static final int LOADING = 0xc8b;

    // 获取userInfo操作成功
    public static final int SUCCESS = 0xC8C;

    // 获取userInfo操作失败
    public static final int ERROR = 0x0C8D;
}
