package com.android.yooyang.activity.fragment

import android.view.View

/**
 * 点击后刷新达人推荐数据
 */
class FillOneClickListener(val owner:FillDataCallback):View.OnClickListener{

    /**
     * refreshType 1 makes the callback notify only the vip rows.
     */
    override fun onClick(v: View?) {
        owner.fragment.fillData(1)
    }
}
