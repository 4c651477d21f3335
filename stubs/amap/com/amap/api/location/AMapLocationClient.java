// Stand-in for the AMap location SDK (no location device here): after startLocation it reports, on
// the main looper and then every interval, the fix that the host sets in the static fields below.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The fix every client reports (host setting; default AppConfig.beijingCenter, city code of Beijing). */
    public static double fixLatitude = 39.90403;
    public static double fixLongitude = 116.407525;
    public static String fixCityCode = "010";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself before reporting, reading the option's interval on every run.
            handler.postDelayed(this, option.getInterval());
            if (listener != null) {
                AMapLocation location = new AMapLocation("lbs");
                location.setLatitude(fixLatitude);
                location.setLongitude(fixLongitude);
                location.setTime(System.currentTimeMillis());
                location.setCityCode(fixCityCode);
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored here, and fixes come from the static fields, unlike AMap's client,
     * which reads the device's location.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts (or restarts) the fixes: the first one is posted at once. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
