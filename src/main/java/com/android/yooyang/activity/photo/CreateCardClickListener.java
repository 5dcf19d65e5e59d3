/*
 * Click listener that closes the screen hosting a PhotoCreateCardFragment by finishing the
 * fragment's activity on any click.
 */
package com.android.yooyang.activity.photo;

import android.view.View;

class CreateCardClickListener implements View.OnClickListener {
    final PhotoCreateCardFragment fragment;

    CreateCardClickListener(PhotoCreateCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
