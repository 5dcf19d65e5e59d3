/*
 * Shows a searchable list of strings fetched from the server and returns the one the user picks to
 * the calling activity. The FROM_CHOOSE extra chooses the endpoint, title and hint: school, major,
 * or one shared endpoint for grade and job title. getList hands this activity to
 * ChooseSearchListCallback. Text changes in the search box go to ChooseSearchListener. hadleSearch
 * rebuilds the shown list from orignalData.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.adapter.listener.IClickItem
import com.android.yooyang.adapter.listener.SchoolListAdapter
import com.android.yooyang.util.HttpUtil
import com.jakewharton.rxbinding.widget.RxTextView

import rx.android.schedulers.AndroidSchedulers

class ChooseSearchListActivity : WhiteStatusBaseActivity(), IClickItem {
    /**
     * Sends the tapped string back under the key "value" with result code 200, then closes, so the
     * caller must check for 200.
     */
    override fun clickItem(position: Int, item: String?) {
        var intent = Intent()
        intent.putExtra("value", item)
        setResult(200, intent)
        finish()
    }

    var url: String = ""
    var isRuning = false
    var defaultValue: String? = null
    /**
     * This same list instance is handed to the adapter, and hadleSearch clears and refills it in
     * place.
     */
    var data: ArrayList<String> = ArrayList<String>()
    /**
     * The unfiltered source that every search filters from; until it is filled, any search yields
     * an empty list.
     */
    var orignalData: ArrayList<String> = ArrayList<String>()
    var schoolListAdapter: SchoolListAdapter? = null
    var from: String = "";

    companion object {
        const val FROM_CHOOSE = "FROM_CHOOSE"
        const val DEFAULT_VALUE = "DEFAULT_VALUE"
        const val CHOOSE_SCHOOL = "CHOOSE_SCHOOL"
        const val CHOOSE_MAJAR = "CHOOSE_MAJAR"
        const val CHOOSE_GRADE = "CHOOSE_GRADE"
        const val CHOOSE_JOBTITLE = "CHOOSE_JOBTITLE"
        private val TAG: String = ChooseSearchListActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_search_list)
        init()
        initClick()
    }

    fun init() {
        from = intent.getStringExtra(FROM_CHOOSE)
        schoolListAdapter = SchoolListAdapter(this, data, this)
        var listview: RecyclerView? = findViewById<RecyclerView>(R.id.lvSchool)
        if (null != listview) {
            listview!!.layoutManager = LinearLayoutManager(this@ChooseSearchListActivity)
        }
        findViewById<RecyclerView>(R.id.lvSchool).adapter = schoolListAdapter
        //把右即的确定按钮相藏
        findViewById<TextView>(R.id.title_right).visibility = View.GONE
        //找到单选内容布局
        findViewById<LinearLayout>(R.id.llGradeContent).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llGradeContent).visibility = View.GONE
        findViewById<ImageView>(R.id.im_failed).visibility = View.GONE
        // Only the school and major branches set a search hint. Only the grade and job-title
        // branch reads DEFAULT_VALUE and attaches a listener to the confirm button.
        if (TextUtils.equals(from, CHOOSE_SCHOOL)) {
            url = HttpUtil.PATH_SCHOOL_LIST
            findViewById<TextView>(R.id.title_tv).text = "选择学校"
            findViewById<EditText>(R.id.et_search_text).hint = "输入学校名称"
            getList()
        } else if (TextUtils.equals(from, CHOOSE_MAJAR)) {
            url = HttpUtil.PATH_MAJOR_LIST
            findViewById<TextView>(R.id.title_tv).text = "选择专业"
            findViewById<EditText>(R.id.et_search_text).hint = "输入专业名称"
            getList()
        } else {
            defaultValue = intent.getStringExtra(DEFAULT_VALUE)
            url = HttpUtil.PATH_GRADE_AND_JOB_LIST
            if (TextUtils.equals(from, CHOOSE_GRADE)) {
                findViewById<TextView>(R.id.title_tv).text = "年级"
            } else {
                findViewById<TextView>(R.id.title_tv).text = "职称"
            }
            getList()
            findViewById<TextView>(R.id.title_right).setOnClickListener(ChooseSearchConfirmListener(this))
        }
        // Runs after url is set, so the search box is only wired once the list request has been
        // issued.
        reigsterTextChanged()
    }

    fun initClick() {
        findViewById<ImageView>(R.id.title_back).setOnClickListener(ChooseSearchBackListener(this))
    }


    fun reigsterTextChanged() {
        // observeOn keeps the listener on the main thread, where it may touch views.
        RxTextView.textChangeEvents(findViewById<EditText>(R.id.et_search_text)).observeOn(AndroidSchedulers.mainThread()).subscribe(ChooseSearchListener(this))
    }

    fun hadleSearch() {
        // The key is trimmed, so input of only spaces counts as empty and restores the full list
        // through setData. Otherwise, matching is a case-sensitive substring test. For example,
        // "art" keeps "Smart College" but drops "Art School".
        var key = findViewById<EditText>(R.id.et_search_text).text.toString().trim()
        if (TextUtils.isEmpty(key)) {
            data.clear()
            data.addAll(orignalData)
            schoolListAdapter?.setData(data)
        } else {
            data.clear()
            for (str: String in orignalData) {
                if (str.contains(key)) {
                    data.add(str)
                }
            }
            schoolListAdapter?.setKeyParam(data, key)
        }
    }


    fun getList() {
        // Passes null params and reads url, so it must run after init has assigned url.
        HttpUtil.getInstance(this).getWithParams(null, url, ChooseSearchListCallback(this, this))
    }

}
