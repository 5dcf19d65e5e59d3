/*
 * Renders attention-style card rows. createView inflates attention_card, and createViewHolder
 * wraps it in an AttentionViewHolder that caches four extra child views. bindContent sets the
 * visibility and padding of those views from the item's type and continueNum, then passes the item
 * and holder to the parent renderer's bindContent for the shared fields.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.CommonUtil;

public class AttentionCardAdapter extends CommonCardRenderer<CommonCardItem> {

    public AttentionCardAdapter(Context context) {

        super(context);
    }

    @Override
    public View createView(int position, ViewGroup parent) {

        // The layout is inflated without a parent, so parent is unused and the root's layout_*
        // attributes are not resolved against it.
        View cardView = inflater.inflate(R.layout.attention_card, null);

        return cardView;
    }

    @Override
    public AttentionViewHolder createViewHolder(int position, View cardView) {

        return new AttentionViewHolder(cardView);
    }

    @Override
    public void bindContent(CommonCardItem item, CardViewHolder viewHolder) {
        // A null holder returns before super.bindContent, so nothing at all is bound for this row.
        if(viewHolder == null){
            return;
        }

        // Holders of any other class skip the attention-specific toggles but still reach the
        // parent binding below.
        if(viewHolder instanceof AttentionViewHolder) {
            AttentionViewHolder holder = (AttentionViewHolder)viewHolder;
            int cardType = item.getType();
            // Every path hides continueLine. Type 9 shows preTitle and clears hasContinue's
            // padding. Type 4 hides preTitle and pads hasContinue 15dp left and 10dp bottom. Both
            // show continueIcon for now.
            if(cardType == 4 || cardType == 9) {
                holder.continueLine.setVisibility(View.GONE);
                if(cardType == 9) {
                    holder.preTitle.setVisibility(View.VISIBLE);
                    holder.hasContinue.setPadding(0,0,0,0);
                    holder.continueIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.preTitle.setVisibility(View.GONE);
                    holder.hasContinue.setPadding(CommonUtil.dp2px(context,15),0,0,
                            CommonUtil.dp2px(context,10));
                    holder.continueIcon.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.continueLine.setVisibility(View.GONE);
            }

            // 是否续写标志
            int continueNum = item.getContinueNum();
            // This check runs after the type branch and overrides continueIcon. For example, type
            // 9 with continueNum 0 ends with the icon GONE.
            if(continueNum > 0){
                holder.continueIcon.setVisibility(View.VISIBLE);
            }else {
                holder.continueIcon.setVisibility(View.GONE);
            }
            // title shows only when continueNum is exactly 0. A negative count such as -1 hides
            // both the icon and the title.
            if(continueNum == 0){
                holder.title.setVisibility(View.VISIBLE);
            }else {
                holder.title.setVisibility(View.GONE);
            }
        }
        // The parent binding runs last, and for every non-null holder.
        super.bindContent(item, viewHolder);
    }

    public static class AttentionViewHolder extends CardViewHolder{
        public final RelativeLayout continueLine;
        public final TextView preTitle;
        public final TextView hasContinue;
        public final ImageView continueIcon;

        public AttentionViewHolder(View convertView) {
            super(convertView);
            this.continueLine = (RelativeLayout) convertView.findViewById(R.id.rel_line_continue_one);
            this.preTitle = (TextView) convertView.findViewById(R.id.tv_pre_title);
            this.hasContinue = (TextView)convertView.findViewById(R.id.tv_has_continue);
            this.continueIcon = (ImageView) convertView.findViewById(R.id.iv_card_continue);
        }
    }
}
