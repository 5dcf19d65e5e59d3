package com.android.yooyang.support;

/**
 * Constants of the Retrofit and pay code, taken from the app settings (AppConfig).
 */
public class ConstantValue {

    public static final String SNS_SERVER_URL = AppConfig.snsServerUrl;

    public static final String WX_APP_ID = AppConfig.get("wxAppId") != null ? AppConfig.get("wxAppId") : "";

    private ConstantValue() {
    }
}
