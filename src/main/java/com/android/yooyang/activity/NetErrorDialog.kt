/*
 * Shows a server-sent message as a dialog from an activity started with extras; the companion
 * getters hand out the key names for those extras. onCreate reads the type. Type 3 builds a custom
 * dialog with a title, content and a button tied to a url. Any other value, including a missing
 * type that defaults to 0, shows a plain alert carrying only the content.
 */
package com.android.yooyang.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R

class NetErrorDialog : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val type = intent.getIntExtra(TYPE, 0)
        val url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)
        val buttonText = intent.getStringExtra(BUTTON_TEXT)
        val content = intent.getStringExtra(CONTENT)

        if (type == 3) {
            showDialogAndJump(title, content, buttonText, url)
        } else {
            showAlertDialog(content)
        }

    }

    private fun showAlertDialog(reason: String?) {
        // Empty or null content returns without showing any dialog.
        if (TextUtils.isEmpty(reason)) return

        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogHasTitle)
        alertDialog.setTitle(reason)
        // The alert cannot be cancelled, so the back key leaves it open. Only the positive button,
        // handled by NetErrorDialogDismissListener, responds.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton("确认", NetErrorDialogDismissListener(this))
        alertDialog.show()
    }

    private fun showDialogAndJump(title: String, content: String, buttonText: String, url: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bind_phone, null)
        (inflate.findViewById(R.id.id_bind_title) as TextView).text = title
        (inflate.findViewById(R.id.tv_bind_content) as TextView).text = content
        val button = inflate.findViewById(R.id.update_version_dialog_update) as TextView
        button.text = buttonText
        val dialog = Dialog(this, R.style.social_dialog)
        // Neither the back key nor an outside touch dismisses this dialog. The button and the
        // iv_cancel image are the only exits, and each listener receives this activity plus the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(inflate)
        dialog.show()

        //打开网页
        button.setOnClickListener(NetErrorOpenWebListener(this, url, dialog))

        val imageView = inflate.findViewById(R.id.iv_cancel) as ImageView
        imageView.setOnClickListener(NetErrorDismissListener(this, dialog))
    }

    /**
     * The keys are private, so callers building the start intent use these getters to obtain them.
     */
    companion object {

        private val TYPE = "type"
        private val URL = "url"
        private val TITLE = "title"
        private val BUTTON_TEXT = "buttonText"
        private val CONTENT = "content"

        fun getType(): String {
            return TYPE
        }

        fun getUrl(): String {
            return URL
        }

        fun getTitle(): String {
            return TITLE
        }

        fun getButtonText(): String {
            return BUTTON_TEXT
        }

        fun getContent(): String {
            return CONTENT
        }
    }


}
