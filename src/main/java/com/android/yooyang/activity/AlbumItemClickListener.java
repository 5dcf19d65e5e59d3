/*
 * Handles taps in an album grid. The "camera_default" entry checks the selection limit, resets the
 * activity's cached values and asks for the camera permission, handing the result to
 * CameraCaptureCallback. Any other String item is passed to the activity's pickImage with an index
 * corrected for the camera slot. Items that are not Strings are ignored.
 */
package com.android.yooyang.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PermissionUtil;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Object item = adapter.getItem(position);
        if (!(item instanceof String)) {
            return;
        }
        if (TextUtils.equals((String) item, "camera_default")) {
            LogUtil.debug(AlbumActivity.TAG, "照相机操作");
            // The camera adds one more photo, so it is only allowed while fewer than size are
            // chosen: with size 9, 8 selected passes (8 > 8 is false) but 9 selected shows the
            // limit toast.
            if (activity.selectedDataList.size() > (activity.size - 1)) {
                Toast.makeText(activity, "只能选择" + activity.size + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.initCachedValue();
            PermissionUtil.getRxPermissions(activity).request(Manifest.permission.CAMERA)
                    .subscribe(new CameraCaptureCallback(this));
        } else {
            // "所有图片" puts the camera entry at position 0
            if (TextUtils.equals(activity.currentFloderItem.getName(), "所有图片")) {
                activity.pickImage(position - 1);
            } else {
                activity.pickImage(position);
            }
        }
    }
}
