package com.android.yooyang.activity.fragment

import android.view.View

/**
 * 点击后刷新达人推荐数据
 */
class FillOneClickListener(val owner:FillDataCallback):View.OnClickListener{

    /**
     * refreshType 1 is the vip rows' refresh; the callback refreshes the whole list.
     */
    override fun onClick(v: View?) {
        owner.fragment.fillData(1)
    }
}
