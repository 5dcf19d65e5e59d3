/*
 * Dialog button handler that records action 2 through trackAction and then kills the app's own
 * process, whichever button was pressed.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class WhatsnewExitDialogListener implements DialogInterface.OnClickListener {

	private final Whatsnew activity;
	
	WhatsnewExitDialogListener(Whatsnew activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.trackAction(2);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
