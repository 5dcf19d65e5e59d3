/*
 * Receives the album-photo result for the guest profile. The JSON is parsed into AblumImage items
 * for the fragment's mUserID and stored through fillPics, then the empty-state layout and adapter
 * row 0 are refreshed.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class PicsLoadCallback implements PhotoUploader.ResultCallback {

    final ProfileMaterialGuestRVFragment fragment;

    PicsLoadCallback(ProfileMaterialGuestRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(JSONObject data) {

        try {

            List<AblumImage> pics = RequestBuilder.getInstance(fragment.getActivity()).parseAlbumImages(data,
                    fragment.mUserID);

            fragment.fillPics(pics);
            fragment.showEmptyLayout();
            // Row 0 is redrawn only after fillPics, so it shows the new list.
            fragment.adapter.notifyItemChanged(0);
        } catch (JSONException e) {

            // A malformed payload is printed and leaves pics and row 0 untouched.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // On failure only the empty layout and row 0 are refreshed, and only when the adapter
        // already exists.
        if (fragment.adapter != null) {
            fragment.showEmptyLayout();
            fragment.adapter.notifyItemChanged(0);
        }
    }
}
