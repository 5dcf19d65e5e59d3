/*
 * Builds the viewer-side intent for a live room: the Companion's startIntent forwards the context
 * and live user id to AudienceActivity2.
 */
package com.android.yooyang.live.secretchat;

import android.content.Context;
import android.content.Intent;

import com.android.yooyang.live.AudienceActivity2;

/**
 * 私密聊天（一对一直播）的观众端入口：进入该主播的直播间观看。
 */
public class AudienceSecretChatActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public Intent startIntent(Context context, String liveUserID) {
            // A null id goes on as an empty string.
            return AudienceActivity2.startIntent(context, liveUserID == null ? "" : liveUserID);
        }
    }
}
