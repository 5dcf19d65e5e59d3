/*
 * Reacts to app bar movement on the essence screen. It skips offsets it has already seen. It ends
 * a running pull-to-refresh once the bar is fully open. It scrolls the pager's hidden lists to the
 * top while the bar is near open. It also sets a shared boolean ref that is true at one exact
 * offset.
 */
package com.android.yooyang.activity.fragment.community

import android.support.design.widget.AppBarLayout
import com.android.yooyang.R
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.CommunityToParentViewPager
import com.android.yooyang.view.VpPTFLayout
import kotlin.jvm.internal.Ref

internal class NewEssenceAppBarListener(
    private val fragment: NewEssenceFragement,
    private val flag: Ref.BooleanRef
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when the bar is fully expanded and negative as it collapses, so
        // repeating a value does no work.
        if (fragment.appbarVerticalOffset == verticalOffset) {
            return
        }
        fragment.appbarVerticalOffset = verticalOffset
        if (verticalOffset == 0) {
            if (fragment.view!!.findViewById<VpPTFLayout>(R.id.store_house_ptr_frame).isRefreshing) {
                fragment.view!!.findViewById<VpPTFLayout>(R.id.store_house_ptr_frame).refreshComplete()
            }
        }
        // The pages that are not shown are reset only while the offset lies above -dip2px(230).
        // Every page other than the current one is cast to OtherSocialListFragment.
        if (verticalOffset > -CommonUtil.dip2px(fragment.context, 230)) {
            for (i in 0 until fragment.fragments.size) {
                if (i == fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.view_pager).currentItem) {
                    continue
                }
                val socialListFragment = fragment.fragments[i] as OtherSocialListFragment
                socialListFragment.scroll2Top()
            }
        }
        fragment.enableDisableSwipeRefresh()
        // The flag is rewritten on every changed offset and is true only when the offset equals
        // -dip2px(118) exactly.
        flag.element = verticalOffset == -CommonUtil.dip2px(fragment.context, 118)
    }
}
