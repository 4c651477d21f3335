// Stand-in for the AMap map SDK (renderer not rebuilt): keeps markers, lines, the camera and the
// listeners, and calls them when the app's calls (or a tap or drag on the MapView) cause the event.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MapHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;
    /** How long animateCamera takes before it reports the finish. */
    private static final long ANIMATION_MS = 250;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;

    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private Marker infoWindowMarker;

    private final Runnable cameraFinished = new Runnable() {
        @Override
        public void run() {
            if (cameraListener != null) {
                cameraListener.onCameraChangeFinish(getCameraPosition());
            }
        }
    };

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            view.invalidate();
        }
    };

    private final MapHost host = new MapHost() {
        @Override
        public Projection getProjection() {
            return AMap.this.getProjection();
        }

        @Override
        public void refresh() {
            view.requestLayout();
            view.invalidate();
        }

        @Override
        public void remove(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            refresh();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            infoWindowMarker = marker;
            view.setInfoWindow(marker == null ? null : makeInfoWindow(marker));
        }

        @Override
        public Marker getInfoWindowMarker() {
            return infoWindowMarker;
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (source != locationSource && myLocationEnabled) {
            if (locationSource != null) {
                locationSource.deactivate();
            }
            if (source != null) {
                source.activate(myLocationListener);
            }
        }
        locationSource = source;
    }

    /** Turning it on activates the location source, which then reports positions to the map. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        view.invalidate();
    }

    public void setMyLocationType(int type) {
        // Stored but never read here; in AMap the type sets how the location layer moves the map.
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    /** Moves at once: onCameraChange, then onCameraChangeFinish. */
    public void moveCamera(CameraUpdate update) {
        handler.removeCallbacks(cameraFinished);
        apply(update);
        cameraFinished.run();
    }

    /** The camera reaches the new place at once; onCameraChangeFinish follows when the animation would end. */
    public void animateCamera(CameraUpdate update) {
        handler.removeCallbacks(cameraFinished);
        apply(update);
        handler.postDelayed(cameraFinished, ANIMATION_MS);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        host.refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        host.refresh();
        return polyline;
    }

    /** The markers on the map, oldest first (host hook: a test finds the marker it taps here). */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker, on screen or not, unlike AMap, which lists only the markers in the
        // current view.
        return new ArrayList<>(markers);
    }

    /** Host hook, as a tap on the marker: the click listener, then its info window unless the listener consumed it. */
    public void clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed && markers.contains(marker)) {
            marker.showInfoWindow();
        }
    }

    /** Host hook, as a tap on the map where no marker is. */
    public void clickMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    Location myLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    MyLocationStyle myLocationStyle() {
        return myLocationStyle;
    }

    void mapLoaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap on the view: the topmost marker under the finger, else the map. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && view.markerBounds(marker).contains((int) x, (int) y)) {
                clickMarker(marker);
                return;
            }
        }
        clickMap(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
    }

    /** A drag moves the map with the finger; dx/dy is how far the content moved. */
    void drag(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            Point centre = new Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
            target = getProjection().fromScreenLocation(centre);
            changed();
        }
        if (finished) {
            handler.removeCallbacks(cameraFinished);
            cameraFinished.run();
        }
    }

    void destroy() {
        handler.removeCallbacks(cameraFinished);
        setMyLocationEnabled(false);
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            int w = view.getWidth() - 2 * update.padding;
            int h = view.getHeight() - 2 * update.padding;
            if (w <= 0 || h <= 0) {
                w = view.getWidth();
                h = view.getHeight();
            }
            if (w > 0 && h > 0) {
                double cos = Math.cos(Math.toRadians(target.latitude));
                double lngSpan = Math.max(b.northeast.longitude - b.southwest.longitude, 1e-9);
                double latSpan = Math.max(b.northeast.latitude - b.southwest.latitude, 1e-9);
                double fitLng = Math.log(360.0 * w / (256 * lngSpan)) / Math.log(2);
                double fitLat = Math.log(360.0 * h * cos / (256 * latSpan)) / Math.log(2);
                zoom = clamp((float) Math.min(fitLng, fitLat));
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = clamp(update.zoom);
            }
        }
        changed();
    }

    private void changed() {
        host.refresh();
        if (cameraListener != null) {
            cameraListener.onCameraChange(getCameraPosition());
        }
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** getInfoWindow's view as it is, else getInfoContents' in the default frame, else the title and snippet. */
    private View makeInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window != null) {
            return window;
        }
        View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
        return view.frameInfoContents(contents, marker);
    }
}
