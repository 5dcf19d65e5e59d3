/*
 * Handles taps on the album grid of AlbumHeaderActivity. The first cell starts a camera capture
 * once the camera and storage permissions have been requested, and any other cell whose adapter
 * item is a String is treated as an image path and sent to the clip screen.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.util.PermissionUtil;

class AlbumItemClickListener2 implements AdapterView.OnItemClickListener {
    final AlbumHeaderActivity activity;

    AlbumItemClickListener2(AlbumHeaderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.initCachedValue();
            // initCachedValue runs before the request is made. The grant result arrives later in
            // CameraPermissionAction, which gets this listener so it can reach the activity.
            PermissionUtil.getRxPermissions(this.activity).request(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new CameraPermissionAction(AlbumItemClickListener2.this));
        } else {
            Object item = adapterView.getAdapter().getItem(position);
            // Items that are not Strings are ignored, so the tap does nothing.
            if ((item instanceof String)) {
                this.activity.imageUrl = ((String) item);
                this.activity.startClipActivity((String) item);
            }
        }
    }
}
