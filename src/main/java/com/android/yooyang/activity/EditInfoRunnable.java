/*
 * Runnable tied to a ProfileAdvancedActivity and an info string, which it puts into a one-entry
 * map when run.
 */
package com.android.yooyang.activity;

import com.android.yooyang.R;

import java.util.HashMap;

class EditInfoRunnable implements Runnable {

    final ProfileAdvancedActivity activity;
    final String info;

    EditInfoRunnable(final ProfileAdvancedActivity activity, final String info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // 只构建数据，不发送
        HashMap<String, String> map = new HashMap<>();
        // The key is the text of the edit_info string resource for the current locale, and the
        // value is the info given to the constructor.
        map.put(this.activity.getResources().getString(R.string.edit_info), this.info);
    }

}
