/*
 * Click listener whose onClick does nothing; it only keeps the adapter it was built with.
 */
package com.android.yooyang.cimema;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    CinemaAdapter adapter;

    EmptyClickListener(CinemaAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {

    }
}
