/*
 * Reports the result of a feedback request for AdviseActivity. A failure shows the sign_false
 * string as a toast and sets RESULT_OK on the activity. A success logs and shows a fixed thank-you
 * toast.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class AdviseCallback extends HttpResponseHandler{

	private final AdviseActivity activity;
	
	AdviseCallback(AdviseActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		DialogUtil.showShortToastRes(activity, R.string.sign_false);
		// Only the result is set here and finish is not called, so the activity stays open after
		// the toast.
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		LogUtil.debug(AdviseActivity.TAG, "onSuccess");
		DialogUtil.showShortToast(activity, "^_^收到反馈，我们会尽快处理，爱你！");
	}
}
