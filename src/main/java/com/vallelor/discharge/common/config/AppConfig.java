/*
 * Holds app-wide static values: the package name, the current location as strings, two fixed map
 * coordinates, the last network state and two preference key names.
 */
package com.vallelor.discharge.common.config;

import com.amap.api.maps.model.LatLng;
import com.vallelor.discharge.MarsApp;

public class AppConfig {

    /**
     * Evaluated when the class is first loaded, so MarsApp.getInstance() must already return the
     * application by the first access to AppConfig.
     */
    public static final String packageName = MarsApp.getInstance().getPackageName();

    /**
     * Both coordinates start as empty strings and are mutable, so readers must handle the empty
     * case before parsing them.
     */
    public static String latitude = "";
    public static String longitude = "";
    public final static LatLng beijingCenter = new LatLng(39.90403, 116.407525);
    public final static LatLng haidianLocation = new LatLng(39.983456, 116.315495);

    public static int lastNetworkState = 0;
    public static String vibrateKey = "key_vibrate";
    public static String playBeepKey = "key_play_beep";
}
