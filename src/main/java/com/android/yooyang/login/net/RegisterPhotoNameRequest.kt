package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * The last step of signing up: the uploaded head picture (its MD5 name), the chosen name and sex
 * (0 or 1 as picked on the page).
 */
class RegisterPhotoNameRequest(val userPicIdMD5: String?, val userName: String, val sexual: Int) : BaseRequest()
