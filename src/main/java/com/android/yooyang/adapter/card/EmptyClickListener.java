/*
 * Fills the click-listener slot with an onClick that does nothing, so a click on the view has no
 * effect.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

/*
 * 点击不做处理
 */
class EmptyClickListener implements View.OnClickListener {
    final EssenCardAdapter adapter;

    EmptyClickListener(EssenCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
