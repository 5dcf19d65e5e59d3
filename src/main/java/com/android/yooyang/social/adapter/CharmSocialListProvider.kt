/*
 * Shows Social items with the post-flow row layout. A private SocialListProvider of TYPE_FLOW
 * creates the inner ViewHolder, and all binding is left to that holder's onBindView.
 */
package com.android.yooyang.social.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.yooyang.R
import com.android.yooyang.domain.social.Social
import me.drakeet.multitype.ItemViewProvider

/**
 * Rows of the nearby users' posts, drawn and handled like the post-flow rows.
 */
class CharmSocialListProvider(val context: Context) : ItemViewProvider<Social, SocialListProvider.ViewHolder>() {

    /**
     * Needed to build the inner ViewHolder, which keeps a link back to this provider.
     */
    private val provider = SocialListProvider(context, SocialListProvider.TYPE_FLOW)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SocialListProvider.ViewHolder {
        return provider.ViewHolder(inflater.inflate(R.layout.item_social_list, parent, false))
    }

    override fun onBindViewHolder(holder: SocialListProvider.ViewHolder, item: Social) {
        holder.onBindView(item)
    }
}
