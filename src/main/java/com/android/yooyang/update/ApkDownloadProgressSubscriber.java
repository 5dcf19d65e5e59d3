/*
 * Observes one APK download and drives the progress dialog from it. Each progress update goes into
 * the dialog, and on completion the downloaded file is checked against the length the server
 * reported. Only a matching file is passed to ApkInstaller with the update checker's context;
 * errors are just logged.
 */
package com.android.yooyang.update;

import android.support.annotation.Nullable;

import com.android.yooyang.utilcode.util.LogUtils;

class ApkDownloadProgressSubscriber implements DownloadManager.DownloadObserver {
    final DownloadManager.DownloadTask downloadResult;
    final UpdateProgressDialog progressDialog;
    final UpdateChecker updateChecker;

    ApkDownloadProgressSubscriber(UpdateChecker updateChecker, UpdateProgressDialog progressDialog, DownloadManager.DownloadTask downloadResult) {
        this.updateChecker = updateChecker;
        this.progressDialog = progressDialog;
        this.downloadResult = downloadResult;
    }

    public void onNext(@Nullable DownloadManager.DownloadTask task) {
        if (task != null) {
            LogUtils.i("UpdateChecker", "正在下载 progress = " + task.getProgress());
            this.progressDialog.setProgress(task.getProgress());
        }
    }

    public void onCompleted() {
        LogUtils.i("UpdateChecker", "下载结束 校验APK文件");
        // A missing file or any size mismatch counts as a failed download and nothing is
        // installed. For example, 5,000,000 bytes expected but 4,800,000 on disk is rejected; only
        // an exact byte-length match goes on to install.
        if (this.downloadResult.getTargetFile() == null || this.downloadResult.getTargetFile().length() != this.downloadResult.getNetFileLength()) {
            LogUtils.i("UpdateChecker", "校验APK文件，下载失败");
        } else {
            LogUtils.i("UpdateChecker", "校验APK文件通过，开始安装,file path = " + this.downloadResult.getTargetFile().getAbsolutePath());
            ApkInstaller.install(this.updateChecker.mContext, this.downloadResult.getTargetFile());
        }
    }

    public void onError(@Nullable Throwable throwable) {
        LogUtils.i("UpdateChecker", "下载失败");
    }
}
