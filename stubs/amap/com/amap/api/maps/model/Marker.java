// Stand-in for the AMap map SDK (renderer not rebuilt): a marker on the map, at a coordinate or pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * Title, snippet, anchor, icon and visibility are fixed at creation here, whereas AMap's Marker
 * has setters for each (setTitle, setSnippet, setAnchor, setIcon, setVisible).
 */
public class Marker {

    private final MapHost map;
    private LatLng position;
    private Point pixel;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean visible;
    private Object object;
    private Animation animation;

    public Marker(MapHost map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
    }

    /** A marker pinned to a pixel stands wherever that pixel is on the map now. */
    public LatLng getPosition() {
        if (pixel != null) {
            return map.getProjection().fromScreenLocation(pixel);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        map.refresh();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        map.refresh();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * No frames are drawn here: the marker takes the animation's end state at once. A translation
     * ends where its interpolator leaves it at the last frame (an out-and-back one, where it began).
     */
    public boolean startAnimation() {
        if (animation instanceof TranslateAnimation) {
            Interpolator interpolator = animation.getInterpolator();
            float f = interpolator != null ? interpolator.getInterpolation(1f) : 1f;
            if (f != 0f) {
                LatLng from = getPosition();
                LatLng to = ((TranslateAnimation) animation).getTarget();
                LatLng end = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f);
                if (pixel != null) {
                    pixel = map.getProjection().toScreenLocation(end);
                } else {
                    position = end;
                }
                map.refresh();
            }
        }
        return animation != null;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public void remove() {
        hideInfoWindow();
        map.remove(this);
    }

    public void destroy() {
        remove();
        icon = null;
        object = null;
    }
}
