/*
 * Search result adapter that can put a banner header above the card list, where the banner shows
 * the given text. When the header is on, position 0 is the banner and every card position moves
 * down by one; card rows are created and bound by the parent card list adapter with a picture card
 * inflater.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

import java.util.ArrayList;

public class SearchCardRecyclerListAdapter extends CardListAdapter<PicCardRecyclerAdapter, CommonCardItem> {

    private static final String TAG10 = SearchCardRecyclerListAdapter.class.getSimpleName();
    private boolean showHeader;
    private String bannerText;

    /**
     * Only stores the flag and text; nothing is refreshed here, so the change shows when the list
     * is next laid out or bound.
     */
    public void setHeader(boolean show, String bannerText) {
        this.showHeader = show;
        this.bannerText = bannerText;
    }

    /**
     * The view type is the enum ordinal, HEADER 0 and CARD 1, so reordering the constants changes
     * the view type numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0)
            return SearchCardType.HEADER.ordinal();
        else
            return SearchCardType.CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both banner views are made visible on every bind and the title is set from the stored
        // banner text.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.bannerImage.setVisibility(View.VISIBLE);
            viewHolder.bannerTitle.setVisibility(View.VISIBLE);
            viewHolder.bannerTitle.setText(bannerText);
        } else {
            // With the header on, list position 3 binds data item 2; with it off, positions map
            // one to one.
            super.onBindViewHolder(holder, showHeader ? position - 1 : position);
        }
    }

    public void setFrom(String from) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Header rows get a banner layout inflated with no parent; every other type goes to the
        // parent adapter.
        if (type == SearchCardType.HEADER.ordinal()) {
            View view = View.inflate(context, R.layout.ll_search_banner, null);
            BannerViewHolder holder = new BannerViewHolder(view);
            return holder;
        } else {
            return super.onCreateViewHolder(viewGroup, type);
        }
    }

    public SearchCardRecyclerListAdapter(Context context, ArrayList<CommonCardItem> data) {
        super(data, context, new PicCardRecyclerAdapter<CommonCardItem>(context));
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bannerImage;
        private final TextView bannerTitle;

        public BannerViewHolder(View view) {
            super(view);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
            bannerTitle = (TextView) view.findViewById(R.id.tv_banner_title);
        }
    }

    /**
     * Row kinds whose ordinals serve as RecyclerView view types.
     */
    public enum SearchCardType {
        HEADER,
        CARD;
    }


}
