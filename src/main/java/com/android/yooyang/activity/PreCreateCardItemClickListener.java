/*
 * Item-click listener for PreCreateCardActivity. It keeps the activity reference, but onItemClick
 * is empty, so tapping an item has no effect here.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class PreCreateCardItemClickListener implements AdapterView.OnItemClickListener {
    final PreCreateCardActivity activity;

     PreCreateCardItemClickListener(PreCreateCardActivity preCreateCardActivity) {
        this.activity = preCreateCardActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
