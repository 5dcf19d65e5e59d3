/*
 * Click handler that sends the Whatsnew screen on to registration through goToRegister.
 */
package com.android.yooyang.activity;

import android.view.View;

class WhatsnewSecondClickListener implements View.OnClickListener {

	private final Whatsnew activity;
	
	WhatsnewSecondClickListener(Whatsnew activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToRegister();
	}
}
