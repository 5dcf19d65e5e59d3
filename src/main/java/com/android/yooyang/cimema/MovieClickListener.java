/*
 * Row click handler that opens the movie's URL through ApiClient.openUrl, using the adapter's
 * context as the launching context.
 */
package com.android.yooyang.cimema;

import android.view.View;

import com.android.yooyang.cimema.model.CinemaInfo;
import com.android.yooyang.util.ApiClient;

class MovieClickListener implements View.OnClickListener {
    CinemaAdapter adapter;
    CinemaInfo.MovieListBean movie;

    MovieClickListener(CinemaAdapter adapter, CinemaInfo.MovieListBean movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // The movie was captured when the row was bound, so the URL opened is that row's.
        ApiClient.openUrl(adapter.context, this.movie.getUrl());
    }
}
