/*
 * Handles the user-pid reply for a guest profile. It stores the parsed pid on the activity. It
 * then loads the header image into profile_image and the backdrop image into the backdrop view,
 * both from URLs built from that pid. Finally it saves the user's id, displayed name and pid for
 * messaging.
 */
package com.android.yooyang.activity;

import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.easemob.chatuidemo.utils.MessageUtils;

import org.json.JSONObject;

class ProfileGuestUserPidCallback implements PhotoUploader.ResultCallback {

	private final ProfileGuestAdvancedActivity activity;
	
	ProfileGuestUserPidCallback(ProfileGuestAdvancedActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(JSONObject object) {
		try {
			// A non-String result throws ClassCastException, which is caught below, so the images
			// and the save are skipped.
			activity.userpid = (String) RequestBuilder.getInstance(activity).parseUserMap(object);
			LogUtil.info(ProfileGuestAdvancedActivity.TAG,
					"userpid" + activity.userpid);
			// 头像
			ImageUtil.getInstance(activity.getApplicationContext()).imageLoader
					.displayImage(CommonUtil.getHeaderImageUrl(activity.userpid),
							activity.profile_image,
							ImageUtil.headerOptions());
			// 封面
			ImageView dashbg = (ImageView) activity
					.findViewById(R.id.backdrop);
			ImageUtil.getInstance(activity.getApplicationContext()).imageLoader
					.displayImage(CommonUtil.getBackdropImageUrl(activity.userpid),
							dashbg, ImageUtil
									.roundedOptions(10));
			MessageUtils.saveIMUser(activity.id,
					activity.name.getText().toString(),
					activity.userpid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument success and failure callbacks do nothing.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}
}
