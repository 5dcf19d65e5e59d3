package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocation: one location fix, with the getters the code
 * calls. Error code 0 means a good fix; any other code means no position (both coordinates 0).
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "AMapLocation{latitude=" + latitude + ", longitude=" + longitude
                + ", errorCode=" + errorCode + (errorInfo == null ? "" : ", errorInfo=" + errorInfo) + "}";
    }
}
