/*
 * Click handler that closes the owning ChooseSearchListActivity; it sets no result itself.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseSearchBackListener(private val owner: ChooseSearchListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.finish()
    }
}
