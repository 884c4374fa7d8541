package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in for the Aliyun one-tap login SDK (not served): told of clicks on the SDK's page. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
