package com.android.yooyang.pay;

/**
 * static final String constants are inlined into callers at compile time. After a change, callers
 * must be recompiled.
 */
public class PayConfig {
    // payment platform app id
    public static final String appId = "YOUR_APP_ID";
    // RSA private key
    public static final String rsaKeyOne = "YOUR_RSA_PRIVATE_KEY";
    // RSA public key
    public static final String rsaKeyTwo = "YOUR_RSA_PUBLIC_KEY";
}
