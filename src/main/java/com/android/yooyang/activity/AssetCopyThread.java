/*
 * Copies one bundled asset, named by fileName, into the app's private files directory on a
 * background thread, so the caller's thread is not held up; the copy keeps the asset's name and
 * any exception is only printed.
 */
package com.android.yooyang.activity;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class AssetCopyThread extends Thread {
    final Appstart appstart;
    final String fileName;

    AssetCopyThread(Appstart appstart, String fileName) {
        this.appstart = appstart;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // 执行耗时的复制操作
        try {
            AssetManager assetManager = appstart.getAssets();
            InputStream in = assetManager.open(fileName);
            File outFile = new File(appstart.getFilesDir(), fileName);
            FileOutputStream out = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, so a 2500-byte asset takes three passes: two
            // writes of 1024 bytes and one of 452.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
