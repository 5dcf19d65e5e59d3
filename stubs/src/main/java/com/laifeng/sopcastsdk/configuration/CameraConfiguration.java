/*
 * Stand-in for the Laifeng SopCast SDK's CameraConfiguration: which camera to open and how it is
 * turned, made with its Builder.
 */
package com.laifeng.sopcastsdk.configuration;

public final class CameraConfiguration {

    public enum Orientation {
        PORTRAIT
    }

    public enum Facing {
        FRONT
    }

    public final Orientation orientation;
    public final Facing facing;

    private CameraConfiguration(Builder builder) {
        this.orientation = builder.orientation;
        this.facing = builder.facing;
    }

    public static class Builder {

        private Orientation orientation = Orientation.PORTRAIT;
        private Facing facing = Facing.FRONT;

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFacing(Facing facing) {
            this.facing = facing;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
