package com.alibaba.sdk.android.feedback.impl;

/**
 * Stand-in for the Aliyun feedback SDK (not served; its service is not rebuilt): the feedback page
 * lives in that SDK, so opening it does nothing here.
 */
public class FeedbackAPI {
    public static void setTranslucent(boolean translucent) {
    }

    public static void setTitleBarHeight(int height) {
    }

    public static void openFeedbackActivity() {
    }
}
