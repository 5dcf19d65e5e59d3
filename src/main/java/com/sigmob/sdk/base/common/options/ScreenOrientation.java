/*
 * Screen orientation modes, each tied to the fixed string given to its constructor: portrait,
 * landscape, following the device, or undefined.
 */
package com.sigmob.sdk.base.common.options;

import android.support.annotation.NonNull;

import java.io.Serializable;

public enum ScreenOrientation implements Serializable {

    FORCE_PORTRAIT("portrait"),
    FORCE_LANDSCAPE("landscape"),
    DEVICE_ORIENTATION("device"),
    UNDEFINED("");

    @NonNull
    private final String value;

    ScreenOrientation(@NonNull final String value) {
        this.value = value;
    }
}
