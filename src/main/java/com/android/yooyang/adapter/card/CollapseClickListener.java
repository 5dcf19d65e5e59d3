package com.android.yooyang.adapter.card;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final CardAdapter2 owner;

    CollapseClickListener(CardAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The post id is read when tapped, not when the listener is built.
        owner.openEnjoyList(owner.contents.get(0).get_id());
    }
}
