package com.veltarel.sign.config;

/**
 * Settings of the one-tap login SDK. The secret is this project's own, kept here in one place;
 * the SDK stand-in in stubs/ takes it and reports the carrier check unavailable.
 */
public class SdkConfig {

    private static final String AUTH_SECRET = "veltarel-one-tap-auth";

    public static String getAuthSecret() {
        return AUTH_SECRET;
    }

    public static String getAuthSdkInfo() {
        return AUTH_SECRET;
    }
}
