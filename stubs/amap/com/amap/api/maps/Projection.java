// Stand-in for the AMap map SDK (renderer not rebuilt): a linear projection between screen pixels and
// coordinates around the camera target, which sits at the view's centre; the scale follows the zoom.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * The mapping is linear around the target and ignores bearing and tilt, so it agrees with AMap's
 * Mercator projection only near the view's centre.
 */
public class Projection {

    private final LatLng target;
    private final double lngPerPixel;
    private final double latPerPixel;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.lngPerPixel = degreesPerPixel(zoom);
        this.latPerPixel = lngPerPixel * Math.cos(Math.toRadians(target.latitude));
        this.width = width;
        this.height = height;
    }

    /** Longitude degrees across one pixel: 256-pixel tiles, the world 2^zoom tiles wide. */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) / lngPerPixel);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) / latPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - height / 2.0) * latPerPixel,
                target.longitude + (point.x - width / 2.0) * lngPerPixel);
    }
}
