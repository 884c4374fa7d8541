package org.veltarel.finance.bean.constant;

/**
 * Three consecutive hex int codes, one for each stage of a personal-info change.
 */
public class ChangeInfoAction {
    // 正在进行修改个人信息
    public static final int LOADING = 0x0ec5;

    // 修改个人信息成功
    public static final int SUCCESS = 0xec6;

    // 修改个人信息失败
    public static final int ERROR = 0x0ec7;
}
