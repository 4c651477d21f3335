// Stand-in for the AMap map SDK (renderer not rebuilt): what markers and lines ask of the map holding them.
package com.amap.api.maps.model;

import com.amap.api.maps.Projection;

public interface MapHost {

    Projection getProjection();

    /** Redraws the map after an overlay changed. */
    void refresh();

    /** Takes a marker or line off the map. */
    void remove(Object overlay);

    /** Shows the info window of this marker, or hides the one shown when null. */
    void showInfoWindow(Marker marker);

    Marker getInfoWindowMarker();
}
