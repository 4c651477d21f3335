/*
 * Runs the image flows for one app-wide instance: takePhoto, pickFromAlbum and cropImage start
 * another activity, and the caller must pass that activity's onActivityResult arguments to
 * handleActivityResult, which maps each request code to a Callback method. The photo and crop
 * target paths are kept in fields between the start call and the result, since the returned Intent
 * carries no path for them. compressImage and getThumbnail are independent helpers working on file
 * paths.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪（android-crop）、压缩与缩略图；图片文件放在 <外部文件目录>/discharge/pictures/ 下
 */
public class ImagePicker {

    /**
     * Request codes that handleActivityResult switches on; crop results arrive under
     * Crop.REQUEST_CROP instead.
     */
    public static final int REQUEST_CAMERA = 0x1001;
    public static final int REQUEST_ALBUM = 0x1002;

    private static ImagePicker instance;

    /**
     * Set when the camera or crop is started and read back when its result arrives; a new start
     * overwrites the previous path.
     */
    private String cameraPath;
    private String cropPath;

    public interface Callback {
        /** 拍照完成，path 为照片文件 */
        void onImageReady(String path);

        /** 相册选图完成，path 为图片文件 */
        void onImageRetrieved(String path);

        /** 取消拍照 / 选图 / 裁剪 */
        void onImageCancelled(String path);

        /** 裁剪完成，path 为裁剪后的文件 */
        void onCropComplete(String path);
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void takePhoto(Activity activity) {
        File file = newPictureFile(activity, "IMG_");
        // Kept here because with EXTRA_OUTPUT the camera writes to this file and its result Intent
        // need not carry a path.
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, file));
        // These grants let the camera app write to the FileProvider URI on Android 7 and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void cropImage(Activity activity, String path) {
        File target = newPictureFile(activity, "CROP_");
        cropPath = target.getAbsolutePath();
        // asSquare fixes a 1:1 crop; the result comes back with Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(path)), Uri.fromFile(target)).asSquare().start(activity);
    }

    /**
     * 处理拍照、相册、裁剪的返回结果；其它请求码不处理
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                     Callback callback) {
        boolean ok = resultCode == Activity.RESULT_OK;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (ok) {
                    callback.onImageReady(cameraPath);
                } else {
                    // Cancelling still passes the planned photo path, so the callback knows which
                    // file was meant.
                    callback.onImageCancelled(cameraPath);
                }
                break;
            case REQUEST_ALBUM:
                // A result counts as picked only if it is OK, carries a URI and that URI could be
                // copied; any failure is reported as a cancel with a null path.
                String path = ok && data != null && data.getData() != null ? copyToFile(activity, data.getData()) : null;
                if (path != null) {
                    callback.onImageRetrieved(path);
                } else {
                    callback.onImageCancelled(null);
                }
                break;
            case Crop.REQUEST_CROP:
                if (ok) {
                    callback.onCropComplete(cropPath);
                } else {
                    callback.onImageCancelled(cropPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩为 JPEG 写到 dest，返回 dest；读不出图片时返回 null
     */
    public String compressImage(String src, String dest, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return null;
        }
        File file = new File(dest);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // quality is the JPEG quality passed to Bitmap.compress, 0 to 100; the stream is
                // closed even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write errors are printed and turn into a null result, same as an unreadable source.
            e.printStackTrace();
            return null;
        }
        return dest;
    }

    /**
     * 按 width x height 取缩略图（先按比例缩小解码，再居中裁成目标大小）
     */
    public Bitmap getThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the size, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while a further halving still meets both targets: 4000x3000 for
        // 500x500 stops at 4, since 3000/8 = 375 is below 500, so decoding yields 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Scales and crops around the centre to exactly width x height.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    private static File newPictureFile(Context context, String prefix) {
        File dir = new File(context.getExternalFilesDir(null), "discharge/pictures");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Chooses the URI scheme for the camera output: a FileProvider URI from Android 7 on, a plain
     * file URI before.
     */
    private static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** 相册返回的图片：file 路径直接用，其它（content://）复制到图片目录 */
    private static String copyToFile(Context context, Uri uri) {
        // A file URI already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newPictureFile(context, "ALBUM_");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // A null stream means the provider had nothing to open; no file has been written yet.
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
