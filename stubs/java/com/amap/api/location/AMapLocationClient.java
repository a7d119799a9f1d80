// Stand-in for the AMap location SDK, which can't be had here: startLocation reports the newest
// last known GPS/network location of Android's LocationManager to the listener on the main Looper,
// or an AMap error code (12 no permission, 13 no location) when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the location at once on the calling thread and delivers one result for each
 * startLocation call. The option given to setLocationOption is stored but never read, so it
 * changes nothing here, unlike the AMap SDK, which applies its options.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation result = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (started && l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location service");
        }
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l;
                try {
                    l = lm.getLastKnownLocation(provider);
                } catch (IllegalArgumentException e) {
                    continue; // provider not on this device
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission");
        }
        if (best == null) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location available");
        }
        return new AMapLocation(best);
    }
}
