package com.android.yooyang.util;

import com.android.yooyang.support.AppConfig;

import f.n.a.b.a_2;

final class SaltedHasher implements a_2 {
    SaltedHasher() {
    }

    @Override
    public String a(String key) {
        // Appends AppConfig.uploadSecret to the key, then passes the result to c_2.a.
        return f.n.a.c.c_2.a(key + AppConfig.uploadSecret);
    }
}
