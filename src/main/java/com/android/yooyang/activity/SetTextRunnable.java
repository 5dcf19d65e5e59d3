/*
 * Runnable that writes a fixed text into the control's numberView when it runs.
 */
package com.android.yooyang.activity;

class SetTextRunnable implements Runnable{

	private final CustomUserControl control;
	private final String text;
	
	SetTextRunnable(CustomUserControl customUserControl, String text) {
		this.control=customUserControl;
		this.text=text;
	}

	@Override
	public void run() {
	    	control.numberView.setText(text);
	}

}
