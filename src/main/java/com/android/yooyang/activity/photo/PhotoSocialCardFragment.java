/*
 * Stores the picture ids, start index and count as arguments and shows pids through a shared card
 * adapter. It updates currentIndex and the counter title each time the selected page changes.
 */
package com.android.yooyang.activity.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.yooyang.adapter.PhotoCommonCardAdapter;

import java.util.ArrayList;

/**
 * Big-picture pager of a social post's pictures; a tap on a picture closes the viewer.
 */
public class PhotoSocialCardFragment extends PhotoShowFragment implements ViewPager.OnPageChangeListener {

    public static PhotoSocialCardFragment newInstance(ArrayList<String> pids, int currentIndex, int size) {
        PhotoSocialCardFragment fragment = new PhotoSocialCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pids", pids);
        bundle.putInt("index", currentIndex);
        bundle.putInt("size", size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        adapter = new PhotoCommonCardAdapter(getActivity(), pids);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is registered so that onPageSelected runs on each page change.
        vp_photo.addOnPageChangeListener(this);
        // Clicks and photo taps get separate listeners, and both are bound to this fragment.
        adapter.setOnClickListener(new SocialCardClickListener(this));
        adapter.setOnPhotoTapListener(new SocialCardPhotoTapListener(this));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Index 0 of 4 shows "1 / 4", because position + 1 is summed before the strings are
        // joined.
        titleText.setText(position + 1 + " / " + size);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
