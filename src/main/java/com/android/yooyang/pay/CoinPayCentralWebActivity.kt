package com.android.yooyang.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.activity.BaseWebViewActivity
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.UriRouter

/**
 * The coin shop as an H5 page (recharge.html under the H5 base address, with the user's
 * parameters), used outside the Play Store build.
 */
class CoinPayCentralWebActivity : BaseWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.coin_pay_title)
        title_right_btn.visibility = View.GONE
        url = UriRouter.appendUserParams(AppConfig.h5BaseUrl + "recharge.html")
        webView.loadUrl(url)
    }

    companion object {
        @JvmStatic
        fun getLaunchIntent(context: Context): Intent = Intent(context, CoinPayCentralWebActivity::class.java)
    }
}
