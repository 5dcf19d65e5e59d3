package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the UMeng share SDK's ShareAction: this build can share to no platform, so
 * share() and open() send nothing and answer the listener with onCancel on the main thread, for
 * the chosen platform (share) or the first one offered (open). Without a platform to name, the
 * listener is not called.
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

    /** Shares to the platform set with setPlatform: answers onCancel. */
    public void share() {
        answerCancel(platform);
    }

    /** Would open the platform board: answers onCancel for the first platform offered. */
    public void open() {
        answerCancel(displayList.length > 0 ? displayList[0] : platform);
    }

    private void answerCancel(final SHARE_MEDIA target) {
        final UMShareListener callback = listener;
        if (callback == null || target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel(target);
            }
        });
    }
}
