package com.android.yooyang.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.cimema.CinemaFragment

/**
 * Full-screen host of the cinema (movie) list, opened from banners and "lesdo:" links.
 */
class CinemaListActivity : WhiteStatusBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        findViewById<View>(R.id.img_left).setOnClickListener(CinemaListBackListener(this))
        // Added only on first creation; after a restore the fragment manager brings it back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contenter, CinemaFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CinemaListActivity::class.java)

        fun startCinemaListActivity(context: Context): Intent = newIntent(context)
    }
}
