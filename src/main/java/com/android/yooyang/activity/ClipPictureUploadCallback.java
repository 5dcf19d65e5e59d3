/*
 * Ends the clip-picture screen after a photo upload. Both success paths dismiss the progress
 * dialog and may record in the "young" preferences that this user's pid was updated. They then set
 * RESULT_OK and finish. A failure dismisses the dialog and shows a failure toast but leaves the
 * screen open.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class ClipPictureUploadCallback implements PhotoUploader.ResultCallback {

	private final String pidType;
	private final ClipPictureActivity activity;
	
	ClipPictureUploadCallback(ClipPictureActivity activity, String argType) {
		this.activity=activity;
		this.pidType=argType;
	}

	@Override
	public void onFailure() {
		DialogUtil.dismissProgress();
		// The toast runs on the main thread by emitting a single dummy value and observing it
		// there.
		Observable.just(0)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe((Integer task)-> DialogUtil.showShortToast(activity.getApplicationContext(),"上传失败"));
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			DialogUtil.dismissProgress();
			// For types "1" and "11", the flag is written before the pic id is parsed into
			// UserSession.userPid. So a JSONException still leaves the flag set, and the activity
			// still finishes.
			if (TextUtils.equals(pidType, "1") || TextUtils.equals(pidType, "11")) {//修改个人pid
				SharedPreferences pref = activity.getSharedPreferences("young", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(UserSession.getInstance(activity).userId+"isUpdateUserPid",true);
				editor.apply();
				UserSession.getInstance(activity.getApplicationContext()).userPid = RequestBuilder.getInstance(activity.getApplicationContext())
						.parsePicId(result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onSuccess() {
		DialogUtil.dismissProgress();
		// Without a result object, only type "1" sets the flag, and no pid is stored.
		if (TextUtils.equals(pidType, "1")) {//修改个人pid
			SharedPreferences pref = activity.getSharedPreferences("young", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(UserSession.getInstance(activity).userId+"isUpdateUserPid",true);
			editor.apply();
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
