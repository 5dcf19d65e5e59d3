package com.android.yooyang.activity.fragment

import android.view.View

class FillTwoClickListener(val owner:FillDataCallback):View.OnClickListener{
    /**
     * refreshType 2 makes the callback notify only the new-user rows.
     */
    override fun onClick(v: View?) {
        owner.fragment.fillData(2)
    }

}
