/*
 * Receives the upload result for images attached to a post reply. It turns the returned picture id
 * list into strings and passes them, with the id count and the MD5 list, to the activity's comment
 * submission. A JSON error or an upload failure closes the comment progress instead.
 */
package com.android.yooyang.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.yooyang.util.PhotoUploader;

/**
 * 回复帖子上传的图片网络请求回调
 */

class CommentPostCallback implements PhotoUploader.ResultCallback {
	final CardInfoSupportEmojiActivity activity;

	CommentPostCallback(CardInfoSupportEmojiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject userInfo) {

		try {
			JSONArray jsonArray = new JSONArray(
					userInfo.getString("picIdList"));
			String pic_id_length = userInfo.getString("picIdLength");
			ArrayList<String> list = new ArrayList<String>();
			// Unlike picIdList, the MD5 list is not parsed from a JSON string; it is read as an
			// ArrayList object stored under its key.
			ArrayList<String> md5Ids = (ArrayList<String>) userInfo
					.get("picIdListMD5");
			int jsonArrayLength = jsonArray.length();
			for (int i = 0; i < jsonArrayLength; i++) {
				String o = jsonArray.getString(i);
				list.add(o);
			}
			activity.submitCommentCardPost("", "", "", pic_id_length, list,
					md5Ids, activity.isAnonymousComment);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.colseCommentProgress();
		}

	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
		// A failure closes the comment progress, as a JSON error above does.
		activity.colseCommentProgress();
	}
}
