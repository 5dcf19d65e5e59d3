/*
 * On a configuration change that carries a positive font scale, refreshes BitmapUtil's shared
 * scaledDensity from the application's current display metrics.
 */
package com.android.yooyang.util;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.xabber.android.data.Application;

/*package*/ final class FontScaleListener implements ComponentCallbacks {

    final Application application;
    /*package*/ FontScaleListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A null configuration counts as scale 0, so the shared density is left unchanged.
        float scale = newConfig == null ? 0 : newConfig.fontScale;
        if (scale > 0) {
            BitmapUtil.scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
        }
    }

    @Override
    public void onLowMemory() {

    }
}
