/*
 * Fills the user-info edit screen from one `UserDetailInfo`. An error or a null value shows the
 * error view and disables the next button. A real value shows the content, enables and recolors
 * the button, stores the info on the activity and copies each field into its view.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.data.UserDetailInfo;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.TimeFormatter;
import com.android.yooyang.util.TimerUtil;

import rx.Observer;

class UserInfoObserver implements Observer<UserDetailInfo>{
    UserInfoObserver(UserInfoEditActivity activity){
        this.activity = activity;
    }
    final UserInfoEditActivity activity;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The error view shows an empty message, and the next button is both disabled and made
        // non-clickable.
        activity.error_view.showError("");
        activity.title_next_text.setEnabled(false);
        activity.title_next_text.setClickable(false);
    }

    @Override
    public void onNext(UserDetailInfo userDetailInfo) {
        // A null value is handled exactly like an error.
        if(userDetailInfo == null){
            activity.error_view.showError("");
            activity.title_next_text.setEnabled(false);
            activity.title_next_text.setClickable(false);
            return;
        }
        activity.error_view.showContent();
        activity.scrollview.setVisibility(View.VISIBLE);
        activity.title_next_text.setEnabled(true);
        activity.title_next_text.setClickable(true);
        activity.title_next_text.setTextColor(activity.getResources().getColor(R.color.c_ff6241));
        // Stored on the activity before the views are filled; every later line reads from this
        // copy.
        activity.userDetailInfo = userDetailInfo;
        ImageUtil.getInstance(activity.getApplicationContext()).imageLoader.displayImage(CommonUtil.getImageUrl(activity.userDetailInfo.headImgMD5), activity.ivAvatar, ImageUtil.headerOptions());
        activity.info_edit_name.setText(activity.userDetailInfo.userName);
        activity.info_edit_school.setText(activity.userDetailInfo.school);
        activity.info_edit_major.setText(activity.userDetailInfo.major);
        // `sexual` 1 shows the grade field with its label, and 2 shows the job title. Any other
        // value leaves both the label and the field as they were.
        if (activity.userDetailInfo.sexual == 1) {
            activity.tvGradeOrJobtitleDes.setText("年级");
            activity.info_edit_grade_or_jobtitle.setText(activity.userDetailInfo.grade);
        } else if (activity.userDetailInfo.sexual == 2) {
            activity.tvGradeOrJobtitleDes.setText("职称");
            activity.info_edit_grade_or_jobtitle.setText(activity.userDetailInfo.jobTitle);
        }
        // `sex` 1 is shown as male and every other value as female; the same test sets the sex
        // popup colors.
        activity.info_edit_sex.setText(activity.userDetailInfo.sex == 1 ? "男" : "女");
        activity.changeSexPopColor(activity.userDetailInfo.sex == 1 ? true : false);
        // A birthday only appears when it is positive. It is shown as the `TimerUtil` date, a
        // space, then the `TimeFormatter` text.
        if (activity.userDetailInfo.birthday > 0) {
            String birthday = TimerUtil.formatDate(activity.userDetailInfo.birthday);
            String a = TimeFormatter.format(activity.userDetailInfo.birthday);
            birthday = birthday + " " + a;
            activity.info_edit_age.setText(birthday);
        }
        activity.info_edit_sign.setText(activity.userDetailInfo.sign);
    }
}
