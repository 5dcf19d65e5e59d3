/*
 * Click listener for a user's avatar that opens a profile screen: the user's own profile when the
 * tapped user is the signed-in one, and otherwise the guest profile view with the target id and a
 * source label.
 */
package com.android.yooyang.adapter.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

class UserIconClickListener implements View.OnClickListener {
    final CommonUser user;
    final CommonCardAdapter outer;

    UserIconClickListener(CommonCardAdapter commonCardAdapter, CommonUser commonUser) {
        this.outer = commonCardAdapter;
        this.user = commonUser;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(CommonCardAdapter.TAG2, "onclick  icon  start  profile");
        Intent intent;
        // TextUtils.equals treats two nulls as equal, so a user with no id is also sent to the
        // own-profile screen when the session id is null.
        if (TextUtils.equals(this.user.getUserId(), UserSession.getInstance(null).userId)) {
            intent = new Intent(this.outer.context2, ProfileAdvancedActivity.class);
        } else {
            // Only the guest screen gets extras: a "from" source label taken from resources and
            // the tapped user's id under "targetid".
            intent = new Intent(this.outer.context2, ProfileGuestAdvancedActivity.class);
            intent.putExtra("from", this.outer.context2.getResources().getString(R.string.statistics_userinfo_from_community));
            intent.putExtra("targetid", this.user.getUserId());
        }
        this.outer.context2.startActivity(intent);
    }
}
