/*
 * Handles a platform choice in the video share popup. It marks hasShare and calls shareVideo on
 * the activity. It then builds web share info from the activity's title, content, target URL and
 * umImage, shares to the chosen platform and dismisses the popup.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;
import com.android.yooyang.view.ShareVideoPopup;

final class VideoSharePlatListener implements ShareVideoPopup.OnSharePlatClickListner {
    final VideoActivity activity;
    final ShareVideoPopup popup;

    VideoSharePlatListener(VideoActivity paramVideoActivity, ShareVideoPopup paramShareVideoPopup) {
        this.activity = paramVideoActivity;
        this.popup = paramShareVideoPopup;
    }

    public void onShareClick(int paramInt) {
        this.activity.hasShare = true;
        this.activity.shareVideo();
        ShareManager.ShareMessageInfo shareMessageInfo = ShareManager.createShareInfo(this
                .activity.SHARE_TITLE, this.activity.SHARE_CONTENT, this.activity
                .SHARE_TARGET_URL, "");
        shareMessageInfo.image = this.activity.umImage;
        ShareManager.getInstance().init(this.activity);
        // paramInt, the platform picked in the popup, is passed unchanged as the target of
        // shareToPlatform.
        ShareManager.getInstance().shareToPlatform(this.activity, ShareManager.SHARE_TYPE_WEB, paramInt, shareMessageInfo,
                new ShareResultListener(this));
        this.popup.dismiss();
    }
}
