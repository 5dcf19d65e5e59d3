/*
 * Click listener holding a TextView and an index captured when it is built. A click hands both to
 * the adapter's openQAEdit, so each row edits its own index.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;
import android.widget.TextView;

class TextIndexClickListener implements View.OnClickListener {

    final ProfileInfoAdapter host;
    final TextView textView;
    final int index;

    TextIndexClickListener(ProfileInfoAdapter host, TextView textView, int index) {
        this.host = host;
        this.textView = textView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        host.openQAEdit(textView, index);
    }
}
