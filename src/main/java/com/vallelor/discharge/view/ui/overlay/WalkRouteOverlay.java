/*
 * Draws a walking route on an AMap map as a single polyline. The line runs from the start point
 * through every point of every step, in order, to the end point. Optional node markers sit at the
 * first point of each step. addToMap first removes whatever the overlay drew before, so calling it
 * again leaves one copy, not two. removeFromMap drops the polyline and markers the overlay holds.
 * addToMap and zoomToSpan both use pathPoints, so the camera frames exactly the points that are
 * drawn.
 */
package com.vallelor.discharge.view.ui.overlay;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.vallelor.discharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：把步行路径画成一条线（起点经各段到终点），可选在每段起点加节点标注。
 */
public class WalkRouteOverlay {

    private final Context context;
    private final AMap aMap;
    private final WalkPath walkPath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Read only inside addToMap, so a change takes effect at the next addToMap. It is true by
     * default, so nodes are drawn unless turned off first.
     */
    private boolean nodeIconVisible = true;
    private Polyline polyline;
    private final List<Marker> nodeMarkers = new ArrayList<>();

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(target);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        // Clears the previous line and markers, so repeated calls don't stack overlays on the map.
        removeFromMap();
        float density = context.getResources().getDisplayMetrics().density;
        // The width is 6 dp in pixels, e.g. 12 px at density 2.
        PolylineOptions options = new PolylineOptions()
                .color(ContextCompat.getColor(context, R.color.walk_route_line))
                .width(6 * density);
        for (LatLng point : pathPoints()) {
            options.add(point);
        }
        polyline = aMap.addPolyline(options);
        if (nodeIconVisible) {
            for (WalkStep step : walkPath.getSteps()) {
                // Steps with an empty polyline get no marker, since get(0) would fail on them.
                if (!step.getPolyline().isEmpty()) {
                    nodeMarkers.add(aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(toLatLng(step.getPolyline().get(0)))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.walk_route_node))));
                }
            }
        }
    }

    /**
     * 镜头移到能完整显示路线的位置
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : pathPoints()) {
            builder.include(point);
        }
        // The padding is 60 dp in pixels, e.g. 180 px at density 3, so the route isn't drawn
        // against the screen edges.
        int padding = (int) (60 * context.getResources().getDisplayMetrics().density);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        nodeMarkers.clear();
    }

    /**
     * Gives the start point, then each step's points in step order, then the end point. A path
     * with no steps gives just the two endpoints.
     */
    private List<LatLng> pathPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(endPoint);
        return points;
    }

    /**
     * Converts a service coordinate to a map coordinate, keeping latitude and longitude unchanged.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
