/*
 * Broadcast receiver that, for each finished download, loads the ad unit serialized under the
 * download id in the cache directory, deletes that file, and passes the unit to the owner's
 * onDownloadComplete.
 */
package com.sigmob.sdk.base.common.options;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.io.File;

/**
 * Handles finished downloads for ad units cached by download id.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final SensorCollector owner;

    DownloadCompleteReceiver(SensorCollector sensorCollector) {
        owner = sensorCollector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, so the lookup then uses the file name -1.log.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // The ad unit was stored in a file named after the download id
        File from = new File(FileUtil.getCacheDir(), downloadId + ".log");
        Object cache = FileUtil.readObject(from.getAbsolutePath());
        BaseAdUnit baseAdUnit = null;
        if (cache != null && cache instanceof BaseAdUnit) {
            baseAdUnit = (BaseAdUnit) cache;
        }
        // The file is removed before the action is checked, so it is consumed even when no unit
        // was found or the action is not handled.
        FileUtil.deleteFile(from.getAbsolutePath());
        // Only the download-complete action is handled; any other action just consumes the cache
        // file.
        switch (intent.getAction()) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                if (baseAdUnit == null) return;
                owner.onDownloadComplete(context, downloadId, baseAdUnit);
                break;
        }
    }
}
