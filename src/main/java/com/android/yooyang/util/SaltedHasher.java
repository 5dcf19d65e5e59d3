package com.android.yooyang.util;

import com.android.yooyang.support.AppConfig;

import com.upyun.library.listener.SignatureListener;
import com.upyun.library.utils.UpYunUtils;

final class SaltedHasher implements SignatureListener {
    SaltedHasher() {
    }

    @Override
    public String getSignature(String key) {
        // Appends AppConfig.uploadSecret to the key, then passes the result to UpYunUtils.md5.
        return UpYunUtils.md5(key + AppConfig.uploadSecret);
    }
}
