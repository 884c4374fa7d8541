package com.veltarel.core.model;

/**
 * networkState: 0 Wi-Fi, 1 mobile, -1 none; screenFlag: 0 on, 1 off.
 */
public class GlobalState {
    /**
     * 屏幕宽
     */
    public static int screenWidth = 0;
    /**
     * 屏幕高
     */
    public static int screenHeight = 0;
    /**
     * 网络状态 ,default to MOBILE connected
     */
    public static volatile int networkState = 1;

    /**
     * 屏幕状态 ,default to screen on
     */
    public static int screenFlag = 0;
}
