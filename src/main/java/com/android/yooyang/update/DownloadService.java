/*
 * Downloads an update package from the intent's "url" extra on the IntentService worker thread,
 * saving it in ApkInstaller's download directory under the url's last path segment. Progress is
 * shown in notification 0. On API 24 and up it starts the installer through a FileProvider content
 * URI; below that it makes the file world-readable and posts a tap-to-install notification with a
 * file URI. On an exception the notification is cancelled and an unfinished file is deleted; any
 * opened stream is closed in finally.
 */
package com.android.yooyang.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.android.yooyang.R;
import com.android.yooyang.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    /**
     * Reads go through a 10240-byte buffer.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The channel is created only on Android O and later, but the builder takes the id on every
     * version.
     */
    private static final String CHANNEL_ID = "updateMessage";
    private static final String CHANNEL_NAME = "更新通知";

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Runs at the start of each onHandleIntent, so each download gets a fresh builder; creating a
     * channel with an existing id does not add a second one.
     */
    private void initNotification(){
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);
        if(Build.VERSION.SDK_INT>=24){
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // Only the first notify alerts; later progress updates to the same id refresh silently.
        notificationBuilder.setOnlyAlertOnce(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log(TAG, "onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.log(TAG, "onHandleIntent");
        initNotification();
        String title = getString(R.string.production_title);

        int notificationIcon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(title).setSmallIcon(notificationIcon);

        String url = intent.getStringExtra("url");
        FileOutputStream fos = null;
        InputStream is = null;
        File apkFile = null;
        boolean downloaded = false;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();

            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10000);  //设置连接超时时间
            conn.setReadTimeout(10000);  //设置读取超时时间

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.connect();

            // This is -1 when the server sends no Content-Length, and percentages are computed
            // only for a positive length.
            long length = conn.getContentLength();
            long count = 0;
            int percent = 0;
            int oldPercent = 0;
            is = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                is = new GZIPInputStream(is);
                length = -1; // the content length counts the compressed bytes
            }
            File downloadDir = ApkInstaller.getDownloadDir(DownloadService.this);
            // Takes everything after the last slash, e.g. a url ending in /files/app.apk saves
            // app.apk.
            String apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
            apkFile = new File(downloadDir, apkName);
            LogUtil.log(TAG, "update url = " + url);
            LogUtil.log(TAG, "apkFile = " + apkFile.getAbsolutePath());
            fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            //注意：这里read的返回值是实际读到的buffer 数组的有效数据的长度
            while ((read = is.read(buffer)) != -1) {
                count += read;
                fos.write(buffer, 0, read);
                // Content length is unknown (-1) or zero for some responses
                if (length > 0) {
                    // Multiplies before dividing in long arithmetic, e.g. 3,500,000 of 7,000,000
                    // bytes gives 50.
                    percent = (int) (count * 100 / length);
                    // Notifies only when the whole percent changes: at most about 100 updates, not
                    // one per buffer read.
                    if (percent != oldPercent) {
                        updateProgress(percent);
                    }
                    oldPercent = percent;
                }
            }

            // Set before installing, so a failure while starting the installer keeps the finished
            // file.
            downloaded = true;
            notificationBuilder
                    .setContentText(getString(R.string.download_success))
                    .setProgress(0, 0, false);
            if (Build.VERSION.SDK_INT >= 24) {//Android 7以上
                installApk(apkFile.getPath());
            } else {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // The package installer runs as another user and needs read access; start() does
                // not wait for chmod.
                String[] command = {"chmod", "644", apkFile.toString()};
                new ProcessBuilder(command).start();
                Uri uri = Uri.fromFile(apkFile);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                // Auto-cancel removes the notification once it is tapped to install.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);
            }

        } catch (Exception e) {
            Log.e(TAG, "download apk file error", e);
            // Id 0 is shared by the progress and success notifications.
            notificationManager.cancel(0);
            if (apkFile != null && !downloaded) {
                apkFile.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateProgress(int progress) {
        LogUtil.log(TAG, "updateProgress 正在下载:" + progress + "%");
        notificationBuilder
                .setContentText(getString(R.string.download_progress, progress))
                .setProgress(100, progress, false);

        // Tapping during download fires an empty intent; FLAG_CANCEL_CURRENT replaces the earlier
        // PendingIntent on each update.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());

    }

    private void installApk(String apkPath) {
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileProvider", new File(apkPath));
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a Service context.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(contentUri, "application/vnd.android.package-archive");

        startActivity(install);
    }

}
