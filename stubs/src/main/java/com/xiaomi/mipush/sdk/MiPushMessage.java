package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi push SDK's MiPushMessage: the message a push notification carries in
 * its intent ("key_message"). This build receives no push, so only an intent built elsewhere
 * (a test, say) carries one; its extra values go in through getExtra().
 */
public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
