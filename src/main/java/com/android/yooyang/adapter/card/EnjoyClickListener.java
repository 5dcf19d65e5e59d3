/*
 * Handles a tap on a CardAdapter2 card's enjoy control, using the enjoyed flag, holder, user id
 * and name captured when the row was bound. Because the flag is fixed at construction, a later tap
 * sees a changed state only after the row is rebound.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;

class EnjoyClickListener implements View.OnClickListener {
    final CardAdapter2 owner;
    final boolean isEnjoyed;
    final CardAdapter2.CardViewHolder holder;
    final String userId;
    final String userName;

    EnjoyClickListener(CardAdapter2 owner, boolean isEnjoyed, CardAdapter2.CardViewHolder holder, String userId, String userName) {
        this.owner = owner;
        this.isEnjoyed = isEnjoyed;
        this.holder = holder;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(View onClick) {
        // With no imageLoader, the tap does nothing at all, not even the toast.
        if (owner.imageLoader == null)
            return;
        // An item already enjoyed only gets a toast; otherwise showSupported runs before
        // loadVideoPreview.
        if(isEnjoyed){
            DialogUtil.showShortToast(owner.context, owner.context.getString(R.string
                    .enjoyed_again));
        }else {
            owner.showSupported(holder);
            owner.loadVideoPreview(holder, userId, userName);
        }
    }
}
