/*
 * Handles a share target chosen in the video share dialog. It marks the activity as shared and
 * calls shareVideo, then initialises ShareManager with the activity. It builds a web-page share
 * from the activity's title, content, target URL and image fields, shares it to the chosen type
 * with an EmptyActionCallback, and finally dismisses the dialog.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;
import com.android.yooyang.video.videoitem.ShareDialog;

class ShareClickListener implements ShareDialog.ShareListener {
    final ShareDialog shareDialog;
    
    final ComVideoActivity activity;
    
    ShareClickListener(ComVideoActivity activity, ShareDialog shareDialog) {
        this.activity = activity;
        this.shareDialog = shareDialog;
    }
    
    @Override
    public void onShareClick(int type) {
        activity.hasShare = true;
        activity.shareVideo();
        ShareManager.getInstance().init(activity);
        
        ShareManager manager = ShareManager.getInstance();
        ShareManager.ShareMessageInfo info = ShareManager.createShareInfo(activity.SHARE_TITLE,
                                                                   activity.SHARE_CONTENT,
                                                                   activity.SHARE_TARGET_URL,
                                                                   activity.SHARE_IMAGE);
        EmptyActionCallback callback = new EmptyActionCallback(this);
        manager.shareWebPage(activity, type, info, callback);
        
        shareDialog.dismiss();
    }
}
