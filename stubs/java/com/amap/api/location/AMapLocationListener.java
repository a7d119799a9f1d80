// Stand-in for the AMap location SDK, which can't be had here: location result callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
