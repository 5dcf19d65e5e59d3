package com.android.yooyang.protocal.request;

import android.content.Context;

import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UserSession;

public class BaseRequest {
    //cmd命令的参数 如果没有 默认40400
    public String lang = LanguageUtil.getLanguage();

    public String funcID = "40400";

    public String userID = UserSession.getInstance((Context) null).userId;
    public String deviceID = UserSession.getInstance((Context) null).deviceId;
    public String token = UserSession.getInstance((Context) null).token;

    public BaseRequest() {

    }

    public BaseRequest(String funID) {
        funcID = funID;
    }
}
