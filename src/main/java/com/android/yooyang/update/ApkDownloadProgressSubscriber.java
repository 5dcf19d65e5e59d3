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
            LogUtils.i("UpdateChecker", "正在下载 progress = " + task.getProgressValue());
            this.progressDialog.setProgress(task.getProgressValue());
        }
    }

    public void onCompleted() {
        LogUtils.i("UpdateChecker", "下载结束 校验APK文件");
        if (this.downloadResult.getTargetFilePath() == null || ((long) this.downloadResult.getTargetFilePath().length()) != this.downloadResult.getFileLength()) {
            LogUtils.i("UpdateChecker", "校验APK文件，下载失败");
        } else {
            LogUtils.i("UpdateChecker", "校验APK文件通过，开始安装,file path = " + this.downloadResult.getTargetFilePath().getAbsolutePath());
            ApkInstaller.install(this.updateChecker.mContext, this.downloadResult.getTargetFilePath());
        }
    }

    public void onError(@Nullable Throwable throwable) {
        LogUtils.i("UpdateChecker", "下载失败");
    }
}
