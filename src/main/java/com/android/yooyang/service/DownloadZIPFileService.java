/*
 * Downloads a file from the URL in the intent extra, saves it in the APK download directory under
 * the last path segment of the URL, then unzips it. Progress for both stages is shown in one
 * ongoing notification. IntentService runs onHandleIntent on a worker thread, one intent at a
 * time. The notification fields are created there first and then used by the progress helpers and
 * unzipFile, so those helpers depend on onHandleIntent having run. onDestroy removes the
 * notification once the queue is done.
 */
package com.android.yooyang.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.yooyang.R;
import com.android.yooyang.update.ApkInstaller;
import com.android.yooyang.utilcode.util.LogUtils;
import com.android.yooyang.utilcode.util.ToastUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * 下载ZIP解压开services
 */
public class DownloadZIPFileService extends IntentService {

    private static final String TAG = DownloadZIPFileService.class.getSimpleName();

    public static final String EXTRA_DOWNLOAD_URL = "download_url";

    /**
     * The download stage and the unzip stage share this single ID, so each update replaces the
     * last.
     */
    private static final int NOTIFICATION_ID = 0x1001;
    /**
     * Read chunk size: 10 KB per read and write.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadZIPFileService() {
        super(DownloadZIPFileService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        if(notificationManager != null) {
            // Null when onDestroy runs before any intent was handled, hence the check.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.i(TAG, "onHandleIntent");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        String labelName = getString(R.string.production_title);
        int iconResId = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(labelName).setSmallIcon(iconResId);

        String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        HttpURLConnection httpConnection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            final URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("GET");
            httpConnection.setDoOutput(false);
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(10 * 1000);
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            httpConnection.connect();

            // getContentLength gives -1 when the server sends no length. Progress then stays 0
            // because of the totalBytes > 0 guard below.
            long totalBytes = httpConnection.getContentLength();
            long downloadBytes = 0;
            int progress = 0;
            int lastProgress = 0;

            input = httpConnection.getInputStream();
            if ("gzip".equalsIgnoreCase(httpConnection.getContentEncoding())) {
                input = new GZIPInputStream(input);
                totalBytes = -1; // the content length counts the compressed bytes
            }
            File directory = ApkInstaller.getDownloadDir(this);
            // Uses the text after the last "/": a URL ending in "/pack/skin.zip" saves as
            // "skin.zip".
            String downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            File downloadFile = new File(directory, downloadFileName);

            output = new FileOutputStream(downloadFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes = -1;
            while ((readBytes = input.read(buffer)) != -1) {
                downloadBytes += readBytes;
                output.write(buffer, 0, readBytes);
                // Whole percent of the total bytes. For example, 500 of 2000 bytes gives
                // 100*500/2000 = 25. 100L keeps the product in long range for large files.
                progress = totalBytes > 0 ? (int) (100L * downloadBytes / totalBytes) : 0;
                // Posts the notification only when the percentage changes, not for every 10 KB
                // chunk.
                if (progress != lastProgress) {
                    updateDownloadProgress(progress);
                }
                lastProgress = progress;
            }

            notificationBuilder.setContentText(getString(R.string.download_success)).setProgress(0, 0, false);
            // 进行Zip文件操作
            File newFile = new File(downloadFile.getParent(), downloadFile.getName().substring(0,downloadFile.getName().lastIndexOf(".")));
            if(!newFile.exists()) {
                if(!newFile.mkdirs()) {
                    LogUtils.i(TAG, "mkdirs false");
                }
            }
            // Extraction goes into the parent of that directory, which is the download directory,
            // so entry paths inside the archive decide the final layout.
            unzipFile(downloadFile.getPath(), newFile.getParent());
        } catch (Exception e) {
            // Any network, file or unzip failure ends up here and is only logged. No error
            // notification is posted.
            Log.e(TAG, "download apk file error", e);
        } finally {
            // Streams are closed, and the connection dropped, whether the download succeeded or
            // not. A failing close is printed and does not stop the others.
            if (output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (httpConnection != null)
                httpConnection.disconnect();
        }
    }

    private void updateDownloadProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.download_progress, progress)).setProgress(100, progress, false);
        // The content intent wraps an empty Intent with FLAG_CANCEL_CURRENT, replacing the
        // PendingIntent from the previous update.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void updateUnzipProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.un_zip_progress, progress)).setProgress(100, progress, false);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns quietly on an empty path or a missing source file. File names are decoded as GBK. An
     * invalid archive, or an entry whose path resolves outside the target directory, raises a
     * ZipException. That is caught below and shown as a toast. Entries extracted before the bad
     * one stay on disk.
     */
    public void unzipFile(String sourcePath, String unzipFilePath){
        if(TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(unzipFilePath)){
            return ;
        }

        File sourceFile = new File(sourcePath);
        if(!sourceFile.exists()){
            return ;
        }
        try {
            ZipFile zipFile = new ZipFile(sourcePath);
            zipFile.setFileNameCharset("GBK");
            if (!zipFile.isValidZipFile()) {
                throw new ZipException("文件不合法!");
            }
            File destDir = new File(unzipFilePath);//解压目录
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            int progress = 0;
            updateUnzipProgress(progress);
            int count = 0;
            // Percent complete by entry count: with 4 entries, progress runs 25, 50, 75, 100. With
            // zero entries the loop body never runs, so no division by zero occurs.
            int total = zipFile.getFileHeaders().size();
            for(Object zipEntry : zipFile.getFileHeaders()){
                count++;
                FileHeader fileHeader = (FileHeader) zipEntry;
                if (!isInsideDir(destDir, fileHeader.getFileName())) {
                    throw new ZipException("文件不合法!");
                }
                zipFile.extractFile(fileHeader,unzipFilePath);
                progress = count  * 100 / total;
                updateUnzipProgress(progress);
            }
            updateUnzipProgress(100);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            e.printStackTrace();
            ToastUtils2.showShort("解压失败～");
        }
    }

    /**
     * Resolves both paths canonically, so "." and ".." segments and symlinks are settled before
     * comparing. With dir /d/x, the entry "a/b.txt" gives /d/x/a/b.txt and passes, while "../y"
     * gives /d/y and fails. The added separator stops a sibling like /d/xy from matching /d/x. A
     * null name, or an IOException while resolving, counts as outside.
     */
    private static boolean isInsideDir(File dir, String entryName) {
        if (entryName == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, entryName).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
