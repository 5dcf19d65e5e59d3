package com.android.yooyang.social.view;

import android.content.Context;

/**
 * Dividers of the comment list under a post: the same lines and section gap as the post list.
 */
public class SocialCommentItemDecoration extends SocialDividerItemDecoration {

    public SocialCommentItemDecoration(Context context) {
        super(context);
    }
}
