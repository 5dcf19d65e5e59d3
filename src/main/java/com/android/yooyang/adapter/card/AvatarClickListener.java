/*
 * Handles a tap on an avatar in a notice row. When type is 6 it only asks the adapter to show its
 * member popup. Otherwise it starts a profile screen with the adapter's context: the user's own
 * profile when the user id matches the session user, or else the guest profile with a source label
 * and the target id.
 */
package com.android.yooyang.adapter.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

class AvatarClickListener implements View.OnClickListener {

    final NoticeCardAdapter adapter;
    private final int type;
    private final CommonUser user;

    AvatarClickListener(NoticeCardAdapter adapter, int type, CommonUser user) {
        this.adapter = adapter;
        this.type = type;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug(NoticeCardAdapter.TAG, "onclick  icon  start  profile");
        if (type == 6) {
            adapter.showMemberPopup(v);
        }else{

            CommonUser commentObj = user;
            // TextUtils.equals tolerates null on either side, so a user without an id falls
            // through to the guest profile branch.
            if (TextUtils.equals(commentObj.getUserId(), UserSession.getInstance(null).userId)) {
                Intent intent = new Intent(adapter.context, ProfileAdvancedActivity.class);
                adapter.context.startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, ProfileGuestAdvancedActivity.class);
                intent.putExtra("from", "社区消息通知界面");
                intent.putExtra("targetid", commentObj.getUserId());
                adapter.context.startActivity(intent);
            }
        }

    }
}
