/*
 * Subscriber to an Integer stream that updates a CommunityFragmentActivity's unread indicators
 * from the UserSession counts. It shows or hides tv_unread_card_num based on communityNoticeCount.
 * It then tells the activity whether there is a new attention card, based on pointCount. Errors
 * are only printed, and completion does nothing.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.util.UserSession;

import rx.Subscriber;

class UnreadCardSubscriber extends Subscriber<Integer> {

    final CommunityFragmentActivity activity;

    UnreadCardSubscriber(final CommunityFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(final Integer integer) {
        boolean hasNew = true;
        // The two checks together mean the count must be positive. Zero and negative values hide
        // the badge, while a count of 3 shows "3".
        if (UserSession.getInstance(this.activity).communityNoticeCount != 0 &&
                UserSession.getInstance(this.activity).communityNoticeCount >= 0) {
            this.activity.tv_unread_card_num
                    .setText(String.valueOf(UserSession.getInstance(this.activity).communityNoticeCount));
            // Both branches set the badge to VISIBLE, so the current ViewPager page does not
            // change the result.
            if (this.activity.mViewPager.getCurrentItem() == 0) {

                this.activity.tv_unread_card_num.setVisibility(View.VISIBLE);

            } else {

                this.activity.tv_unread_card_num.setVisibility(View.VISIBLE);

            }
        } else {
            this.activity.tv_unread_card_num.setVisibility(View.GONE);
        }

        // The flag depends only on pointCount: 0 or below means false, anything above 0 leaves it
        // true.
        if (UserSession.getInstance(this.activity).pointCount <= 0) {
            hasNew = false;
        }

        this.activity.hasNewAttentionCard(hasNew);
    }
}
