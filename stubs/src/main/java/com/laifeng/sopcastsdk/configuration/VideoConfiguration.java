/*
 * Stand-in for the Laifeng SopCast SDK's VideoConfiguration: the size of the video to send, made
 * with its Builder.
 */
package com.laifeng.sopcastsdk.configuration;

public final class VideoConfiguration {

    public final int width;
    public final int height;

    private VideoConfiguration(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {

        private int width;
        private int height;

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
