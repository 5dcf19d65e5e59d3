/*
 * Packs the picture ids, the start index and the count into the arguments and builds a shared card
 * adapter over pids. It also keeps the title counter and currentIndex in step with the pager.
 */
package com.android.yooyang.activity.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.yooyang.adapter.PhotoCommonCardAdapter;

import java.util.ArrayList;

/**
 * Big-picture pager of the pictures of a card being written; a click closes the viewer.
 */
public class PhotoCreateCardFragment extends PhotoShowFragment implements ViewPager.OnPageChangeListener {

    public static PhotoCreateCardFragment newInstance(ArrayList<String> pids, int currentIndex, int size) {
        PhotoCreateCardFragment fragment = new PhotoCreateCardFragment();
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
        // Registers this fragment so that onPageSelected runs on each page change.
        vp_photo.addOnPageChangeListener(this);
        // A click on a picture goes to CreateCardClickListener.
        adapter.setOnClickListener(new CreateCardClickListener(this));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Java adds position + 1 before joining the strings, so page 2 of 5 shows "3 / 5".
        titleText.setText(position + 1 + " / " + size);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
