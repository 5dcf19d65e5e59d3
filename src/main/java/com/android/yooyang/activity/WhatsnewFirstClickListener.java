/*
 * Click handler that sends the Whatsnew screen on to login through goToLogin.
 */
package com.android.yooyang.activity;

import android.view.View;

class WhatsnewFirstClickListener implements View.OnClickListener {

	private final Whatsnew activity;
	
	WhatsnewFirstClickListener(Whatsnew activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToLogin();
	}
}
