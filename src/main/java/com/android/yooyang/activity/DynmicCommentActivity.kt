package com.android.yooyang.activity

import android.os.Bundle
import android.view.View
import com.android.yooyang.R

/**
 * The signed-in user's comments as a screen of its own, opened from the dynamic lists.
 */
class DynmicCommentActivity : WhiteStatusBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        findViewById<View>(R.id.img_left).setOnClickListener(BackClickListener4(this))
        // Added only on first creation; after a restore the fragment manager brings it back.
        if (savedInstanceState == null) {
            val comments = DynamicCommentFragmentFactory.instance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.contenter, comments)
                    .commitAllowingStateLoss()
            // The list loads when it is shown to the user (it is not in a pager that would say so).
            supportFragmentManager.executePendingTransactions()
            comments.userVisibleHint = true
        }
    }
}
