/*
 * Turns a SocialItemDataBase into the Social model that the post-flow rows take, so the opened
 * nearby post reuses their row layout and binding. A private SocialListProvider of TYPE_FLOW
 * exists only to create its inner ViewHolder. Each bind converts the item with toSocial and hands
 * the result to the holder's onBindView. A fresh Social is built on every bind, so nothing from an
 * earlier item carries over.
 */
package com.android.yooyang.social.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.domain.social.Social
import com.android.yooyang.social.model.SocialItemDataBase
import me.drakeet.multitype.ItemViewProvider

/**
 * The opened nearby post at the top of the list, drawn and handled like the post-flow rows. Its
 * picture ids arrive as one comma-separated text.
 */
class CharmHeadSocialListProvid(val context: Context) : ItemViewProvider<SocialItemDataBase, SocialListProvider.ViewHolder>() {

    /**
     * ViewHolder is an inner class of SocialListProvider, so constructing it needs a provider
     * instance; the holder reaches back to it, for example for likes.
     */
    private val provider = SocialListProvider(context, SocialListProvider.TYPE_FLOW)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SocialListProvider.ViewHolder {
        return provider.ViewHolder(inflater.inflate(R.layout.item_social_list, parent, false))
    }

    override fun onBindViewHolder(holder: SocialListProvider.ViewHolder, item: SocialItemDataBase) {
        holder.onBindView(toSocial(item))
    }

    /**
     * Copies field by field. The three counts are Ints here and are turned to text, so a likeNum
     * of 12 becomes "12".
     */
    private fun toSocial(item: SocialItemDataBase): Social {
        val social = Social()
        social.socialId = item.socialId
        social.uId = item.uId
        social.uName = item.uName
        social.uHeadPortraitMD5 = item.uHeadPortraitMD5
        social.isFoucus = item.isFoucus
        social.socialContent = item.socialContent
        // Empty pieces are dropped: "a,,b," gives [a, b], and both an empty text and a null one
        // give an empty list.
        social.socialImgMD5 = item.socialImgMD5?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        social.browseNum = item.browseNum.toString()
        social.likeNum = item.likeNum.toString()
        social.commentNum = item.commentNum.toString()
        social.distanceDesc = item.distanceDesc
        social.releaseTime = item.releaseTime
        social.memberLevel = item.memberLevel
        social.isMaxVip = item.isMaxVip
        social.isVisit = item.isVisit
        social.topicId = item.topicId
        social.topicName = item.topicName
        social.todayIsEnjoy = item.todayIsEnjoy
        return social
    }
}
