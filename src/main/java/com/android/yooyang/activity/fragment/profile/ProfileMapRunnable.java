/*
 * When run, builds a new one-entry map that holds the given content under a fixed edit-profile
 * label.
 */
package com.android.yooyang.activity.fragment.profile;

import java.util.HashMap;

class ProfileMapRunnable implements Runnable {

    final ProfileMaterialRVFragment fragment;
    /**
     * Text set at construction and placed in the map by run.
     */
    final String content;

    ProfileMapRunnable(ProfileMaterialRVFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("编辑资料", content);
    }
}
