/*
 * Second step of the QQ login. When the info map is present, it calls loginThird with platform
 * code 3, the saved tokens and the owner's type and fetchInfo. It then stores the "name" value as
 * thirdPartyName and logs every returned entry. A null map or an error only logs.
 */
package com.android.yooyang.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/*package*/ class QqUserInfoListener implements UMAuthListener {

    private final QqLoginAuthListener owner;
    private final String openId;
    private final String accessToken;

    /*package*/ QqUserInfoListener(QqLoginAuthListener owner, String accessToken, String openId) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (map != null) {
            // loginThird is called before thirdPartyName is assigned, which is the reverse of the
            // order in NicknameAuthListener.
            owner.loginManager.loginThird(owner.activity, 3, accessToken, openId, owner.type, owner.fetchInfo);
            UserSession.getInstance(owner.activity).thirdPartyName = map.get("name");
            StringBuilder sb = new StringBuilder();
            // Each entry is written as key=value followed by CRLF, all into one debug log line.
            for (String key : map.keySet()) {
                sb.append(key + "=" + map.get(key) + "\r\n");
            }
            LogHelper.logDebug(" " + sb.toString());
        } else {
            LogHelper.logDebug("发生错误 " + i + " openid" + openId);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        LogHelper.logDebug("发生错误 " + i + "");
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }
}
