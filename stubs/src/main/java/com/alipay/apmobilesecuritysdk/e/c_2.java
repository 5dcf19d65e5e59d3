package com.alipay.apmobilesecuritysdk.e;

/**
 * Stand-in for the Alipay security SDK's obfuscated c_2: a snapshot of the device-token holder's
 * five string fields, given in the order a, b, c, d, e.
 */
public class c_2 {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    public c_2(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
