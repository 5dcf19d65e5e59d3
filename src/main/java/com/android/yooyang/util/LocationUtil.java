/*
 * Wraps an AMap location client as an Observable singleton. init must run first, since it creates
 * the static client and its single-shot, high-accuracy option; until then the start, stop and
 * enable calls do nothing. A good fix that moves either coordinate by more than 0.001 degrees
 * updates the stored position, reports to the server, notifies observers with the AMapLocation and
 * stops the client. Error fixes zero the position and restart up to MAX_RETRY_COUNT times before
 * the error code is reported. Adding an observer also starts a request.
 */
package com.android.yooyang.util;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xabber.android.data.Application;

import java.util.Observable;
import java.util.Observer;

public class LocationUtil extends Observable implements AMapLocationListener {

    /**
     * Number of restarts allowed for consecutive error fixes before the error code is uploaded and
     * the count reset.
     */
    private static int MAX_RETRY_COUNT = 3;

    /**
     * Counts consecutive error fixes; a good fix clears it, and so does reaching the limit.
     */
    private volatile int errorRetryCount = 0;

    /**
     * Set back to 0 on an error fix or when location is disabled; a good fix is then compared
     * against 0,0.
     */
    private double latitude = 0;
    private double longitude = 0;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    private static AMapLocationClient locationClient;
    private static AMapLocationClientOption clientOption;
    /**
     * Set by a fix that moved the stored position and cleared by init or an error fix; a small
     * move leaves it unchanged.
     */
    private boolean locationChanged;

    private static LocationUtil instance;

    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Resets the change flag, builds the client on the application object and registers this as
     * its listener, then applies the option.
     */
    public void init() {
        locationChanged = false;
        locationClient = new AMapLocationClient(Application.getInstance());
        locationClient.setLocationListener(this);
        initOption2();
    }

    public boolean isLocationChanged() {
        return locationChanged;
    }

    public void destroy() {
        if (locationClient!=null){
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    private boolean isLocationStarted(){
       return locationClient .isStarted();
    }

    /**
     * A running request is stopped first, so each call begins a fresh one. countOfStartLocation is
     * only logged, and it is bumped even when no client exists.
     */
    public synchronized void startLocation() {
        countOfStartLocation++;
        Logger2.d("countOfStartLocation:"+countOfStartLocation);
        if (locationClient != null){
            if (locationClient.isStarted()){
                stopLocation();
            }
            locationClient.startLocation();
        }
    }

    @Override
    public void addObserver(Observer o) {
        super.addObserver(o);
        // Registering an observer triggers a request, so the new observer gets the next fix that
        // differs enough from the stored one.
        startLocation();
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
    }

    public void stopLocation() {
        Logger2.d("countOfStopLocation:"+countOfStartLocation);
        if (locationClient == null){
            return;
        }
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        Log.i("zg", "gps_info:" + amapLocation.toString());
        Logger2.log("gps_info:" + amapLocation.toString(), new Object[0]);
        if (amapLocation.getErrorCode() == 0) {
            errorRetryCount = 0;
            // Example: stored latitude 31.2300 and a fix at 31.2305 differ by 0.0005; if longitude
            // also moves less than 0.001, nothing is stored, uploaded or notified.
            if (Math.abs(latitude - amapLocation.getLatitude()) > 0.001 || Math.abs(longitude - amapLocation.getLongitude()) > 0.001) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                uploadLocation(String.valueOf(amapLocation.getErrorCode()));
                locationChanged = true;
                // java.util.Observable skips notifyObservers unless setChanged was called first.
                setChanged();
                notifyObservers(amapLocation);
                stopLocation();
            }
            Logger2.log("latitude:" + latitude + ",longitude_filter:" + longitude, new Object[0]);
        } else {
            // Clearing the stored position means the next good fix counts as a change unless it
            // lies within 0.001 of 0,0.
            this.latitude = 0;
            this.longitude = 0;
            locationChanged = false;
            handleLocationError(amapLocation);
        }
    }

    @Override
    protected void setChanged() {
        super.setChanged();
    }

    /**
     * With MAX_RETRY_COUNT 3, the first three consecutive error fixes each restart the client. The
     * fourth resets the count and uploads its error code.
     */
    private synchronized void handleLocationError(AMapLocation amapLocation) {
        if (errorRetryCount < MAX_RETRY_COUNT) {
            errorRetryCount++;
            if (locationClient != null) {
                if (locationClient.isStarted()){
                    stopLocation();
                }
                locationClient.startLocation();
            }
        } else {
            errorRetryCount = 0;
            uploadLocation(String.valueOf(amapLocation.getErrorCode()));
        }
    }

    /**
     * Debug counter that every startLocation call increments; it is only written to the log.
     */
    int countOfStartLocation ;

    //是否开启定位功能
    public synchronized void enableLocation(boolean enable) {
        // When init has not run or destroy cleared the client, nothing happens, not even the "gps
        // close" report.
        if (locationClient == null) {
            return;
        }
        if (!enable) {
            latitude = 0;
            longitude = 0;
            // Disabling clears the position and reports the literal text "gps close" in place of a
            // numeric code before stopping.
            uploadLocation("gps close");
            stopLocation();
        } else {
            startLocation();
        }
    }

    public void uploadLocation(String errorCode) {
        // Nothing is sent unless the session holds a non-empty user id; the reply is handled by a
        // LocationCallback.
        String userId = UserSession.getInstance(null).userId;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String requestTxt = RequestBuilder.getInstance(null).buildErrorReportRequest(errorCode);
        ApiClient.getInstance(null).sendCmd(requestTxt, ApiClient.setLocationUrl, new LocationCallback(this, null));
    }

    /**
     * Must run after init has created the client, since it ends by applying the option to
     * locationClient. setLocationProtocol is a static call, so HTTP applies process-wide rather
     * than to this option alone.
     */
    private  void initOption2() {
        Logger2.log("gps_info:initOption()", new Object[0]);
        Log.i("zg", "initOption()");
        clientOption =  new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setNeedAddress(false); //设置是否返回地址信息
        clientOption.setGpsFirst(false);
        clientOption.setHttpTimeOut(30000);// 设置网络请求超时时间，单位毫秒
        clientOption.setOnceLocation(true); //设置是单次定位还是连续定位
        clientOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        clientOption.setSensorEnable(false);//设置是否使用传感器。
        clientOption.setWifiScan(true);//设置是否强制刷新WIFI
        clientOption.setLocationCacheEnable(true);//设置是否开启缓存
        clientOption.setOnceLocationLatest(false);
        clientOption.setInterval(2000);
        locationClient.setLocationOption(clientOption);
    }
}
