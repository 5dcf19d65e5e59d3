/*
 * Sends any tap on a cell of the report photo grid to ReportUserFragment.pickImage, which opens
 * the album picker whichever cell was tapped.
 */
package com.android.yooyang.activity.fragment.friends;

import android.view.View;
import android.widget.AdapterView;

class ImagePickClickListener implements AdapterView.OnItemClickListener {
    final ReportUserFragment fragment;

    ImagePickClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.pickImage();
    }
}
