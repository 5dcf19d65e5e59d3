/*
 * Photo viewer for cards. It fills the container with a PhotoCommonCardFragment built from the
 * ids, start index and size that PhotoActivity reads from the launch extras.
 */
package com.android.yooyang.activity.photo;

import com.android.yooyang.R;

import java.util.ArrayList;

/**
 * 名片展示的大图查看
 *
 */

public class CardPhotoShowActivity extends PhotoActivity {
    @Override
    protected void fillContainer(ArrayList<String> pics, int currentIndex, int size) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter,
                PhotoCommonCardFragment.newInstance(pics, currentIndex, size)).commit();
    }
}
