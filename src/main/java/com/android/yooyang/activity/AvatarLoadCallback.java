/*
 * Refreshes the edit screen's avatar after PhotoUploader reports success, reloading it into
 * ivAvatar with the header display options. The JSON onSuccess and onFailure are empty, so a
 * failed upload leaves the old image showing.
 */
package com.android.yooyang.activity;


import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;

class AvatarLoadCallback implements PhotoUploader.ResultCallback {
    final UserInfoEditActivity activity;

    AvatarLoadCallback(UserInfoEditActivity userInfoEditActivity) {
        this.activity = userInfoEditActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccess() {
        // The URL comes from the session's pushId, not from any upload response.
        String pushId = UserSession.getInstance(null).pushId;
        ImageUtil.getInstance(this.activity.getApplicationContext()).imageLoader
                .displayImage(CommonUtil.getImageUrl(pushId), this.activity.ivAvatar, ImageUtil.headerOptions());
    }

    @Override
    public void onFailure() {
    }
}
