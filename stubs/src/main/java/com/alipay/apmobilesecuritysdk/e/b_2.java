package com.alipay.apmobilesecuritysdk.e;

/**
 * Stand-in for the Alipay security SDK's obfuscated b_2: a snapshot of three of the device-token
 * holder's string fields, a, b and c.
 */
public class b_2 {

    public String a;
    public String b;
    public String c;
}
