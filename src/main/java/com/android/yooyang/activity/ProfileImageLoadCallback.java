/*
 * Upload callback for the profile activity. After the no-argument success, it reloads the user
 * image url into the profile image view and into the backdrop. The JSON success and the failure
 * callbacks do nothing.
 */
package com.android.yooyang.activity;

import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;

class ProfileImageLoadCallback implements PhotoUploader.ResultCallback {
    final ProfileAdvancedActivity activity;

    ProfileImageLoadCallback(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The image url is built from the session's pushId.
        String user = UserSession.getInstance(null).pushId;
        LogUtil.debug(ProfileAdvancedActivity.TAG, "getUserImg" + user);
        ImageUtil.getInstance(activity.getApplicationContext()).imageLoader.displayImage(CommonUtil.getUserImageUrl(user), activity.imageViewProfile, ImageUtil.headerOptions());
        // The backdrop is looked up on every call and gets the same url with rounded corners of
        // radius 10, while the profile view uses the header options.
        ImageView backdrop = (ImageView) activity.findViewById(R.id.backdrop);
        ImageUtil.getInstance(activity.getApplicationContext()).imageLoader.displayImage(CommonUtil.getUserImageUrl(user), backdrop, ImageUtil.roundedOptions(10));
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onFailure() {

    }
}
