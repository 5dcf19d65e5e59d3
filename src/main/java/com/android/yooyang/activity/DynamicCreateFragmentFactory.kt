/*
 * Provides DynamicMainCreateFragment instances through one shared function object, and each call
 * builds a new fragment by passing true to newInstance.
 */
package com.android.yooyang.activity

import com.android.yooyang.activity.fragment.community.DynamicMainCreateFragment

internal class DynamicCreateFragmentFactory private constructor() : Function0<DynamicMainCreateFragment> {
    override fun invoke(): DynamicMainCreateFragment {
        return DynamicMainCreateFragment.newInstance(true);
    }

    companion object {
        val instance: () -> DynamicMainCreateFragment = DynamicCreateFragmentFactory();
    }
}
