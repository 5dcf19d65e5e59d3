/*
 * Receives the album request result for ProfileMaterialRVFragment: a JSON response is parsed into
 * images, an error yields an empty list, and in both cases the list goes to the fragment's
 * fillPics before adapter row 0, the photo row, is redrawn.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片列表请求的回调
 */
class FillPicsCallback implements PhotoUploader.ResultCallback {

    final ProfileMaterialRVFragment fragment;

    FillPicsCallback(ProfileMaterialRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Images are parsed with the fragment's userId.
            fragment.fillPics(RequestBuilder.getInstance(fragment.getActivity()).parseAlbumImages(response, fragment.userId));
            fragment.adapter.notifyItemChanged(0);
        } catch (JSONException e) {
            // A parse error is only printed, and both fillPics and the redraw are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        fragment.fillPics(new ArrayList<AblumImage>());
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(0);
        }
    }
}
