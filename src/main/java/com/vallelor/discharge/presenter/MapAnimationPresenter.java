/*
 * Builds a map-marker TranslateAnimation toward a given LatLng with a custom interpolator and a
 * fixed duration of 600. The constructor stores a Context and a NoopCallback, and init does
 * nothing.
 */
package com.vallelor.discharge.presenter;

import android.content.Context;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.vallelor.discharge.api.callback.NoopCallback;
import com.vallelor.discharge.base.AbstractInitializer;

public class MapAnimationPresenter extends AbstractInitializer {

    private Context context;
    private NoopCallback view;

    public MapAnimationPresenter(Context context, NoopCallback view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * Each call returns a new Animation with its own interpolator instance.
     */
    public Animation createTranslateAnimation(LatLng latLng) {
        Animation animation=new TranslateAnimation(latLng);
        animation.setInterpolator(new Interpolator() {
            // Moves out to the halfway point and then back to the start.
            @Override
            public float getInterpolation(float v) {
                // For v = 0, 0.25 and 0.5 this gives 0, 0.375 and 0.5. Both branches give 0.5 at v
                // = 0.5, so the curve has no jump there.
                if (v <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - v) * (0.5 - v));
                } else {
                    // For v = 0.75 this gives 0.5 − √0.1875 ≈ 0.067, and for v = 1 it gives 0.5 −
                    // √0.25 = 0.
                    return (float) (0.5 - Math.sqrt((v - 0.5f) * (1.5f - v)));
                }
            }
        });
        // The l suffix makes 600 a long literal.
        animation.setDuration(600l);
        return animation;
    }
}
