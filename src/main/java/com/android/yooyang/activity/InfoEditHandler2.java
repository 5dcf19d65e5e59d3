/*
 * Handler that, for any message whatever its what value, calls setUserInfo on the edit activity,
 * sets RESULT_OK with no data and finishes it.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class InfoEditHandler2 extends Handler {

	private final UserInfoEditActivity activity;

	InfoEditHandler2(UserInfoEditActivity activity) {
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.setUserInfo();
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}
}
