/*
 * Dialog fragment for a forced update: a titled AlertDialog whose title and message come from the
 * "title" and "description" arguments. Its two buttons run whatever listeners the caller has set.
 */
package com.android.yooyang.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.android.yooyang.R;

public class UpdateForceDialog extends DialogFragment {

  private static final String TAG = "UpdateForceDialog";

  private DialogInterface.OnClickListener onSuccessOnClickListener;

  private DialogInterface.OnClickListener onCancelOnClickListener;

  /**
   * The listeners are read only when the dialog is built, so both setters must be called before
   * the fragment is shown. A null listener leaves that button simply closing the dialog.
   */
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogHasTitle);
    builder.setTitle(getArguments().getString("title"));
    builder.setMessage(getArguments().getString("description"))
        .setPositiveButton(R.string.dialogPositiveButton, onSuccessOnClickListener)
        .setNegativeButton(R.string.cancel, onCancelOnClickListener);
    return builder.create();
  }

  public void setOnCancelOnClickListener(DialogInterface.OnClickListener onCancelOnClickListener) {
    this.onCancelOnClickListener = onCancelOnClickListener;
  }

  public void setOnSuccessOnClickListener(DialogInterface.OnClickListener onSuccessOnClickListener) {
    this.onSuccessOnClickListener = onSuccessOnClickListener;
  }

}
