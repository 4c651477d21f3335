// Stand-in for the AMap map SDK (renderer not rebuilt): a marker picture, from a resource or a bitmap.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private Drawable drawable;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The picture as the map view draws it (resolved against the view's resources). */
    public Drawable getDrawable(Resources resources) {
        if (drawable == null) {
            drawable = bitmap != null ? new BitmapDrawable(resources, bitmap) : resources.getDrawable(resourceId, null);
        }
        return drawable;
    }
}
