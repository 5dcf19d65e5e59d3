/*
 * Holds the fields every request serialises: the language, a function ID that defaults to 40400,
 * and the user ID, device ID and token read from UserSession each time an instance is created.
 */
package com.android.yooyang.protocal.request;


import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UserSession;

public class BaseRequest {
    //cmd命令的参数 如果没有 默认40400
    public String lang = LanguageUtil.getLanguage();

    public String funcID = "40400";

    public String userID = UserSession.getInstance(null).userId;
    public String deviceID = UserSession.getInstance(null).deviceId;
    public String token = UserSession.getInstance(null).token;

    public BaseRequest() {

    }

    public BaseRequest(String funID) {
        funcID = funID;
    }
}
