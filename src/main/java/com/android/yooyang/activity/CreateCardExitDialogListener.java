/*
 * Exit-dialog button handler that saves the card draft with empty text and an empty image list. It
 * then clears the topics, logs an analytics event and closes the activity.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class CreateCardExitDialogListener implements
DialogInterface.OnClickListener
{
  final CreateCardActivity activity;
  
  CreateCardExitDialogListener(CreateCardActivity paramCreateCardActivity) {
    this.activity = paramCreateCardActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // Passes a fresh empty list, not pickImageList as the save dialog does.
    this.activity.saveCreateCard(100, "", "", new ArrayList(), "", "");
    this.activity.topics.clear();
    MobclickAgent.onEvent(this.activity,
      this.activity.getString(R.string.lesdo_please_wait_save_exit));
    this.activity.finish();
  }
}
