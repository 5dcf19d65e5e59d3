/*
 * Handles the reply to a blacklist action. Any failure shows the sign_false toast. A success shows
 * a confirmation toast only when actionType is 5, and every other type succeeds silently. Both
 * toasts use the application context.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.DialogUtil;

class BlacklistRemoveCallback extends HttpResponseHandler{

	private final  BlacklistActivity activity;
	private final  int actionType;
	
	BlacklistRemoveCallback(BlacklistActivity activity, Context context, int actionType){
		super(context);
		this.activity=activity;
		this.actionType=actionType;
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		DialogUtil.showShortToastRes(activity.getApplicationContext(), R.string.sign_false);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (Integer.valueOf(actionType) == 5) {
			DialogUtil.showShortToast(activity.getApplicationContext(), "解除成功");
		}
	}
}
