/*
 * Renderer for collected cards. It inflates collect_card and wraps it in a plain CardViewHolder,
 * so all binding comes from the inherited bindContent.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;

public class CollectCardAdapter extends CommonCardRenderer<CommonCardItem> {

    public CollectCardAdapter(Context context) {

        super(context);
    }

    @Override
    View createView(int position, ViewGroup parent) {

        // parent is not passed to inflate, so the root's layout_* attributes are not resolved
        // against it.
        View cardView = inflater.inflate(R.layout.collect_card, null);

        return cardView;
    }

    @Override
    CardViewHolder createViewHolder(int position, View cardView) {

        return new CardViewHolder(cardView);
    }


}
