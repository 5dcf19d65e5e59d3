package com.android.yooyang.util;

final class DismissLoadingTask implements Runnable {
    DismissLoadingTask() {
    }

    @Override
    public void run() {
        // Assumes DialogUtil.autoDismissDialog has been assigned before this runs.
        DialogUtil.autoDismissDialog.dismiss();
    }
}
