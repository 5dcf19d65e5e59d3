package com.sigmob.sdk.base.common.options;

import android.content.Context;
import android.os.Handler;

import com.bun.miitmdid.supplier.IdSupplier;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Sigmob ads SDK's SensorCollector, the device-info and sensor collector: it collects nothing. It has no
 * context, reads no device identifier (android id, IMEI, GAID and app id are null), reports the
 * JVM's default locale, starts no sensor sampling (no handler, no samples), and drops download and
 * sensor reports.
 */
public class SensorCollector {

    /** The MSA identifier supplier, stored by the MSA listener. */
    public static volatile IdSupplier idSupplier;

    /** The handler the sampling runs on; the stand-in starts no sampling, so none. */
    public static Handler handler;

    /** At most this many samples (plus one) are kept. */
    public static int maxEventCount = 100;

    private static SensorCollector instance;

    /** The application context; the stand-in has none. */
    public Context context;

    /** The samples taken, oldest first. */
    public final List<SensorEvent2> sensorEvents = new CopyOnWriteArrayList<>();

    /** The sample being filled in. */
    public final SensorEvent2 currentEvent = new SensorEvent2();

    /** Milliseconds between samples. */
    public int sampleInterval = 100;

    /** How many samples before and after an event are reported. */
    public int windowSize = 5;

    protected SensorCollector() {
    }

    public static synchronized SensorCollector getInstance() {
        if (instance == null) {
            instance = new SensorCollector();
        }
        return instance;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getGaid() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public void onDownloadComplete(Context context, long downloadId, BaseAdUnit adUnit) {
    }

    public void reportSensorData(CopyOnWriteArrayList before, CopyOnWriteArrayList after,
                                 BaseAdUnit adUnit, String eventName) {
    }
}
