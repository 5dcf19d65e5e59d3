/*
 * Renders a card in the shared card layout and adds a top strip, a marker image and a title on top
 * of the base card binding. The renderer creates the view and then its holder; bindContent first
 * runs the shared binding and then sets which of the extra views are visible. Card type 7 shows
 * the marker image, and whether the strip and title show depends on the type and on whether the
 * item has a title.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class TopCardAdapter3 extends CommonCardRenderer<CommonCardItem> {
    public TopCardAdapter3(Context context) {
        super(context);
    }

    @Override
    public View createView(int groupId, ViewGroup parent) {
        // The layout is inflated with no parent, so layout parameters from the enclosing container
        // are not applied here.
        return inflater.inflate(R.layout.common_card, null);
    }

    @Override
    public TopCardViewHolder createViewHolder(int groupId, View view) {
        return new TopCardViewHolder(view);
    }

    @Override
    public void bindContent(CommonCardItem item, CardViewHolder vh) {
        // The base binding runs first, so the visibility set below overrides whatever the shared
        // code chose for these views.
        super.bindContent(item, vh);

        // The cast relies on the holder having come from createViewHolder; a holder of any other
        // class throws ClassCastException.
        TopCardAdapter3.TopCardViewHolder viewHolder = (TopCardAdapter3.TopCardViewHolder) vh;

        // Type 7 shows the marker image; every other type hides it, and hiding matters because
        // recycled views may carry a visible image.
        if (item.getType() == 7){
            viewHolder.cardImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cardImage.setVisibility(View.GONE);
        }

        String title  = item.getTitle();
        // With no title, the title view is hidden and the top strip is shown only for type 7. With
        // a title, the strip that holds the title is shown.
        if(TextUtils .isEmpty(title)){
            if (item.getType() == 7){
                viewHolder.llTop.setVisibility(View.VISIBLE);
            }else {
                viewHolder.llTop.setVisibility(View.GONE);
            }
            viewHolder.title.setVisibility(View.GONE);
        }else{
            viewHolder.title.setText(title);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.llTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the marker image and the top strip to the shared card holder; both are looked up once,
     * when the holder is built.
     */
    public static class TopCardViewHolder extends CardViewHolder {
        public final ImageView cardImage;
        public final LinearLayout llTop;
        public TopCardViewHolder(View v) {
            super(v);
            cardImage = (ImageView) v.findViewById(R.id.iv_top_card);
            llTop = (LinearLayout) v.findViewById(R.id.ll_top);
        }
    }
}
