/*
 * Second step of the WEIXIN login, used when fetchInfo is false. It stores the returned nickname,
 * if present, in UserSession. It then calls loginThird with the tokens captured in the first step
 * and the owner's type and fetchInfo. The error and cancel callbacks do nothing, so the login does
 * not go ahead on those outcomes.
 */
package com.android.yooyang.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/*package*/ class NicknameAuthListener implements UMAuthListener {

    private final LoginAuthListener owner;
    private final String userId;
    private final String openId;
    private final String accessToken;

    /*package*/ NicknameAuthListener(LoginAuthListener owner, String accessToken, String openId, String userId) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.openId = openId;
        this.userId = userId;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Without a "nickname" key, thirdPartyName keeps whatever value it held before.
        if (map.containsKey("nickname")) {
            UserSession.getInstance(owner.activity).thirdPartyName = map.get("nickname");
        }
        owner.loginManager.loginThird(owner.activity, 1, accessToken, openId, userId, owner.type, owner.fetchInfo);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
