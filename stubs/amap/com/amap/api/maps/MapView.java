// Stand-in for the AMap map SDK (renderer not rebuilt): a plain view holding one AMap; it draws the
// markers, lines and the user's position on a blank ground, shows the info window as a child, reports
// the map loaded after its first layout, and turns taps and drags into marker/map clicks and camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int GROUND = 0xFFF2EFE9;

    private AMap map;
    private boolean loaded;
    private View infoWindow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        // Nothing renders in the background, so there is nothing to resume.
    }

    public void onPause() {
        // Nothing renders in the background, so there is nothing to pause.
    }

    public void onSaveInstanceState(Bundle outState) {
        // The camera is not restored across a recreation.
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
        setInfoWindow(null);
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The default info window: the adapter's contents (or the title and snippet) in a white frame. */
    View frameInfoContents(View contents, Marker marker) {
        if (contents == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) {
                return null;
            }
            TextView text = new TextView(getContext());
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
            contents = text;
        }
        if (contents.getParent() != null) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        FrameLayout frame = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.GRAY);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        frame.setBackground(background);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(contents);
        return frame;
    }

    /** Where the marker's picture is on the view, from its position and anchor. */
    Rect markerBounds(Marker marker) {
        Point p = getMap().getProjection().toScreenLocation(marker.getPosition());
        Drawable icon = picture(marker.getIcon());
        // A marker without an icon gets a 40-pixel box, which onDraw fills with a red dot where
        // AMap would draw its default marker picture.
        int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 40;
        int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 40;
        int left = Math.round(p.x - w * marker.getAnchorU());
        int top = Math.round(p.y - h * marker.getAnchorV());
        return new Rect(left, top, left + w, top + h);
    }

    private Drawable picture(BitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getDrawable(getResources());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map != null) {
            Marker marker = map.infoWindowMarker();
            if (marker != null) {
                Rect icon = markerBounds(marker);
                int w = infoWindow.getMeasuredWidth();
                int h = infoWindow.getMeasuredHeight();
                int x = icon.centerX() - w / 2;
                infoWindow.layout(x, icon.top - h, x + w, icon.top);
            }
        }
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    getMap().mapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines()) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        Location location = map.myLocation();
        MyLocationStyle style = map.myLocationStyle();
        // The halo always has a 16 dp radius here, while AMap sizes its circle by the location's
        // accuracy; the style's stroke colour and width are not read.
        if (location != null) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            Drawable icon = style != null ? picture(style.getMyLocationIcon()) : null;
            float radius = 16 * getResources().getDisplayMetrics().density;
            paint.setColor(style != null ? style.getRadiusFillColor() : 0x300391FF);
            canvas.drawCircle(p.x, p.y, radius, paint);
            if (icon != null) {
                int w = Math.max(icon.getIntrinsicWidth(), 1);
                int h = Math.max(icon.getIntrinsicHeight(), 1);
                icon.setBounds(p.x - w / 2, p.y - h / 2, p.x - w / 2 + w, p.y - h / 2 + h);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFF0391FF);
                canvas.drawCircle(p.x, p.y, radius / 3, paint);
            }
        }
        for (Marker marker : map.markers()) {
            if (!marker.isVisible()) {
                continue;
            }
            Rect bounds = markerBounds(marker);
            Drawable icon = picture(marker.getIcon());
            if (icon != null) {
                icon.setBounds(bounds);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap amap = getMap();
        amap.touched(event);
        // Only one-finger drags and taps are handled: a second finger falls into the default case,
        // so there is no pinch zoom, rotation or tilt gesture as AMap has.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    amap.drag(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    amap.drag(event.getX() - lastX, event.getY() - lastY, true);
                } else {
                    amap.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
