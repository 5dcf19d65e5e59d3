/*
 * Handles the HTTP response that fills ChooseSearchListActivity, choosing what to do from the
 * owner's from value. For CHOOSE_SCHOOL and CHOOSE_MAJAR, the parsed strings go into the owner's
 * data list and adapter, which are shown in llContent. For CHOOSE_GRADE and CHOOSE_JOBTITLE, they
 * feed the wvv_grade picker in llGradeContent, and tvGrade mirrors the current pick. Each branch
 * first replaces owner.orignalData. An empty result or a request failure hides the content panels
 * and shows im_failed. Any other from value leaves every view untouched.
 */
package com.android.yooyang.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.PickScrollView

class ChooseSearchListCallback(internal val owner: ChooseSearchListActivity, context: Context) : HttpResponseHandler(context) {

    /**
     * The call to super comes before the view changes; the error text is then toasted and the
     * layout switches to the failure image.
     */
    override fun onFailure(e: Throwable, errorResponse: String) {
        super.onFailure(e, errorResponse)
        ToastUtils2.showShort(errorResponse)
        owner.findViewById<LinearLayout>(R.id.llContent).setVisibility(View.GONE)
        owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.GONE)
        owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.VISIBLE)
    }

    override fun onSuccess(content: String) {
        if (TextUtils.equals(owner.from, "CHOOSE_SCHOOL") || TextUtils.equals(owner.from, "CHOOSE_MAJAR")) {
            // The cast to ArrayList throws ClassCastException if the parser returns any other List
            // type.
            owner.orignalData = RequestBuilder.getInstance(owner).parseDataStringList(content) as ArrayList<String>
            Log.e("zg", "" + owner.orignalData.size)
            if (owner.orignalData.size > 0) {
                // data is cleared and refilled rather than reassigned, so it stays the same list
                // object. A 3-item response leaves it holding exactly those 3 items, whatever it
                // held before.
                owner.data.clear()
                owner.data.addAll(owner.orignalData)
                // With a null schoolListAdapter, data is still replaced but nothing is pushed to
                // an adapter.
                owner.schoolListAdapter?.setData(owner.data)
                owner.findViewById<LinearLayout>(R.id.llContent).setVisibility(View.VISIBLE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.GONE)
            } else {
                // An empty parse result is shown exactly like a network failure.
                owner.findViewById<LinearLayout>(R.id.llContent).setVisibility(View.GONE)
                owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.GONE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.VISIBLE)
            }

        } else if (TextUtils.equals(owner.from, "CHOOSE_GRADE")) {
            owner.orignalData = RequestBuilder.getInstance(owner).parseGrades(content) as ArrayList<String>
            Log.e("zg", "打印年级信息=" + owner.orignalData!!.size)
            if (owner.orignalData!!.size > 0) {
                // title_right is made visible only in the two picker branches, never in the
                // school/major branch.
                owner.findViewById<TextView>(R.id.title_right).setVisibility(View.VISIBLE)
                owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.VISIBLE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.GONE)
                owner.findViewById<PickScrollView>(R.id.wvv_grade).setData(owner.orignalData)
                // defaultValue is preselected only when it is non-empty and present in the list;
                // otherwise the first entry is. For example, with [A, B, C], a default of "B"
                // selects B, while "D" or an empty default selects A.
                if (TextUtils.isEmpty(owner.defaultValue) || owner.orignalData!!.indexOf(owner.defaultValue) == -1) {
                    // Index 0 exists here because the size check above passed. tvGrade and the
                    // picker are set together so the confirm button returns what the picker shows.
                    owner.findViewById<TextView>(R.id.tvGrade).setText(owner.orignalData!![0])
                    owner.findViewById<PickScrollView>(R.id.wvv_grade).setSelected(owner.orignalData!![0])
                } else {
                    owner.findViewById<TextView>(R.id.tvGrade).setText(owner.defaultValue)
                    owner.findViewById<PickScrollView>(R.id.wvv_grade).setSelected(owner.defaultValue)
                }
                owner.findViewById<PickScrollView>(R.id.wvv_grade).setOnSelectListener(GradePickListener(this))
            } else {
                owner.findViewById<LinearLayout>(R.id.llContent).setVisibility(View.GONE)
                owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.GONE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.VISIBLE)
            }

        } else if (TextUtils.equals(owner.from, "CHOOSE_JOBTITLE")) {
            // Job titles use the same picker layout and preselection rule as grades; only the
            // parser and the select listener differ.
            owner.orignalData = RequestBuilder.getInstance(owner).parseJobTitles(content) as ArrayList<String>
            if (owner.orignalData!!.size > 0) {
                owner.findViewById<TextView>(R.id.title_right).setVisibility(View.VISIBLE)
                owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.VISIBLE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.GONE)
                owner.findViewById<PickScrollView>(R.id.wvv_grade).setData(owner.orignalData)
                if (TextUtils.isEmpty(owner.defaultValue) || owner.orignalData!!.indexOf(owner.defaultValue) == -1) {
                    owner.findViewById<TextView>(R.id.tvGrade).setText(owner.orignalData!![0])
                    owner.findViewById<PickScrollView>(R.id.wvv_grade).setSelected(owner.orignalData!![0])
                } else {
                    owner.findViewById<TextView>(R.id.tvGrade).setText(owner.defaultValue)
                    owner.findViewById<PickScrollView>(R.id.wvv_grade).setSelected(owner.defaultValue)
                }
                // GradePickListener2 copies each pick into tvGrade, which keeps the confirmed
                // value in step with the wheel.
                owner.findViewById<PickScrollView>(R.id.wvv_grade).setOnSelectListener(GradePickListener2(this))
            } else {
                owner.findViewById<LinearLayout>(R.id.llContent).setVisibility(View.GONE)
                owner.findViewById<LinearLayout>(R.id.llGradeContent).setVisibility(View.GONE)
                owner.findViewById<ImageView>(R.id.im_failed).setVisibility(View.VISIBLE)
            }
        }

    }
}
