/*
 * Callback pair receiving a non-null label and ReportFlag when an event starts and when it ends.
 */
package com.sigmob.sdk.base.common.options;

import android.support.annotation.NonNull;

public interface EventCallback {

    public void onEventStart(@NonNull String label, @NonNull ReportFlag tag);

    public void onEventEnd(@NonNull String label, @NonNull ReportFlag tag);
}
