/*
 * Rx subscriber used as a click target. Each onNext starts ComVideoActivity with the adapter's
 * mContext and the movie's name. Errors are only printed, and completion does nothing.
 */
package com.android.yooyang.adapter.card;

import com.android.yooyang.activity.ComVideoActivity;
import com.android.yooyang.domain.newcard.CommunityInfo;

import rx.Subscriber;

class MovieClickSubscriber extends Subscriber<Void> {
    final HoriViewoAdapter adapter;
    final CommunityInfo.MovieListBean movie;

    MovieClickSubscriber(HoriViewoAdapter adapter, CommunityInfo.MovieListBean movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * The Void payload is ignored, so every emission opens another activity.
     */
    @Override public void onNext(Void aVoid) {
        ComVideoActivity.startComVideoActivity(adapter.mContext, movie.getName());
    }
}
