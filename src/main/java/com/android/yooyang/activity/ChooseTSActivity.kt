/*
 * Lets the user pick student or teacher and fill in school, major and either grade or job title,
 * then posts these to ApiClient.schoolUpdateUrl. Each of the three rows opens
 * ChooseSearchListActivity with its own request code, and onActivityResult writes the returned
 * "value" into a field and its row text. The identity switch, changeChooseSt, resets the third row
 * whenever the identity really changes. Every change, whether a switch or a returned pick, ends in
 * verification, which enables the submit button only when the fields needed for the current
 * identity are all set.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.yooyang.R
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.UserSession
import kotlinx.android.synthetic.main.activity_choose_st.*
import java.util.HashMap

class ChooseTSActivity : WhiteStatusBaseActivity() {

    /**
     * Read from the FROM extra in initChooseView; 0 when the extra is missing, which matches
     * neither FROM_REGISTER nor FROM_MAIN.
     */
    var from = 0//从哪个页面进来的

    companion object Companion {
        const val FROM = "from"//启动此页面需要传入的参数名称
        const val FROM_REGISTER = 1//从注册页面过来
        const val FROM_MAIN = 2//从主页面过来

        /**
         * onActivityResult compares the incoming request code against these four values to decide
         * which field the returned value fills.
         */
        var schoolRequestCode = 1
        var majarRequestCode = 2
        var gradeRequestCode = 3
        var jobTitleRequestCode = 4
    }

    /**
     * Starting at 1 means the first changeChooseSt(true) call from initChooseView skips the
     * third-row reset.
     */
    var sexual = 1//1:学生;2:老师

    var school: String = ""
    var major: String = ""
    var grade: String = ""
    var jobTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_st)
        initChooseView()
        initClick()
    }

    fun initChooseView() {

        // With FROM_REGISTER the back button is shown and clickable, with FROM_MAIN it is hidden,
        // and with 0 it keeps its layout state.
        from = intent.getIntExtra(FROM, 0)
        if (from == FROM_REGISTER) {
            ib_back_top.isClickable = true
            ib_back_top.visibility = View.VISIBLE
        } else if (from == FROM_MAIN) {
            ib_back_top.isClickable = false
            ib_back_top.visibility = View.INVISIBLE
        }
        // sexual is already 1 here, so this only sets the student icons and runs verification,
        // which greys out submit because every field is still empty.
        changeChooseSt(true)
        tv_over_commit?.isClickable = false
    }

    fun initClick() {
        //返回键
        ib_back_top.setOnClickListener(BackClickListener(this))
        //学生点击事件
        llStudent.setOnClickListener(ChooseTSSelectTrueListener(this))
        //老师点击事件
        llTeacher.setOnClickListener(ChooseTSSelectFalseListener(this))
        //学校
        rlChoose1.setOnClickListener(ChooseTsOption1Listener(this))
        //专业
        rlChoose2.setOnClickListener(ChooseTsOption2Listener(this))
        //年级或职务
        rlChoose3.setOnClickListener(ChooseTsOption3Listener(this))
        //提交按钮
        tv_over_commit.setOnClickListener(ChooseTsSubmitListener(this))
    }

    /**
     * The third row is reset only on a real identity change, and only the new identity's field is
     * cleared. For example, a student with a grade who switches to teacher keeps grade until
     * switching back to student, which then clears it.
     */
    fun changeChooseSt(student: Boolean) {
        //切换身份：学生或老师
        if (student) {
            if (sexual != 1) {
                tvRight3.text = "请选择"
                tvRight3.setTextColor(resources.getColor(R.color.c_d1d1d2))
                tvLeft3.text = "年级"
                grade = ""
            }
            sexual = 1

            ivStudent.setImageResource(R.drawable.student_choosed)
            tvStudent.setTextColor(resources.getColor(R.color.black80))
            ivTeacher.setImageResource(R.drawable.teacher_default)
            tvTeacher.setTextColor(resources.getColor(R.color.c_97979a))

        } else {
            if (sexual != 2) {
                tvRight3.text = "请选择"
                tvRight3.setTextColor(resources.getColor(R.color.c_d1d1d2))
                tvLeft3.text = "职称"
                jobTitle = ""
            }
            sexual = 2

            ivStudent.setImageResource(R.drawable.student_default)
            tvStudent.setTextColor(resources.getColor(R.color.c_97979a))
            ivTeacher.setImageResource(R.drawable.teacher_choosed)
            tvTeacher.setTextColor(resources.getColor(R.color.black80))
        }
        // Re-evaluates submit, since the identity change alters which third field is required.
        verification()
    }

    //提交
    fun comitUserInfo() {
        // Only one of grade or jobTitle is sent, chosen by the current identity.
        val params = HashMap<String, String>()
        var userId = UserSession.getInstance(this).userId;
        params["userId"] = userId
        // Turns the Int into "1" or "2".
        params["sexual"] = "" + sexual
        params["school"] = school
        params["major"] = major
        if (this.sexual == 1) {
            params["grade"] = grade
        } else {
            params["jobTitle"] = jobTitle
        }

        // The server response goes to ChooseTSHttpCallback.
        ApiClient.getInstance(this).postJson(params, ApiClient.schoolUpdateUrl, ChooseTSHttpCallback(this, this))

    }

    /**
     * type 1 is school, 2 is major and 3 is grade or job title depending on sexual; any other
     * value starts nothing.
     */
    fun handleClick(type: Int) {
        //选择的是学校或专业或其他（年级或职务）
        val intent = Intent(this, ChooseSearchListActivity::class.java)
        if (type == 1) {
            intent.putExtra("FROM_CHOOSE", "CHOOSE_SCHOOL")
            startActivityForResult(intent, schoolRequestCode)
        } else if (type == 2) {
            intent.putExtra("FROM_CHOOSE", "CHOOSE_MAJAR")
            startActivityForResult(intent, majarRequestCode)
        } else if (type == 3) {
            if (sexual == 1) {
                intent.putExtra("FROM_CHOOSE", "CHOOSE_GRADE")
                // The current row text goes along as DEFAULT_VALUE, and before any pick that is
                // the "请选择" placeholder. The lambda trims characters up to space at both ends.
                intent.putExtra("DEFAULT_VALUE", tvRight3.text.toString().trim { it <= ' ' })
                startActivityForResult(intent, gradeRequestCode)
            } else {
                intent.putExtra("FROM_CHOOSE", "CHOOSE_JOBTITLE")
                intent.putExtra("DEFAULT_VALUE", tvRight3.text.toString().trim { it <= ' ' })
                startActivityForResult(intent, jobTitleRequestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 is handled, so a cancelled or standard RESULT_OK return leaves
        // every field unchanged.
        if (resultCode == 200) {
            if (requestCode == schoolRequestCode) {
                school = data?.getStringExtra("value").toString()
                tvRight1.text = school
                tvRight1.setTextColor(resources.getColor(R.color.c_3f3f44))
            } else if (requestCode == majarRequestCode) {
                major = data?.getStringExtra("value").toString()
                tvRight2.text = major
                tvRight2.setTextColor(resources.getColor(R.color.c_3f3f44))
            } else if (requestCode == gradeRequestCode || requestCode == jobTitleRequestCode) {
                if (requestCode == gradeRequestCode) {
                    grade = data?.getStringExtra("value").toString()

                } else {
                    jobTitle = data?.getStringExtra("value").toString()
                }
                // The row shows the raw extra rather than the converted field value.
                tvRight3.text = data?.getStringExtra("value")
                tvRight3.setTextColor(resources.getColor(R.color.c_3f3f44))
            }
            verification()
        }
    }

    //完成验证
    fun verification() {
        // With sexual 1 the check is school, major and grade, and with 2 it is school, major and
        // jobTitle; any other value leaves the button as it is.
        if (sexual == 1) {
            if (!TextUtils.isEmpty(school) && !TextUtils.isEmpty(major) && !TextUtils.isEmpty(grade)) {
                tv_over_commit?.isClickable = true
                tv_over_commit.setSolidColor(resources.getColor(R.color.c_ff4c00))
                tv_over_commit.setTextColor(resources.getColor(R.color.white))
            } else {
                tv_over_commit?.isClickable = false
                tv_over_commit.setSolidColor(resources.getColor(R.color.c_f5f5f8))
                tv_over_commit.setTextColor(resources.getColor(R.color.c_d1d1d2))
            }
        } else if (sexual == 2) {
            if (!TextUtils.isEmpty(school) && !TextUtils.isEmpty(major) && !TextUtils.isEmpty(jobTitle)) {
                tv_over_commit?.isClickable = true
                tv_over_commit.setSolidColor(resources.getColor(R.color.c_ff4c00))
                tv_over_commit.setTextColor(resources.getColor(R.color.white))
            } else {
                tv_over_commit?.isClickable = false
                tv_over_commit.setSolidColor(resources.getColor(R.color.c_f5f5f8))
                tv_over_commit.setTextColor(resources.getColor(R.color.c_d1d1d2))
            }
        }
    }

}
