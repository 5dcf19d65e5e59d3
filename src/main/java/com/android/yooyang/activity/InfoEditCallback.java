/*
 * Handles the reply to a profile edit for UserInfoEditActivity. A network failure, a reply that
 * fails to parse, or any result other than "true" shows the sign_false toast, sets RESULT_CANCELED
 * and finishes. A "true" result instead sends message 0 to the activity's handler and leaves the
 * activity open.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class InfoEditCallback extends HttpResponseHandler {
	
	private final UserInfoEditActivity activity;
	
	InfoEditCallback(UserInfoEditActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		DialogUtil.showShortToastRes(activity, R.string.sign_false);
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		LogUtil.debug(UserInfoEditActivity.TAG, "onSuccess");
		try {
			// Message 0 is sent only when the reply parses as a success ("true"); an error code or
			// a parse error ("false") cancels like a failure.
			Object result = RequestBuilder.getInstance(null).parseResponse(response);
			// String.valueOf turns a null result into "null", so a null result falls through to
			// the cancel path.
			if (TextUtils.equals(String.valueOf(result), "true")) {
				activity.handler.sendEmptyMessage(0);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DialogUtil.showShortToastRes(activity, R.string.sign_false);
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
	
}
