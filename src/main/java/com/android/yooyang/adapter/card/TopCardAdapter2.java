/*
 * Renderer that reuses the collect_card layout but binds a TopCardViewHolder, which adds a top
 * icon and a top text. bindContent lets the parent bind first, then shows topIcon and topLayout
 * for type 7. It hides topText when the from field equals the topic-list statistics string.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class TopCardAdapter2 extends CommonCardRenderer<CommonCardItem> {

    public TopCardAdapter2(Context context) {

        super(context);
    }

    @Override
    View createView(int position, ViewGroup parent) {

        View cardView = inflater.inflate(R.layout.collect_card, null);

        return cardView;
    }

    @Override
    TopCardViewHolder createViewHolder(int position, View cardView) {

        return new TopCardViewHolder(cardView);
    }

    @Override
    protected void bindContent(CommonCardItem v, CardViewHolder h) {
        // The parent binds first, so the visibility set below is what these views end with.
        super.bindContent(v, h);
        // The cast relies on createViewHolder's holder; any other holder class throws
        // ClassCastException.
        TopCardViewHolder holder = (TopCardViewHolder)h;

        //顶置帖子
        if(v.getType() == 7){
            holder.topIcon.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.VISIBLE);
        }else{
            holder.topIcon.setVisibility(View.GONE);
        }
        // Any exception from the string lookup is printed, and topText then keeps its previous
        // visibility.
        try{
            // TextUtils.equals accepts a null from, which counts as unequal, so topText is shown.
            if(TextUtils.equals(context.getResources().getString(R.string.statistics_cardinfo_from_topiclist),from)){
                holder.topText.setVisibility(View.GONE);
            }else {
                holder.topText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    static class TopCardViewHolder extends CardViewHolder{
        public final ImageView topIcon;
        public final TextView topText;

        public TopCardViewHolder(View convertView) {
            super(convertView);
            this.topIcon = (ImageView) convertView.findViewById(com.android.yooyang.R.id.iv_top_card);
            this.topText = (TextView) convertView.findViewById(R.id.iv_top_card_text);
        }
    }


}
