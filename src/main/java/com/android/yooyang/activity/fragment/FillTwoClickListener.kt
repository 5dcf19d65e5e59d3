package com.android.yooyang.activity.fragment

import android.view.View

class FillTwoClickListener(val owner:FillDataCallback):View.OnClickListener{
    /**
     * refreshType 2 is the new-user rows' refresh; the callback refreshes the whole list.
     */
    override fun onClick(v: View?) {
        owner.fragment.fillData(2)
    }

}
