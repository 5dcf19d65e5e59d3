package com.android.yooyang.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.update.UpdateChecker

/**
 * 关于: shows the installed version and links to the user agreement (type 1) and the privacy
 * policy (type 2), both opened in PrivateActivity, and checks for a newer version (UpdateChecker). The back button is bound by BaseActivity.
 */
class AboutActivity : WhiteStatusBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_about_version).text = getString(R.string.about_version, getVersionName())
        findViewById<TextView>(R.id.tv_about_agreement).setOnClickListener(AboutPrivateClickListener(this))
        findViewById<TextView>(R.id.tv_about_privacy).setOnClickListener(AboutPrivateTypeTwoClickListener(this))
        findViewById<TextView>(R.id.tv_about_update).setOnClickListener { UpdateChecker.checkForDialog(this, "about") }
    }

    private fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
