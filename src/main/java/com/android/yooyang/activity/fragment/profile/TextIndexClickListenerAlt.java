/*
 * Same behaviour as TextIndexClickListener. It holds a TextView and an index from construction and
 * hands both to the adapter's openQAEdit on click.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;
import android.widget.TextView;

class TextIndexClickListenerAlt implements View.OnClickListener {

    final ProfileInfoAdapter host;
    final TextView textView;
    final int index;

    TextIndexClickListenerAlt(ProfileInfoAdapter host, TextView textView, int index) {

        this.host = host;
        this.textView = textView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        host.openQAEdit(textView, index);
    }
}
