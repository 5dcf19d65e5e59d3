// Stand-in for the Rong push library's PushConfig: which vendor push channels to use.
package io.rong.push.pushconfig;

/**
 * The push settings handed to RongPushClient.setPushConfig, made with its
 * Builder. Only the Huawei channel switch is set by the app; no vendor channel
 * exists here, so it is only kept.
 */
public class PushConfig {

    private final boolean hwPushEnabled;

    private PushConfig(boolean hwPushEnabled) {
        this.hwPushEnabled = hwPushEnabled;
    }

    public static class Builder {

        private boolean hwPush;

        public Builder enableHWPush(boolean enable) {
            this.hwPush = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(hwPush);
        }
    }
}
