/*
 * Receives the outcome of a Umeng authorization revoke for Sina and writes one Logger2 line for a
 * completion, error or cancel; only the platform, and on error the throwable, go into each
 * message.
 */
package com.android.yooyang.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Result of revoking the Sina authorization; only logged.
 */
class SinaRevokeListener implements UMAuthListener {
    final ThirdPartyLogin owner;

    SinaRevokeListener(ThirdPartyLogin owner) {
        this.owner = owner;
    }

    /**
     * A start writes no log line, so only the outcome of the revoke is logged.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Logger2.log("revoke auth complete " + platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // String concatenation puts the throwable's toString into the line.
        Logger2.log("revoke auth error " + platform + " " + t);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Logger2.log("revoke auth cancel " + platform);
    }
}
