/*
 * Picture card inflater that uses the shared card layout for each holder and, after the common
 * binding, shows the marker image only for cards of type 6.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class PicCardRecyclerAdapter<CommoncardItem> extends CommonCardRecyclerAdapter {
    public PicCardRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public CardViewHolder createViewHolder(ViewGroup viewGroup, int type) {
        // Every holder is a PicCardViewHolder, so the marker image branch in bindContent applies
        // to all holders created here.
        return new PicCardViewHolder(inflater.inflate(R.layout.common_card, null));
    }

    @Override
    public void bindContent(CommonCardItem item, CardViewHolder vh) {
        // The common binding runs first, then the image visibility is set on top of it.
        super.bindContent(item, vh);

        if (vh == null) return;

        // Holders from other creators pass through with only the common binding applied.
        if (vh instanceof PicCardViewHolder) {
            PicCardViewHolder viewHolder = (PicCardViewHolder) vh;

            // Type 6 shows the image; any other type hides it, which also resets recycled holders.
            if (item.getType() == 6){
                viewHolder.cardImage.setVisibility(View.VISIBLE);
            }else {
                viewHolder.cardImage.setVisibility(View.GONE);
            }
        }
    }

    static class PicCardViewHolder extends CardViewHolder {
        public final ImageView cardImage;
        public PicCardViewHolder(View v) {
            super(v);
            cardImage = (ImageView) v.findViewById(R.id.iv_top_card);
        }
    }
}
