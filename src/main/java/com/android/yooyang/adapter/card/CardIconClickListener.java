/*
 * Click handler for a user icon on a card that opens a profile screen through the adapter's
 * context2. It compares the clicked user's id with the current session user's id. If they match it
 * opens the user's own profile screen; otherwise it opens the guest profile screen and adds a
 * source tag and the target user id as extras.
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

class CardIconClickListener implements View.OnClickListener {
    final CommonUser user;
    final CommonCardAdapter adapter;

    CardIconClickListener(CommonCardAdapter adapter, CommonUser u) {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(CommonCardAdapter.TAG2, "onclick  icon  start  profile");
        Intent it;
        // TextUtils.equals treats two null ids as equal, so a user with a null id matches a
        // session whose userId is also null and gets the own-profile screen.
        if (TextUtils.equals(user.getUserId(), UserSession.getInstance(null).userId)) {
            it = new Intent(adapter.context2, ProfileAdvancedActivity.class);
        } else {
            it = new Intent(adapter.context2,
                    ProfileGuestAdvancedActivity.class);
            // Only the guest screen gets extras: "from" holds a localized community-source string
            // and "targetid" holds the clicked user's id.
            it.putExtra("from",
                    adapter.context2.getResources().getString(
                            R.string.statistics_userinfo_from_community));
            it.putExtra("targetid", user.getUserId());
        }
        adapter.context2.startActivity(it);
    }
}
