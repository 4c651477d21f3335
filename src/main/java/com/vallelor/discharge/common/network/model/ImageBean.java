/*
 * Bundles an id, a bitmap and a path, all given at construction; only the id can change later,
 * through setImgId.
 */
package com.vallelor.discharge.common.network.model;

import android.graphics.Bitmap;

/**
 * 反馈图片：上传后的图片 id（负数为添加图片的占位格）、缩略图与本地路径
 */
public class ImageBean {

    private long imgId;
    /**
     * An ImageBean keeps this Bitmap reachable for as long as the bean itself lives.
     */
    private Bitmap bitmap;
    private String path;

    public ImageBean(long imgId, Bitmap bitmap, String path) {
        this.imgId = imgId;
        this.bitmap = bitmap;
        this.path = path;
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
