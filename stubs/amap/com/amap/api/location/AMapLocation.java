// Stand-in for the AMap location SDK (no location device here): one position fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** The stand-in always has a fix: error code 0. */
    private final int errorCode = 0;
    private final String errorInfo = "success";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
