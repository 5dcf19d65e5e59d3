/*
 * Shows a guide dialog whose message, button label and round avatar come from the constructor, and
 * reports the user's choice through OnCloseListener. Views are looked up only in initView, which
 * onCreate calls after inflating the layout, so every view field stays null until the dialog is
 * first shown. The confirm button reports true and leaves the dialog open, while the close icon
 * reports false and then dismisses. The type only decides whether the message margins change.
 */
package com.android.yooyang.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

@SuppressLint("ParcelCreator")
class LesDoHomeGuideDialog : Dialog,View.OnClickListener {
    private var mContext: Context? = null
    private var mIdolContent = ""
    private var mIdolButtomTxt = ""
    /**
     * Null, or any value other than the three constants, leaves the layout untouched in initView.
     */
    private var mType: Int? = null

    /**
     * With only this constructor, no listener is set and both texts are shown empty.
     */
    constructor(context: Context) : super(context, R.style.social_dialog)

    private var mOnCloseListener:OnCloseListener? = null
    private var main_exit_text: TextView? = null
    private var btn_ok: TextView? = null
    private var btn_cancel: ImageView? = null
    private var iv_head: ImageView? = null
    /**
     * Turned into the avatar URL by CommonUtil.getImageUrl in initView.
     */
    private var mIdolPagemd5 = ""

    private var mTextContent: String? = null
    private fun setTextContentByType(textContent: String,buttonContent:String) {
        main_exit_text?.text = textContent
        btn_ok?.text = buttonContent
    }

    companion object {
        val LESDO_SIGN_UP = 1
        val LESDO_LOOK_OVER = 2
        val LESDO_APPLY = 3
    }

    /**
     * Only stores the arguments, since the layout is not inflated until onCreate.
     */
    constructor(context: Context, type: Int, textContent: String,idolButtomTxt: String, idolPagemd5: String, onCloseListener:OnCloseListener) : this(context) {
        this.mContext = context
        this.mIdolContent = textContent
        this.mIdolButtomTxt = idolButtomTxt
        this.mIdolPagemd5 = idolPagemd5
        this.mType = type
        this.mOnCloseListener = onCloseListener
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        main_exit_text = findViewById<View>(R.id.main_exit_text) as TextView
        btn_ok = findViewById<View>(R.id.btn_ok) as TextView
        btn_ok?.setOnClickListener(this)
        btn_cancel = findViewById<View>(R.id.btn_cancel) as ImageView
        btn_cancel?.setOnClickListener(this)
        iv_head = findViewById<View>(R.id.iv_head) as ImageView
        PicassoImageLoader.loadCircleArgb(CommonUtil.getImageUrl(mIdolPagemd5), iv_head!!)
        setTextContentByType(mIdolContent,mIdolButtomTxt)
        // Only the apply type adjusts the text margins
        when (mType) {
            LESDO_SIGN_UP -> {
            }
            LESDO_LOOK_OVER -> {
            }
            LESDO_APPLY -> {
                val layout = main_exit_text?.layoutParams as RelativeLayout.LayoutParams
                layout.topMargin = CommonUtil.dpToPx(context, 31)
                layout.bottomMargin = CommonUtil.dpToPx(context, 19)
                main_exit_text!!.layoutParams = layout
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Confirm does not dismiss; the listener receives the dialog and decides whether to
            // close it.
            R.id.btn_ok -> mOnCloseListener?.let {
                it.onCallBack(this, true)
            }
            R.id.btn_cancel -> {
                mOnCloseListener?.let {
                    it.onCallBack(this, false)
                }
                dismiss()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesdo_signup_dialog)
        // Only the close icon or the back key can end the dialog.
        setCanceledOnTouchOutside(false)
        initView()
    }

    interface OnCloseListener {
        fun onCallBack(dialog: Dialog, confirm: Boolean)
    }

    /**
     * Has an effect only after onCreate, since btn_cancel is null before then; it replaces the
     * dialog's own handler, so onCallBack(false) and the automatic dismiss no longer run.
     */
    fun setCancelClickListner(onClickListener: View.OnClickListener): LesDoHomeGuideDialog {
        btn_cancel?.setOnClickListener(onClickListener)
        return this
    }

    /**
     * Same timing rule; once replaced, onCallBack(true) is no longer sent.
     */
    fun setContentClickListner(onClickListener: View.OnClickListener): LesDoHomeGuideDialog {
        btn_ok?.setOnClickListener(onClickListener)
        return this
    }

}
