/*
 * Updates the notice marks on the fourth tab from events of any type. An IntHolderOne with value 0
 * turns the notice on, and any other value turns it off. An IntHolderTwo with a nonzero value
 * clears the topic notice, while zero leaves it unchanged. The two checks are separate, and other
 * event types are ignored.
 */
package com.android.yooyang.activity;

import rx.Subscriber;

class NoticeSubscriber extends Subscriber<Object> {

    NoticeSubscriber(LesDoTabActivity activity) {
        this.tabActivity = activity;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object obj) {
        if (obj instanceof MineAdvancedActivity.IntHolderOne) {
            if (((MineAdvancedActivity.IntHolderOne) obj).getValue() == 0) {
                tabActivity.tabFour.setNotice(true);
            } else {
                tabActivity.tabFour.setNotice(false);
            }
        }
        if (obj instanceof MineAdvancedActivity.IntHolderTwo && ((MineAdvancedActivity.IntHolderTwo) obj).getValue() != 0) {
            tabActivity.tabFour.setTopicNotice(false);
        }
    }

    final LesDoTabActivity tabActivity;

    @Override
    public void onCompleted() {
    }
}
