/*
 * Dialog fragment that shows a non-cancellable horizontal progress bar while the APK downloads;
 * the download observer feeds it values through setProgress.
 */
package com.android.yooyang.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.android.yooyang.util.LogUtil;

public class UpdateProgressDialog extends DialogFragment {
    private static final String TAG = UpdateProgressDialog.class.getSimpleName();

    ProgressDialog progressDialog;

    private void goToDownload(){
        LogUtil.log(TAG,"goToDownload");
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        intent.putExtra("url",getArguments().getString("url"));
        getActivity().startService(intent);
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setTitle("正在下载");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is 100, so setProgress(45) fills 45 of 100 units of the bar.
        this.progressDialog.setMax(100);
        // Both cancel paths are turned off so that neither back nor an outside touch can close the
        // bar mid-download.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        return this.progressDialog;
    }

    /**
     * This may only be called after onCreateDialog has assigned progressDialog.
     */
    public void setProgress(int progress){
        this.progressDialog.setProgress(progress);
    }
}
