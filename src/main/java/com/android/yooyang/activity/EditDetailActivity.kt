/*
 * Lets the user edit either a birth date, through three picker wheels for year, month and day, or
 * a free-text sign, depending on an int extra in the starting intent. In birth mode, the pickers
 * are first filled with labels. The default or current date is then read into the currentItem
 * fields, and those fields pick the initial wheel entries. handeChangeNew later reads the wheels
 * back into the same fields, recomputes birthData and shows an age and constellation line. In sign
 * mode, isSubmit enables the title button only while the text holds non-whitespace, and clicks on
 * that button go to ResultSubmitAction.
 */
package com.android.yooyang.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import antistatic.spinnerwheel.adapters.WheelViewAdapter
import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.TimerUtil
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.activity_edit_detail.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class EditDetailActivity : WhiteStatusBaseActivity() {

    var type = TYPE_BIRTH
    internal val numr = 33
    internal val LEGTH = 20

    private var isRuning: Boolean = false
    internal var daylimt = 0
    internal var yearlimit = 0
    internal var monthlimit = 0
    private var width: Int = 0
    var showStr = ""
    var listYear = ArrayList<String>()
    var listMonth = ArrayList<String>()
    var listDay = ArrayList<String>()
    var currentItemleft: Int = 0//选中时间 year
    var currentItemmiddle: Int = 0//month
    var currentItemright: Int = 0//day
    var birthDefault: Long = 0
    var birthData: Long = 0
    private var adapterday: WheelViewAdapter? = null//年月日
    private var adaptermouth: WheelViewAdapter? = null
    private var adpteryear: WheelViewAdapter? = null
    var signDefault = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_detail)
        initChooseView()
    }

    fun initChooseView() {

        // A missing extra gives 0, which matches neither branch, so both sections keep their
        // layout visibility.
        type = intent.getIntExtra(TYPE, 0)

        when (type) {
            TYPE_BIRTH -> {
                llBirth.visibility = View.VISIBLE
                rlSign.visibility = View.GONE
                birthDefault = intent.getLongExtra(BIRTH_DEFAULT, 0)
                initBirthView()
            }

            TYPE_SIGN -> {
                llBirth.visibility = View.GONE
                rlSign.visibility = View.VISIBLE
                if (intent.hasExtra(SIGN_DEFAULT)) {
                    signDefault = intent.getStringExtra(SIGN_DEFAULT)
                }

                if (!TextUtils.isEmpty(signDefault)) {
                    et_create_card_content.setText(signDefault)
                }
                et_create_card_content.addTextChangedListener(CharLimitWatcher(this))
            }
        }
        isSubmit()

        // throttleFirst drops further clicks for two seconds after each accepted one, so a quick
        // double tap submits once.
        RxView.clicks(title_next_text).throttleFirst(2, TimeUnit.SECONDS).subscribe(ResultSubmitAction<Any>(this))

    }

    internal fun isSubmit(): Boolean {
        if (type == TYPE_SIGN) {
            val result = et_create_card_content.text.toString()
            // Trimming every char up to a space means a text of only spaces or line breaks still
            // counts as empty and disables the button.
            if (TextUtils.isEmpty(result.trim { it <= ' ' })) {
                title_next_text.setTextColor(resources.getColorStateList(R.color.c_d1d1d2))
                title_next_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                title_next_text.isEnabled = false
                title_next_text.isClickable = false
                return false
            } else {
                title_next_text.setTextColor(resources.getColorStateList(R.color.c_ff6241))
                title_next_text.isEnabled = true
                title_next_text.isClickable = true
                title_next_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                return true
            }
        }
        // Birth mode has no text to check, so the button is left as it is and submitting is always
        // allowed.
        return true
    }

    private fun initBirthView() {
        // Order matters: the picker lists must exist and setTimeLimit must fill the currentItem
        // fields before initBirth selects entries from them.
        initBirthDate()
        setTimeLimit()
        initBirth()
    }

    private fun setTimeLimit() {
        var simpleDateFormat = SimpleDateFormat("yyyy,MM,dd")//当前时间
        val date = Date(System.currentTimeMillis())
        val str = simpleDateFormat.format(date)
        var timedata = str.split(",".toRegex()).toTypedArray()
        yearlimit = Integer.parseInt(timedata[0])
        monthlimit = Integer.parseInt(timedata[1])
        daylimt = Integer.parseInt(timedata[2])

        var cl = Calendar.getInstance()
        // A birth default of 0 or less means none was passed, so today's date seeds the pickers.
        if (birthDefault > 0) {
            cl.time = Date(birthDefault)
        } else {
            cl.time = date
        }

        currentItemleft = cl.get(Calendar.YEAR)//选中时间
        currentItemmiddle = cl.get(Calendar.MONTH)
        // Month and day are kept 0-based here, like Calendar.MONTH, so every reader adds 1 back
        // before display or lookup.
        currentItemright = cl.get(Calendar.DAY_OF_MONTH) - 1

        var age = CommonUtil.getAge(currentItemleft)
        showStr = "\u201c" + age + "岁，" + CommonUtil.getConstellation(currentItemmiddle + 1, currentItemright + 1) + "\u201d"
        tvBirthResult.text = showStr
    }

    private fun getStringdata(date: Int): String {
        var str = ""
        // Pads to two digits, for example 7 becomes "07", to match the MM and dd parts of the
        // parse pattern.
        if (date < 10) {
            str = "0$date"
        } else {
            str = date.toString() + ""
        }
        return str
    }

    /**
     * Despite its name, year holds the picked day number and day holds the month. Only days 28 to
     * 31 are checked: February is clamped to 29 or 28 by the Gregorian leap-year rule, and months
     * 4, 6, 9 and 11 are clamped to 30. For example, day 31 in month 2 of a non-leap year selects
     * "28日". The value returned is the day as read before clamping.
     */
    internal fun setlimitdayNew(): Int {
        val year = getIndex(pickDay.select)
        val day = getIndex(pickMonth.select)
        if (year > 27) {
            when (day) {
                2 -> {
                    // Clamp the day to the last day of February
                    val pickedYear = getIndex(pickYear.select)
                    if (pickedYear % 4 == 0 && (pickedYear % 100 != 0 || pickedYear % 400 == 0)) {
                        if (year > 29) {
                            pickDay.setSelected("29日")
                        }
                    } else {
                        if (year > 28) {
                            pickDay.setSelected("28日")
                        }
                    }
                }
                4, 6, 9, 11 -> {//4 6 9 11
                    if (year > 30) {
                        pickDay.setSelected("30日")
                    }
                }
                else -> {
                }
            }
        }

        return year

    }

    fun getIndex(str: String): Int {
        if (TextUtils.isEmpty(str)) return -1
        // Drops the trailing unit char (年, 月 or 日) and parses the rest, so "12月" gives 12. Text
        // that is not numeric throws NumberFormatException.
        return Integer.parseInt(str.substring(0, str.length - 1))

    }

    fun handeChangeNew() {

        currentItemleft = getIndex(pickYear.select)
        currentItemmiddle = getIndex(pickMonth.select) - 1
        currentItemright = getIndex(pickDay.select) - 1

        var age = CommonUtil.getAge(currentItemleft)
        showStr = "\u201c" + age + "岁，" + CommonUtil.getConstellation(currentItemmiddle + 1, currentItemright + 1) + "\u201d"
        // birthData is the local-time millis at the start of the picked day.
        birthData = TimerUtil.parseTimeMillis("${currentItemleft}年${getStringdata(currentItemmiddle + 1)}月${getStringdata(currentItemright + 1)}日", "yyyy年MM月dd日")
        tvBirthResult.text = showStr
    }

    fun initBirth() {
        pickYear.setSelected(currentItemleft.toString() + "年")
        pickYear.setOnSelectListener(YearSelectListener(this))

        pickMonth.setSelected((currentItemmiddle + 1).toString() + "月")
        pickMonth.setOnSelectListener(MonthSelectListener(this))

        pickDay.setSelected((currentItemright + 1).toString() + "日")
        pickDay.setOnSelectListener(YearMonthDayListener(this))
    }

    fun initBirthDate() {
        val mCalendar = Calendar.getInstance()
        val cur = mCalendar.get(Calendar.YEAR)
        // Years run from 1000 up to and including the current year, so no future year can be
        // picked.
        for (i in 1000..cur) {
            listYear.add(i.toString() + "年")
        }

        for (i in 1..12) {
            listMonth.add(i.toString() + "月")
        }

        // The day list always has 31 entries whatever the month, and setlimitdayNew pulls an
        // invalid day back into range.
        for (i in 1..31) {
            listDay.add(i.toString() + "日")
        }

        pickYear.setData(listYear)
        pickMonth.setData(listMonth)
        pickDay.setData(listDay)
    }

    companion object {
        const val TYPE_BIRTH = 1
        const val TYPE_SIGN = 2

        const val TYPE = "MODIFY_TYPE"
        const val BIRTH_DEFAULT = "BIRTH_DEFAULT"
        const val SIGN_DEFAULT = "SIGN_DEFAULT"
    }

}
