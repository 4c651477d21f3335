/*
 * Switches the device flash on and off as a torch through the legacy android.hardware.Camera API,
 * sharing one Camera held in a static field. The camera is opened lazily on first use and reused
 * by later calls. Turning the flash off only changes the flash mode and leaves the camera open.
 * Releasing it clears the field, so the next call opens a fresh one.
 */
package com.vallelor.discharge.common.camera;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * 闪光灯
 */
public class FlashHelper {


    /**
     * Shared by every method; null means no camera is currently held, either never opened or
     * released.
     */
    private static Camera camera;


    /**
     * Unlike getCamera, this opens the camera without first checking for a flash feature.
     */
    public static Camera openCamera() {
        return camera == null ? (camera = Camera.open()) : camera;
    }


    public static Camera getCamera(Context context) {
        // Without a flash feature nothing is opened and the field stays null, so turnOnFlash then
        // does nothing.
        if (!hasFlashlight(context)) {
            return null;
        }


        if (camera == null) {
            camera = Camera.open();
        }

        return camera;
    }

    /**
     * 打开闪光灯
     */
    public static void turnOnFlash(Context context) {

        try {
            // The return value is ignored because getCamera stores the camera in the static field,
            // which the next check reads.
            getCamera(context);

            if (camera != null) {
                Camera.Parameters mParameters;
                mParameters = camera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(mParameters);
                camera.cancelAutoFocus();
                camera.startPreview();
            }

        } catch (Exception e) {
            // Failures such as Camera.open or setParameters throwing are printed and swallowed, so
            // the caller cannot tell the torch failed.
            e.printStackTrace();
        }
    }

    /*
    * 关闭闪光灯
    * */
    public static void turnOffFlash() {

        // Nothing was opened, so there is no flash to turn off.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters param = camera.getParameters();
            param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void releaseCamera() {

        if (camera != null) {
            camera.release();
            // Clearing the field lets getCamera or openCamera open a new camera next time instead
            // of reusing the released one.
            camera = null;
        }
    }

    public static boolean hasFlashlight(Context context) {

        // Scans the whole list and stops at the first feature named FEATURE_CAMERA_FLASH; an empty
        // list gives false.
        FeatureInfo[] fs = context.getPackageManager().getSystemAvailableFeatures();
        boolean hasFeature = false;
        for (FeatureInfo f : fs) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                hasFeature = true;
                break;
            }
        }
        return hasFeature;

    }

}
