/*
 * Feeds a RecyclerView with one row per movie bean. onCreateViewHolder inflates the movie item,
 * MovieHolder looks up its cover and name views once, and onBindViewHolder fills them from the
 * bean at that position. It then wires a tap handler, chosen by whether the bean has a url. The
 * list is held by reference, so changes the caller makes to it show up after the usual notify
 * call.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Horizontal row of the movies of the community page. A movie with a url opens it; any other
 * movie opens the video screen by its name, with repeated taps within a second dropped.
 */
public class HoriViewoAdapter extends RecyclerView.Adapter<HoriViewoAdapter.MovieHolder> {

    /**
     * Package-private, unlike movies. It inflates rows and gives the image loader its context.
     */
    final Context mContext;

    private final List<CommunityInfo.MovieListBean> movies;

    public HoriViewoAdapter(Context context, List<CommunityInfo.MovieListBean> movies) {
        this.mContext = context;
        this.movies = movies;
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new MovieHolder(LayoutInflater.from(mContext).inflate(R.layout.movie_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        // position stays below getItemCount, so it is inside the list whenever the list is not
        // null.
        CommunityInfo.MovieListBean bean = movies.get(position);
        holder.nameText.setText(bean.getName());
        ImageUtil.getInstance(mContext).imageLoader.displayImage(
                CommonUtil.getImageUrl(bean.getCoverPicIdMD5()), holder.coverImage, ImageUtil.plainOptions());
        // A url that is neither null nor empty gets a plain listener, and every tap reaches it.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            holder.itemView.setOnClickListener(new MovieClickListener(this, bean));
        } else {
            // With throttleFirst(1, SECONDS), the first tap passes and taps in the following
            // second are dropped. For taps at 0 s, 0.4 s and 1.2 s, the first and third reach the
            // subscriber.
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new MovieClickSubscriber(this, bean));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash in size().
        return movies == null ? 0 : movies.size();
    }

    /**
     * Keeps the two views found at creation, so binding does no view lookups.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView nameText;

        MovieHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_movie_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_movie_name);
        }
    }
}
