/*
 * Dialog button handler that ignores which button was pressed. It calls setCardAction on the card
 * detail activity with that activity's isMain flag, read at click time.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class CardActionDialogListener
        implements DialogInterface.OnClickListener
{
  final CardInfoSupportEmojiActivity activity;

  CardActionDialogListener(CardInfoSupportEmojiActivity cardInfoActivity)
  {
    this.activity = cardInfoActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.setCardAction(this.activity.isMain);
  }
}
