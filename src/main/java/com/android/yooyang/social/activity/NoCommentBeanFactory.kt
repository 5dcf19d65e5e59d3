/*
 * Stateless singleton function that builds the placeholder item shown when a list has no comments.
 */
package com.android.yooyang.social.activity

import com.android.yooyang.social.adapter.SocialNoCommentProvider

/**
 *  构建无评论时的item
 */
internal object NoCommentBeanFactory: () -> SocialNoCommentProvider.SocialNoCommentBean {
    override fun invoke(): SocialNoCommentProvider.SocialNoCommentBean {
        return SocialNoCommentProvider.SocialNoCommentBean()
    }
}
