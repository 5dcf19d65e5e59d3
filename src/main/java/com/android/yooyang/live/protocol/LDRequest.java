package com.android.yooyang.live.protocol;

import com.android.yooyang.protocal.request.BaseRequest;

/**
 * Base of the requests of the live protocols (sent as the encrypted "cmd" field): the common
 * parameters of BaseRequest (language, function id, user, device, token).
 */
public class LDRequest extends BaseRequest {

    @Override
    public String toString() {
        return "LDRequest{lang='" + lang + "', funcID='" + funcID + "', userID='" + userID
                + "', deviceID='" + deviceID + "'}";
    }
}
