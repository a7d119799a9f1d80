/*
 * Gets a device location fix through the AMap client and keeps it in static fields, so getLat and
 * getLng return the last successful fix from any instance, or 0 before the first fix arrives.
 */
package com.valsator.fm.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valsator.fm.utils.DebugUtils;

public class LocationUtils {
    private static final String TAG = LocationUtils.class.getSimpleName();

    private AMapLocationClient mapLocationClient;
    private Context mContext;

    private static double lat = 0;
    private static double lng = 0;

    public LocationUtils(Context ctx) {
        this.mContext = ctx;
    }

    public static double getLat() {
        return lat;
    }

    public static double getLng(){
        return lng;
    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only error code 0 counts as a fix. After storing it, the client is stopped and
            // destroyed, so each start delivers one successful fix at most, while errors are only
            // logged.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                DebugUtils.d(TAG, "lat:" + aMapLocation.getLatitude() + "--lng:" + aMapLocation.getLongitude());
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                stop();
            } else if (null != aMapLocation) {
                DebugUtils.d(TAG, "location errorcode:" + aMapLocation.getErrorCode() + "---" + aMapLocation.toStr());
            }
        }
    };


    /**
     * Creates a new client on every call; stop uses that client, so it is only valid after start
     * has run.
     */
    public void start() {
        mapLocationClient = new AMapLocationClient(mContext);
        mapLocationClient.setLocationListener(aMapLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mapLocationClient.setLocationOption(option);
        // Stops any request already running on the client before starting one in high-accuracy
        // mode with the sign-in purpose.
        mapLocationClient.stopLocation();
        mapLocationClient.startLocation();
    }

    public void stop() {
        mapLocationClient.stopLocation();
        mapLocationClient.onDestroy();
    }
}
