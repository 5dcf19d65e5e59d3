/*
 * Scrolls the comment list to its last row by selecting the adapter count minus one.
 */
package com.android.yooyang.activity;

class ScrollToBottomRunnable implements Runnable{

	private final CardInfoSupportEmojiActivity activity;
	
	ScrollToBottomRunnable(CardInfoSupportEmojiActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.lv_cardinfo_comment.setSelection(activity.commentCardListAdapter.getCount() - 1);
	}

}
