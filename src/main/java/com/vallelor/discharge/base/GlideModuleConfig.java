/*
 * Glide module that only sets the preferred decode format to RGB_565, which uses 2 bytes per pixel
 * instead of 4 for ARGB_8888. It registers no components.
 */
package com.vallelor.discharge.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideModuleConfig implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

}
