// Stand-in for the AMap location SDK, which can't be had here: a location with an AMap error code
// (0 when found) and error text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    static final int LOCATION_SUCCESS = 0;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String toStr() {
        return "provider=" + getProvider() + "#latitude=" + getLatitude() + "#longitude=" + getLongitude()
                + "#accuracy=" + getAccuracy() + "#time=" + getTime()
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
