/*
 * Reads device-wide traffic counters from TrafficStats in KB. It keeps the last sample in a shared
 * singleton so that measureSpeed can turn two successive calls into a rate.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.net.TrafficStats;

public class TrafficMonitor {
    private long lastRxBytes = 0;
    private long lastTime = 0;

    private static TrafficMonitor instance = new TrafficMonitor();

    private TrafficMonitor() {
    }

    public static TrafficMonitor getInstance(){
        if (instance == null){
            instance = new TrafficMonitor();
        }
        return instance;
    }

    public long getTotalRxKb(Context context) {
        // An UNSUPPORTED counter reports 0 instead of a negative value. Other values are truncated
        // to whole KB, so 2047 bytes gives 1.
        return TrafficStats.getTotalRxBytes()==TrafficStats.UNSUPPORTED ? 0:(TrafficStats.getTotalRxBytes() / 1024);// 转为KB
    }

    public long getTotalTxKb(Context context) {
        return TrafficStats.getTotalTxBytes()==TrafficStats.UNSUPPORTED ? 0:(TrafficStats.getTotalTxBytes() / 1024);// 转为KB
    }

    public void measureSpeed(Context context,SpeedCallback callback){
        long nowTotaRxBytes = getTotalTxKb(context);
        long nowTimeStamp = System.currentTimeMillis();
        // Rate in KB per second, from the KB difference over elapsed milliseconds: 500 KB more
        // after 2000 ms gives 500 * 1000 / 2000 = 250. The sample comes from getTotalTxKb.
        long speed = ((nowTotaRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastTime));//毫秒转换
        // Storing the sample makes the next call measure from now; before any call, the baseline
        // is 0 KB at time 0.
        lastTime = nowTimeStamp;
        lastRxBytes = nowTotaRxBytes;
        callback.callback(speed);
    }

    public long getMobileRxKb(Context context) {
        return TrafficStats.getMobileRxBytes()==TrafficStats.UNSUPPORTED ? 0:(TrafficStats.getMobileRxBytes() / 1024);// 转为KB
    }

    public interface SpeedCallback{
        void callback(long speed);
    }
}
