/*
 * Click handler for one actor row. It keeps the row view, the actor item and its position, and on
 * a click passes them with the view's actorLayout to onItemClick.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.domain.ActorItem;

class ActorItemClickListener implements View.OnClickListener {
    final ActorItemView view;
    final ActorItem item;
    final int position;

    ActorItemClickListener(ActorItemView view, ActorItem item, int position) {
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.onItemClick(item, view.actorLayout, position);
    }
}
