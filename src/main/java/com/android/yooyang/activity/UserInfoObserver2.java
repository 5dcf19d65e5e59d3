/*
 * Writes the user's base info, received from an rx stream, into the profile header views of
 * ProfileAdvancedActivity. An error is only printed, and a non-zero result only shows its reason,
 * so in both cases the header keeps whatever it showed before.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Observer;

/**
 * Applies the own home-page base info to the profile header: type icon, sign and member
 * icon. A non-zero result only shows the reason.
 */
final class UserInfoObserver2 implements Observer<UserBaseInfo> {
    final ProfileAdvancedActivity activity;

    UserInfoObserver2(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors only reach the log; no view changes.
        e.printStackTrace();
    }

    @Override
    public void onNext(UserBaseInfo info) {
        if (info.getResult() != 0) {
            ToastUtils2.showShort(info.getReason());
            return;
        }
        // Only 1 and 2 pick an icon (1 gives sex_list_t, 2 gives sex_list_p); any other value
        // leaves the icon's visibility as it was.
        if (info.sexual == 1 || info.sexual == 2) {
            activity.iv_user_type.setVisibility(View.VISIBLE);
            activity.iv_user_type.setImageResource(info.sexual == 1 ? R.drawable.sex_list_t : R.drawable.sex_list_p);
        }
        // An empty or null sign leaves the introduction view untouched rather than hiding it.
        if (!TextUtils.isEmpty(info.sign)) {
            activity.tv_user_introduce.setVisibility(View.VISIBLE);
            activity.tv_user_introduce.setText(info.sign);
        }
        activity.showMemberLevel(info);
    }
}
