/*
 * RxJava mapping that ignores its input. As a side effect it stores the IM total unread count in
 * the activity's pendingCount, and it returns the session's noticeCount.
 */
package com.android.yooyang.activity;

import com.android.yooyang.im.utils.IMUtils;
import com.android.yooyang.util.UserSession;

import rx.functions.Func1;

class UnreadCountFunc implements Func1<Integer, Integer> {

	private final LesDoTabActivity activity;
	
	
	UnreadCountFunc(LesDoTabActivity activity) {
		this.activity=activity;
	}

	@Override
	public Integer call(Integer chat) {

		activity.pendingCount = IMUtils.INSTANCE.getTotalUnreadCount();

		return UserSession.getInstance(null).noticeCount;
	}
}
