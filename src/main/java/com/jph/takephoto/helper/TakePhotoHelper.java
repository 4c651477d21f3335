/*
 * Static helpers for a photo-picking flow: they turn picked image paths into content URIs or
 * TImage lists, start activities for a result from whichever of fragment or activity the host
 * holds, and launch cropping. startCrop first asks the package manager whether any activity
 * answers the crop intent built by CropIntentFactory, and falls back to cropImage only if none
 * does. cropImage drives the Crop library with one of three shapes chosen from CropOptions. The
 * remaining helpers log build info, match the device maker, and show a blocking progress dialog.
 */
package com.jph.takephoto.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.darsh.multipleimageselect.models.Image;
import com.jph.takephoto.R;
import com.jph.takephoto.model.ActivityIntent;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TakeException;
import com.jph.takephoto.model.TakePhotoHost;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

public class TakePhotoHelper {
    /**
     * Log tag for the device check below; its text is CropIntentFactory's class name, not this
     * class's.
     */
    private final static String TAG = CropIntentFactory.class.getName();

    /**
     * 将Image路径转为Uri
     */
    public static ArrayList<Uri> toFileUris(Context context, ArrayList<Image> imagePaths) throws TakeException {
        ArrayList<Uri> uris = new ArrayList<Uri>();

        for (Image image : imagePaths) {
                // Each path becomes a content URI under the authority FileProviderHelper gives.
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths, which aborts the whole list. Output order
                // follows the input order.
                uris.add(FileProvider.getUriForFile(context, FileProviderHelper.getAuthority(context), new File(image.path)));
        }
        return uris;
    }


    /**
     * 将Image路径转为TImage
     */
    public static ArrayList<TImage> buildImagesFromPaths(ArrayList<Image> imagePaths, TImage.Origin origin) {
        ArrayList<TImage> images = new ArrayList<TImage>();
        for (Image path : imagePaths) {
            // Count and order follow the input list, and every entry carries the same origin tag.
            images.add(TImage.of(path.path, origin));
        }
        return images;
    }

    /**
     * 将Uri转为TImage
     */
    public static ArrayList<TImage> buildImagesFromUris(ArrayList<Uri> uris, TImage.Origin origin) {
        // Same as buildImagesFromPaths, but built from URIs instead of file paths.
        ArrayList<TImage> images = new ArrayList<TImage>();
        for (Uri uri : uris) {
            images.add(TImage.of(uri, origin));
        }
        return images;
    }

    /**
     * 统一调用对应的startActivityForResult方法
     */
    public static void startIntentForResult(TakePhotoHost host, ActivityIntent activityIntent) {
        // A fragment takes precedence, so the result returns to the fragment's onActivityResult.
        // The activity is used only when no fragment is set.
        if (host.getFragment() != null) {
            host.getFragment().startActivityForResult(activityIntent.getIntent(), activityIntent.getRequestCode());
        } else {
            host.getActivity().startActivityForResult(activityIntent.getIntent(), activityIntent.getRequestCode());
        }
    }

    /**
     * 开始剪切
     */
    public static void startCrop(TakePhotoHost host, Uri fromUri, Uri targetUri, CropOptions cropOptions) {
        Intent intent = CropIntentFactory.createCropIntent(fromUri, targetUri, cropOptions);
        // MATCH_ALL lists every activity that can take the intent. An empty list means nothing on
        // the device handles this crop intent, so the Crop library is used instead. Otherwise a
        // fresh intent from the same factory is started with request code 1001, which the result
        // handler must match.
        if (host.getActivity().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL).isEmpty()) {
            //无系统自带裁剪
            cropImage(host, fromUri, targetUri, cropOptions);
        } else {
            startIntentForResult(host, new ActivityIntent(CropIntentFactory.createCropIntent(fromUri, targetUri, cropOptions), 1001));
        }

    }

    public static void cropImage(TakePhotoHost host, Uri fromUri, Uri targetUri, CropOptions cropOptions) {
        // The first rule with a positive product wins. An aspect of 16 by 9 (product 144) fixes
        // the frame's shape. With aspect 0 by 0 and output 800 by 600 (product 480000), the crop
        // is capped to that size. When both products are zero, the crop is square.
        if(cropOptions.getAspectX()*cropOptions.getAspectY()>0) {
            if (host.getFragment() != null) {
                // With a fragment set, Crop starts from it so the result comes back to the
                // fragment. Every branch repeats the same split.
                Crop.of(fromUri, targetUri).withAspect(cropOptions.getAspectX(), cropOptions.getAspectY()).start(host.getActivity(), host.getFragment());
            } else {
                Crop.of(fromUri, targetUri).withAspect(cropOptions.getAspectX(), cropOptions.getAspectY()).start(host.getActivity());
            }
        }else if(cropOptions.getOutputX()* cropOptions.getOutputY()>0){
            if (host.getFragment() != null) {
                Crop.of(fromUri, targetUri).withMaxSize(cropOptions.getOutputX(), cropOptions.getOutputY()).start(host.getActivity(), host.getFragment());
            } else {
                Crop.of(fromUri, targetUri).withMaxSize(cropOptions.getOutputX(), cropOptions.getOutputY()).start(host.getActivity());
            }
        }else {
            if (host.getFragment() != null) {
                Crop.of(fromUri, targetUri).asSquare().start(host.getActivity(), host.getFragment());
            } else {
                Crop.of(fromUri, targetUri).asSquare().start(host.getActivity());
            }
        }
    }

    public static boolean isLenovoDevice() {
        String RELEASE = Build.VERSION.RELEASE;
        int SDK_INT = Build.VERSION.SDK_INT;
        // Logs the OS release and SDK level on each call, before the maker is checked.
        Log.i(TAG, "release:" + RELEASE + "sdk:" + SDK_INT);
        String MANUFACTURER = Build.MANUFACTURER;

        // The maker string is lowercased and searched for a fixed substring, so case and
        // surrounding text don't matter. A null or empty maker returns false.
        if (!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("lenovo"))
            return true;
        return false;
    }

    public static ProgressDialog showProgressDialog(Activity context, String... message) {
        ProgressDialog progressDialog = null;
        // A null or finishing activity gets no dialog and null is returned, so callers must check
        // the result before dismissing it.
        if (context != null && !context.isFinishing()) {
            String msg = context.getResources().getString(R.string.tip_tips);
            // Only the first extra argument is used as the title. With none, the tip_tips string
            // resource is used.
            if (message != null && message.length > 0) {
                msg = message[0];
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(msg);
            // Not cancelable by the user, so the caller must dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        return progressDialog;
    }

}
