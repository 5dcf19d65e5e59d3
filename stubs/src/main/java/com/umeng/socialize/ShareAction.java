package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the UMeng share SDK's ShareAction: this build has no platform clients, so a share
 * sends nothing. Like sign-in (UMShareAPI), share() and open() answer the listener on the main
 * thread, for the chosen platform (share) or the first one offered (open): onResult when a platform
 * account was signed in on the device for it (for Moments and QZone, on WeChat and QQ), else onError
 * with a plain message. Without a platform to name, the listener is not called.
 */
public class ShareAction {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        answer(platform);
    }

    /** Would open the platform board: answers for the first platform offered. */
    public void open() {
        answer(displayList.length > 0 ? displayList[0] : platform);
    }

    private void answer(final SHARE_MEDIA target) {
        final UMShareListener callback = listener;
        if (callback == null || target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SHARE_MEDIA client = target == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN
                        : target == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : target;
                if (UMShareAPI.accountOf(client) != null) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new UnsupportedOperationException(
                            target + " share is not available: no account is signed in on the device"));
                }
            }
        });
    }
}
