/*
 * Dialog fragment that offers an optional update. It reads the "description" and "url" strings
 * from its arguments bundle, so both must be set before it is shown. The confirm button calls
 * updateLesdo, which either starts DownloadService with the URL or shows a message pointing to an
 * app market. The close icon cancels the dialog and dismisses the fragment.
 */
package com.android.yooyang.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

public class UpdateDialog extends DialogFragment {
    private static final String TAG = UpdateDialog.class.getSimpleName();

    private void goToDownload(){
        LogUtil.log(TAG,"goToDownload" + getArguments().getString("url"));
        // The application context is used for the intent, and the URL from the arguments travels
        // as the "url" extra that DownloadService receives.
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        intent.putExtra("url",getArguments().getString("url"));
        getActivity().startService(intent);
    }

    final void updateLesdo() {
        if (!TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
            goToDownload();
        } else {
            DialogUtil.showMessage(getContext(), "请去应用市场下载");
        }
    }

    public Dialog createUpdateDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own content when first shown and would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.new_ld_update_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        // -2 is WRAP_CONTENT for both width and height, so the window sizes to the custom layout.
        window.setLayout(-2, -2);
        ((TextView) window.findViewById(R.id.main_exit_text)).setText(getArguments().getString("description"));
        ((TextView) window.findViewById(R.id.btn_ok)).setOnClickListener(new UpdateDialogOkListener(this));
        ((ImageView) window.findViewById(R.id.btn_cancel)).setOnClickListener(new UpdateDialogCancelListener(this, alertDialog));
        return alertDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return createUpdateDialog();
    }

}
