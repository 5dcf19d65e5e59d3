/*
 * Is registered by ReportUserFragment as the photo grid adapter's DeleteListener and keeps a
 * reference to that fragment; none of its three handlers acts on delete or reply events.
 */
package com.android.yooyang.activity.fragment.friends;

import android.content.Context;

import com.android.yooyang.support.DeleteListener;

class GridImageActionListener implements DeleteListener {

    final ReportUserFragment fragment;

    GridImageActionListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(Context context, boolean isMine, int photoId, String picPath) {

    }

    @Override
    public void onRely(int commentId, String url, String userName, String userId, boolean isPortrait) {

    }

    @Override
    public void onDelete(int size) {

    }
}
