/*
 * Handles the more-popup actions. onBlack requests action 5 directly when isInBlackList is true,
 * and otherwise shows the confirmation dialog first. onReport calls startReportUser.
 */
package com.android.yooyang.activity;

import com.android.yooyang.view.MorePopupWindow;

final class ProfileMorePopupListener
  implements MorePopupWindow.OnAction
{
  final ProfileGuestAdvancedActivity activity;
  
  ProfileMorePopupListener(ProfileGuestAdvancedActivity activity) {
    this.activity = activity;
  }
  
  public void onBlack() {
    if (activity.isInBlackList) {
      activity.setAction(5, activity.id);
    } else {
      activity.showBlackDialog(activity);
    }
  }
  
  public void onReport() {
    activity.startReportUser();
  }
}
