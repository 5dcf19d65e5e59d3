/*
 * Receives the viewed user's base info from an Rx stream and fills the guest profile screen with
 * it. A non-zero result stops early. Only a zero result builds the view with initView and then
 * runs the follow-up loads and updates in a fixed sequence. Stream errors are only logged.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Observer;

final class ProfileUserInfoObserver implements Observer<UserBaseInfo> {
    final ProfileGuestAdvancedActivity activity;

    ProfileUserInfoObserver(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void onNext(UserBaseInfo info) {
        // Results 1009 and 1002 switch to the default layout and show an alert with the reason.
        // Any other non-zero result, for example 5, only toasts the reason.
        if (info.getResult() != 0) {
            if ((info.getResult() == 1009) || (info.getResult() == 1002)) {
                this.activity.defaultLayout();
                this.activity.showAlertDialog(info.getResult(),
                        info.getReason());
                return;
            }
            ToastUtils2.showShort(info.getReason());
            return;
        }
        this.activity.initView();
        // Only sexual values 1 and 2 show the type icon, 1 with sex_list_t and 2 with sex_list_p.
        // Other values leave the icon's visibility unchanged.
        if ((info.sexual == 1) || (info.sexual == 2)) {
            this.activity.iv_user_type.setVisibility(View.VISIBLE);
            if (info.sexual == 1) {
                this.activity.iv_user_type.setImageResource(R.drawable.sex_list_t);
            } else {
                this.activity.iv_user_type.setImageResource(R.drawable.sex_list_p);
            }
        }
        // An empty or null sign leaves the introduction view as it was.
        if (!TextUtils.isEmpty(info.sign)) {
            this.activity.tv_user_introduce.setVisibility(View.VISIBLE);
            this.activity.tv_user_introduce.setText(info.sign);
        }
        this.activity.getUserImg();
        this.activity.getUserInfo(this.activity.id);
        this.activity.setUserNum(this.activity.id);
        this.activity.getUserLevel(info.userLevel);
        this.activity.showMemberLevel(info);
        this.activity.setTitleBarText(info, this.activity.name, this.activity
                .titleBarContent, this.activity.littleImageView);
        this.activity.setBottomBarStatus(info);
        this.activity.profileMaterialGuestRVFragment.setLiveCard(info.liveCard);
        this.activity.onShowEvent();
        this.activity.updateMemberInfo(info);
        // vistor() is skipped only when isClearVisitorStaus is 1; 0 or any other value calls it.
        this.activity.clearVistStatus = info.isClearVisitorStaus;
        if (this.activity.clearVistStatus != 1) {
            this.activity.vistor();
        }
    }
}
