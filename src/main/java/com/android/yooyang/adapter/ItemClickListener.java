/*
 * Forwards a click on a photo cell to the listener set on the owning PhotoRecyclerAdapter, passing
 * the position captured when the cell was bound.
 */
package com.android.yooyang.adapter;

import android.view.View;

class ItemClickListener implements  View.OnClickListener{
    
    final PhotoRecyclerAdapter adapter;
    
    final int position;
    
    ItemClickListener(final PhotoRecyclerAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener must have been called before the first click, because the field
        // is read here with no null check.
        adapter.itemClickListener.onItemClick(position);
    }
    

}
