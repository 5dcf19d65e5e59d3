/*
 * Reacts to actions in the guest view of a profile. An image tap calls showPhotoEditActivity with
 * the fragment's pics and the tapped item, and the add-picture action launches AudienceActivity2
 * for the live card's user.
 */
package com.android.yooyang.activity.fragment.profile;

import android.text.TextUtils;

import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.live.AudienceActivity2;

class GuestPhotoActionListener implements ProfileMaterialAdapter.ProfileActionListener {

    final ProfileMaterialGuestRVFragment fragment;

    GuestPhotoActionListener(ProfileMaterialGuestRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(AblumImage item) {
        fragment.showPhotoEditActivity(fragment.pics, item);
    }

    @Override
    public void onAddPic() {

        // Nothing happens unless a live card exists and its userId is non-empty.
        if (fragment.mLiveCard != null && !TextUtils.isEmpty(fragment.mLiveCard.userId) ) {
            AudienceActivity2.start(fragment.getActivity(),fragment.mLiveCard.userId);
        }

    }
}
