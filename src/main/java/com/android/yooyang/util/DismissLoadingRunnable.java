package com.android.yooyang.util;

final class DismissLoadingRunnable implements Runnable {
    DismissLoadingRunnable() {
    }

    @Override
    public void run() {
        // Assumes DialogUtil.autoDismissDialog has been assigned before this runs.
        DialogUtil.autoDismissDialog.dismiss();
    }
}
