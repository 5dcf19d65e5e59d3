package com.android.yooyang.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Positive button of the location dialog on the tab screen: asks for the coarse location
 * permission again, under request code 1 that onRequestPermissionsResult checks.
 */
class LocationPermissionListener implements DialogInterface.OnClickListener {
    final LesDoTabActivity activity;

    LocationPermissionListener(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }
}
