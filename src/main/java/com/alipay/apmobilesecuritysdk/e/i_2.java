/*
 * Static, class-synchronized store for five string values plus a map of tokens whose keys carry
 * the prefix "apdidTokenCache". The values are set one at a time through the setters, or in bulk
 * from a b_2 (three fields) or c_2 (five fields) snapshot. g() packs them back into a new c_2, and
 * h() empties both the values and the map.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {
  /**
   * All five values start as "" and h() resets them to "". The setters do not follow their
   * letters: d(String) writes c, e(String) writes d, f(String) writes e, and f() reads c.
   */
  private static String a = "";
  private static String b = "";
  private static String c = "";
  private static String d = "";
  private static String e = "";
  private static Map<String, String> f_4 = new HashMap<>();

  public static synchronized String a(String key) {
    // The key is built with the same prefix as in a(String, String), so both methods address the
    // same map entry.
    String cacheKey = "apdidTokenCache" + key;
    if (f_4.containsKey(cacheKey)) {
      String token = f_4.get(cacheKey);
      // A cached token is returned only when a_2.b accepts it. A missing or rejected entry yields
      // "".
      if (f.a.b.a.a.a.a_2.b(token)) {
        return token;
      }
    }
    return "";
  }

  public static synchronized void a() {
  }

  public static synchronized void a(b_2 snapshot) {
    if (snapshot != null)
    {
      a = snapshot.a;
      b = snapshot.b;
      c = snapshot.c;
    }
  }

  public static synchronized void a(c_2 snapshot) {
    if (snapshot != null)
    {
      a = snapshot.a;
      b = snapshot.b;
      d = snapshot.d;
      e = snapshot.e;
      c = snapshot.c;
    }
  }

  public static synchronized void a(String key, String token)
  {
    String cacheKey = "apdidTokenCache" + key;
    if (f_4.containsKey(cacheKey)) {
      f_4.remove(cacheKey);
    }
    f_4.put(cacheKey, token);
  }

  public static synchronized boolean a(Context context, String key) {
    // The default window is 86400000 ms, which is one day. A negative result from h_2.a, or an
    // exception, keeps this default.
    long validity = 86400000L;
    try {
      long configured = h_2.a(context);
      if (configured >= 0L)
        validity = configured;
    }
    catch (Throwable ignored) {
    }
    try {
      // The absolute difference also accepts a stored time that is ahead of the clock. For
      // example, a time stored 1,000 ms ago with the default window gives true. Any exception logs
      // and gives false.
      if (Math.abs(System.currentTimeMillis() - h_2.h(context, key)) < validity) {
        return true;
      }
    } catch (Throwable throwable) {
      com.alipay.apmobilesecuritysdk.c.a_2.a(throwable);
    }
    return false;
  }

  public static synchronized String b()
  {
    return a;
  }

  public static synchronized void b(String value) {
    a = value;
  }

  public static synchronized String c() {
    return b;
  }

  public static synchronized void c(String value) {
    b = value;
  }

  public static synchronized String d() {
    return d;
  }

  public static synchronized void d(String value) {
    c = value;
  }

  public static synchronized String e() {
    return e;
  }

  public static synchronized void e(String value) {
    d = value;
  }

  public static synchronized String f()
  {
    return c;
  }

  public static synchronized void f(String value) {
    e = value;
  }

  public static synchronized c_2 g() {
    return new c_2(a, b, c, d, e);
  }

  public static synchronized void h() {
    f_4.clear();
    a = "";
    b = "";
    d = "";
    e = "";
    c = "";
  }
}
