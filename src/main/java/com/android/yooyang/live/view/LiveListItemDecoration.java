package com.android.yooyang.live.view;

import android.content.Context;

import com.android.yooyang.social.view.SocialDividerItemDecoration;

/**
 * Dividers of the live ranking list: the same lines and section gap as the post list.
 */
public class LiveListItemDecoration extends SocialDividerItemDecoration {

    public LiveListItemDecoration(Context context) {
        super(context);
    }
}
