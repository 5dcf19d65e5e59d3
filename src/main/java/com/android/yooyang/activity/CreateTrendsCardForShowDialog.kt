/*
 * Shows a transparent screen that turns the "isSucess" extra into a publish-result dialog: 0 means
 * success, 1 means failure, and -1 or a missing extra shows nothing. It clears the Application
 * create-card flag first in every case. On success it notifies ChangeNotifier observers with 0,
 * and only on AppConfig.firstRun it also shows a record-saved dialog. Back presses are swallowed.
 */
package com.android.yooyang.activity

import android.os.Bundle
import com.android.yooyang.R
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.ChangeNotifier
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.LogUtil
import com.xabber.android.data.Application

/**
 * 弹窗透明页面
 */
class CreateTrendsCardForShowDialog : BaseActivity() {

    companion object {
        /**
         * Full class name, used as the log tag and returned by getTag.
         */
        private val TAG = CreateTrendsCardForShowDialog::class.java.name

        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans_empty)
        val applica = Application.getInstance()
        // Runs before the extra is checked, so the flag is cleared even when the screen then shows
        // nothing.
        applica.setHasCreateCard(false)
        //发帖否成功
        val isSucess = intent.getIntExtra("isSucess", -1)
        if (isSucess == -1) {
            return
        }
        if (isSucess == 0) {
            //发布成功
            showDialogSucess(isSucess)
        }
        else if (isSucess == 1) {
            //发布失败
            showDialogFail()
        }

    }


    fun showDialogFail() {
        // createTime defaults to 0 when absent and is passed to DialogUtil.showReleaseError.
        val createTime = intent.getLongExtra("createTime", 0)
        LogUtil.c(TAG, "showDialogFail" + createTime)
        DialogUtil.showReleaseError(this, createTime)
    }

    /**
     * 发布成功
     */
    fun showDialogSucess(isSucess: Int) {
        LogUtil.c(TAG, "showDialogSucesss " + AppConfig.firstRun)
        // Both branches call setChanged before notifyObservers with the same value. The only
        // difference is the extra dialog on first run.
        if (AppConfig.firstRun) {
            DialogUtil.showRecordSaved(this)
            ChangeNotifier.getInstance().setChanged()
            ChangeNotifier.getInstance().notifyObservers(isSucess)
        } else {
            ChangeNotifier.getInstance().setChanged()
            ChangeNotifier.getInstance().notifyObservers(isSucess)
        }
    }

    /**
     * super is never called, so the back key only logs and does not close this screen.
     */
    override fun onBackPressed() {
        LogUtil.c(TAG, "onBackPressedonBackPressedonBackPressed")
    }

}
