package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-tap login SDK (not served): receives the SDK's JSON results. */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
