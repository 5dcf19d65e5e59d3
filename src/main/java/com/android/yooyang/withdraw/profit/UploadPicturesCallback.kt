/*
 * PhotoUploader callback that reads the picIdListMD5 list from the upload reply. It copies that
 * list into the shared pictureIds list and passes it to prepareSubmitApplication. An empty list
 * toasts an error instead, JSON failures are only printed, and the no-argument callbacks do
 * nothing.
 */
package com.android.yooyang.withdraw.profit

import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.PhotoUploader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UploadPicturesCallback(private val activity: ApplyForWithdrawActivity, private val pictureIds: ArrayList<String>) : PhotoUploader.ResultCallback {
    override fun onSuccess(josnRet: JSONObject) {
        try {
            // 获取到的图片id
            JSONArray(josnRet.getString("picIdList"))
            // 为图片Md5数组赋值
            val picIdListMd5 = josnRet.get("picIdListMD5") as ArrayList<String>
            // Clearing first means pictureIds holds only this reply's ids, and stays empty on the
            // empty-list path.
            pictureIds.clear()
            if (picIdListMd5.size == 0) {
                DialogUtil.showShortToast(activity.applicationContext, "提交出错,请稍后再试")
                return
            }
            var setLength = picIdListMd5.size
            for (i in 0 until setLength) {
                pictureIds.add(picIdListMd5[i])
            }
            activity.prepareSubmitApplication(pictureIds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }
}
