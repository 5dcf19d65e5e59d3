/*
 * Supplies a new DynamicMainCreateFragment, built with false, each time it is invoked.
 */
package com.android.yooyang.activity.fragment.profile

import com.android.yooyang.activity.fragment.community.DynamicMainCreateFragment

internal object DynamicMainCreateFactory : Function0<DynamicMainCreateFragment> {
    override fun invoke(): DynamicMainCreateFragment {
        return DynamicMainCreateFragment.newInstance(false)
    }
}
