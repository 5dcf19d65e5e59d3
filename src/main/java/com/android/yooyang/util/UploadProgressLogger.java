package com.android.yooyang.util;

final class UploadProgressLogger implements f.n.a.b.c_2 {
    UploadProgressLogger() {
    }

    @Override
    public void a(long uploadedBytes, long totalBytes) {
        // Integer percent, for example 512 of 2048 bytes logs "25%". totalBytes must be nonzero.
        Logger2.log(uploadedBytes * 100L / totalBytes + "%", new Object[0]);
    }
}
