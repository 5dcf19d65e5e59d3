/*
 * Stateless singleton function that builds the item placed at the end of a comment list.
 */
package com.android.yooyang.social.activity

import com.android.yooyang.social.adapter.SocialEndCommentProvider

/**
 * 构建评论列表末尾的item
 */
internal object EndCommentBeanFactory: () -> SocialEndCommentProvider.SocialEndCommentBean {
    override fun invoke(): SocialEndCommentProvider.SocialEndCommentBean {
        // Returns a new bean per call, so list items never share one instance.
        return SocialEndCommentProvider.SocialEndCommentBean()
    }
}
