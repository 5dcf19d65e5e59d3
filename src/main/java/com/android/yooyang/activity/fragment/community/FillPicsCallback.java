/*
 * Upload result callback for AbsDynamicFragment. On a JSON success it parses album images for the
 * fragment's userId, passes them to fillPics and redraws adapter item 0, and on failure it only
 * redraws item 0.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONException;
import org.json.JSONObject;

class FillPicsCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicFragment fragment;

    FillPicsCallback(AbsDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            fragment.fillPics(RequestBuilder.getInstance(fragment.getActivity())
                    .parseAlbumImages(jsonObject, fragment.userId));
            fragment.adapter.notifyItemChanged(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // The adapter is checked first because it may not exist yet when the failure arrives.
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onSuccess(){}
}
