package com.android.yooyang.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server (getVersionInfo.do, with the version request RequestBuilder builds from this
 * build's version name and code) whether a newer version exists. An answer carrying a download
 * url opens UpdateDialog, or UpdateForceDialog when the update is forced; the forced dialog
 * downloads the apk here with a progress dialog and installs it, or exits the app. An answer
 * without a url means this version is the newest, which is told as a toast when asked for.
 */
public class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    final FragmentActivity activity;
    final Context mContext;
    /** Whether "already the newest version" is shown when no update exists. */
    final boolean isShowToast;
    private final String from;

    UpdateChecker(FragmentActivity activity, boolean isShowToast, String from) {
        this.activity = activity;
        this.mContext = activity.getApplicationContext();
        this.isShowToast = isShowToast;
        this.from = from;
    }

    /** Checks in the background and answers with a dialog, or a toast when there is no update. */
    public static void checkForDialog(FragmentActivity activity, String from) {
        if (activity == null) {
            return;
        }
        new UpdateChecker(activity, true, from).check();
    }

    void check() {
        new UpdateCheckThread(this).start();
    }

    void getAppVersionUpdate() {
        LogUtil.log(TAG, "getAppVersionUpdate from " + from);
        String request = RequestBuilder.getInstance(mContext).buildVersionCheckRequest(
                CommonUtil.getVersionName(mContext), CommonUtil.getVersionCode(mContext));
        ApiClient.getInstance(mContext).sendCmd(request, ApiClient.doGetSystemVerInfo,
                new UpdateCheckCallback(this, mContext));
    }

    /**
     * Reads the version answer: url (the apk to download), description, title and isForce (1 for
     * an update that must be installed). Nothing is shown once the screen has gone.
     */
    void parseJson(JSONObject json) throws JSONException {
        String apkUrl = json.optString("url");
        if (TextUtils.isEmpty(apkUrl)) {
            if (isShowToast) {
                DataErrorHandler.getInstance().handleDataErrorMessage("已经是最新版本");
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String description = json.optString("description");
        String title = json.optString("title");
        boolean force = json.optInt("isForce", 0) == 1;
        if (force) {
            showForceDialog(apkUrl, title, description);
        } else {
            showDialog(apkUrl, description);
        }
    }

    private void showDialog(String apkUrl, String description) {
        Bundle args = new Bundle();
        args.putString("url", apkUrl);
        args.putString("description", description);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "UpdateDialog");
    }

    private void showForceDialog(String apkUrl, String title, String description) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        UpdateForceDialog dialog = new UpdateForceDialog();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.setOnSuccessOnClickListener(new ForceUpdateDownloadClickListener(this, apkUrl, dialog));
        dialog.setOnCancelOnClickListener(new ForceUpdateExitClickListener(this, dialog));
        dialog.show(activity.getSupportFragmentManager(), "UpdateForceDialog");
    }

    /** Downloads the apk with a progress dialog; ApkDownloadProgressSubscriber installs it. */
    void downloadApk(String apkUrl) {
        Bundle args = new Bundle();
        args.putString("url", apkUrl);
        UpdateProgressDialog progressDialog = new UpdateProgressDialog();
        progressDialog.setArguments(args);
        progressDialog.setCancelable(false);
        progressDialog.show(activity.getSupportFragmentManager(), "UpdateProgressDialog");
        DownloadManager.DownloadTask task = DownloadManager.createTask(mContext, apkUrl);
        DownloadManager.getInstance().download(task,
                new ApkDownloadProgressSubscriber(this, progressDialog, task));
    }

    /** Leaves the app: a forced update that is refused cannot be skipped. */
    void killApp() {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
