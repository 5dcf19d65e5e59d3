/*
 * Runnable bound to a profile adapter and a text. When run, it builds a one-entry map whose key is
 * the edit_info string resource and whose value is that text.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.R;

import java.util.HashMap;
import java.util.Map;

class EditInfoRunnable implements Runnable {

    final String text;
    final ProfileInfoAdapter host;

    EditInfoRunnable(ProfileInfoAdapter host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put((String) host.context.getResources().getText(R.string.edit_info), text);
    }
}
