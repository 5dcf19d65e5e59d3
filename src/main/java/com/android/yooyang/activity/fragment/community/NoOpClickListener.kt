/*
 * Click listener that does nothing, shared through a single companion instance.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        return // NOOP
    }

    companion object {
        val instance = NoOpClickListener()
    }
}
