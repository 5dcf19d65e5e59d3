/*
 * Opens a movie item's URL when its view is tapped, passing the owning adapter's context and the
 * bean's URL to ApiClient.openUrl; it keeps no state beyond those two references.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.util.ApiClient;

class MovieClickListener implements View.OnClickListener {

    final HoriViewoAdapter adapter;

    final CommunityInfo.MovieListBean bean;

    MovieClickListener(HoriViewoAdapter adapter, CommunityInfo.MovieListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        ApiClient.openUrl(adapter.mContext, bean.getUrl());
    }
}
