package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient: no location service is asked. Each
 * startLocation reports one fix to the listener, on the main thread, read from the Java system
 * property "yooyang.location" as "latitude,longitude" (decimal degrees; default "0,0"). A value
 * that does not parse, or lies outside -90..90 / -180..180, is reported as a failed fix with error
 * code 1 and coordinates 0,0. A fix still pending when stopLocation or onDestroy runs is dropped.
 */
public class AMapLocationClient {

    /** The system property that holds the location to report. */
    private static final String LOCATION_PROPERTY = "yooyang.location";

    private static final String DEFAULT_LOCATION = "0,0";
    private static final int ERROR_BAD_SETTING = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;
    /** Bumped on every start and stop, so a fix posted for an earlier start is dropped. */
    private int generation;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void startLocation() {
        started = true;
        final int startedAs = ++generation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(startedAs);
            }
        });
    }

    public synchronized void stopLocation() {
        started = false;
        generation++;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(int startedAs) {
        AMapLocationListener target;
        synchronized (this) {
            if (!started || startedAs != generation) {
                return;
            }
            target = listener;
        }
        if (target != null) {
            target.onLocationChanged(readSetting());
        }
    }

    private static AMapLocation readSetting() {
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).trim();
        String[] parts = value.split(",");
        if (parts.length == 2) {
            try {
                double latitude = Double.parseDouble(parts[0].trim());
                double longitude = Double.parseDouble(parts[1].trim());
                if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                    return new AMapLocation(0, null, latitude, longitude);
                }
            } catch (NumberFormatException e) {
                // falls through to the failed fix below
            }
        }
        return new AMapLocation(ERROR_BAD_SETTING,
                LOCATION_PROPERTY + " is not \"latitude,longitude\": " + value, 0, 0);
    }
}
