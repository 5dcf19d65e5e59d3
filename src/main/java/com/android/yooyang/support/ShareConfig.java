package com.android.yooyang.support;

import com.android.yooyang.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share targets, by index: 0 WeChat friends, 1 WeChat moments, 2 QQ, 3 QQ zone, 4 Sina.
 * SHARE_ICONS and SHARE_TITLES describe the same targets in the order of SHARE_MEDIA_ALL.
 */
public final class ShareConfig {

    public static final SHARE_MEDIA[] SHARE_MEDIA_ALL = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /** Moments before friends; the other positions as in SHARE_MEDIA_ALL. */
    public static final SHARE_MEDIA[] SHARE_MEDIA_CIRCLE_FIRST = {
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    public static final int[] SHARE_ICONS = {
            R.drawable.share_icon_weixin, R.drawable.share_icon_circle, R.drawable.share_icon_qq,
            R.drawable.share_icon_qzone, R.drawable.share_icon_sina};

    public static final String[] SHARE_TITLES = {"微信好友", "朋友圈", "QQ", "QQ空间", "微博"};

    private ShareConfig() {
    }
}
