/*
 * Updates the tab badges each time an Integer chat count arrives. tabThree shows the chat notice
 * and pendingCount, tabFour shows the sum of likeCount and attentionCount, and tabTwo shows a dot
 * for pointCount plus a number for communityNoticeCount. Errors are only printed, and completion
 * does nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.UserSession;

import rx.Subscriber;

class TabUnreadSubscriber extends Subscriber<Integer> {
    final LesDoTabActivity activity;

    TabUnreadSubscriber(LesDoTabActivity lesDoTabActivity) {
        this.activity = lesDoTabActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Integer chatCount) {
        this.activity.tabThree.setNoticeByNum(chatCount.intValue());
        this.activity.tabThree.setUnReadNum(this.activity.pendingCount);
        int notice = UserSession.getInstance(null).likeCount + UserSession.getInstance(null).attentionCount;
        this.activity.tabFour.setUnReadNum(notice);
        int tabOneNum = UserSession.getInstance(this.activity).communityNoticeCount;
        int tabTwoNum = UserSession.getInstance(this.activity).pointCount;
        // A zero or negative count, or tab 2 being selected, clears the badge; otherwise the value
        // is stored in savedTabTwo or savedTabOne. For example, communityNoticeCount 5 with tab 0
        // selected gives tabTwo the number 5 and sets savedTabOne to 5.
        if (tabTwoNum == 0 || tabTwoNum < 0 || this.activity.selectedTab == 2) {
            this.activity.tabTwo.setNotice(false);
        } else {
            this.activity.tabTwo.setNotice(true);
            this.activity.savedTabTwo = UserSession.getInstance(this.activity).pointCount;
        }
        if (tabOneNum == 0 || tabOneNum < 0 || this.activity.selectedTab == 2) {
            this.activity.tabTwo.setUnReadNum(0);
            return;
        }
        this.activity.savedTabOne = tabOneNum;
        this.activity.tabTwo.setUnReadNum(tabOneNum);
    }
}
