/*
 * Binds the torch icon container and the torch label of a ScanQRCodeActivity, and clears them in
 * unbind, which throws if called twice. The scanner view is not bound here: the activity looks it
 * up itself and sets the click listeners on these two views in initViews.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

/**
 * 扫一扫
 *
 */

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
    private ScanQRCodeActivity target;

    @UiThread
    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
        this.target = target;

        // Either lookup throws if its id is missing from the layout or the view has another type.
        target.imgTurnLight = Utils.findRequiredViewAsType(source, R.id.img_turn_light, "field 'imgTurnLight'", RelativeLayout.class);
        target.tvTurnLight = Utils.findRequiredViewAsType(source, R.id.tv_turn_light, "field 'tvTurnLight'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTurnLight = null;
        target.tvTurnLight = null;
    }
}
