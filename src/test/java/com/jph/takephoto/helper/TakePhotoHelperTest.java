/*
 * Exercises TakePhotoHelper in one Robolectric test. It covers turning picked images into content
 * URIs and TImage objects, and starting intents for results from an activity host or a fragment
 * host. It also covers the choice between the built-in crop screen and a system crop activity, the
 * progress dialogs, and the manufacturer check. Started intents are read back in order from the
 * activity's ShadowActivity, so each assertion has to consume the intent its own call just
 * started. The fragment is committed with commitNow, so it is attached before anything starts
 * through it.
 */
package com.jph.takephoto.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.darsh.multipleimageselect.models.Image;
import com.jph.takephoto.model.ActivityIntent;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TakePhotoHost;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoHelperTest {

    @Test
    public void turnsPicksIntoUrisAndImagesStartsForItsHostAndCropsInEachForm() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
        TakePhotoHost fromActivity = host(activity, null);
        TakePhotoHost fromFragment = host(activity, fragment);
        ShadowActivity shadow = shadowOf(activity);

        File picked = new File(activity.getExternalFilesDir(null), "discharge/pictures/a.jpg");
        ArrayList<Image> images = new ArrayList<Image>(Arrays.asList(new Image(picked.getPath())));
        Uri uri = TakePhotoHelper.toFileUris(activity, images).get(0);
        // The expected URI keeps the file's path below the external files directory, placed after
        // the provider's pictures segment.
        assertEquals("content://com.vallelor.discharge.fileprovider/pictures/discharge/pictures/a.jpg",
                uri.toString());
        // Images built from paths keep the path unchanged; the origin passed here is not checked.
        TImage byPath = TakePhotoHelper.buildImagesFromPaths(images, TImage.Origin.OTHER).get(0);
        assertEquals(picked.getPath(), byPath.getPath());
        TImage byUri = TakePhotoHelper.buildImagesFromUris(new ArrayList<Uri>(Arrays.asList(uri)),
                TImage.Origin.CAMERA).get(0);
        assertEquals(uri, byUri.getUri());
        assertEquals(TImage.Origin.CAMERA, byUri.getOrigin());

        TakePhotoHelper.startIntentForResult(fromActivity, new ActivityIntent(new Intent("pick"), 7));
        // From an activity host, the request code reaches the activity unchanged.
        assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);
        TakePhotoHelper.startIntentForResult(fromFragment, new ActivityIntent(new Intent("pick"), 7));
        int fragmentCode = shadow.getNextStartedActivityForResult().requestCode;
        // A fragment's request goes through its activity. The activity therefore sees a code whose
        // low 16 bits are 7 and whose upper bits mark the fragment. The test checks only that the
        // code differs from 7 and masks back to 7.
        assertTrue(fragmentCode != 7 && (fragmentCode & 0xffff) == 7);

        Uri target = Uri.fromFile(new File(activity.getCacheDir(), "crop.jpg"));
        // The crop here is 2:1 with no size limit. No system crop activity is registered yet, so
        // the helper starts the built-in CropImageActivity with Crop.REQUEST_CROP.
        TakePhotoHelper.startCrop(fromActivity, uri, target, new CropOptions(2, 1, 0, 0));
        Intent crop = assertCrop(shadow, Crop.REQUEST_CROP, CropImageActivity.class.getName());
        assertEquals(2, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        // Giving cropImage only a size passes 800 and 600 through as the max_x and max_y extras.
        TakePhotoHelper.cropImage(fromActivity, uri, target, new CropOptions(0, 0, 800, 600));
        crop = assertCrop(shadow, Crop.REQUEST_CROP, CropImageActivity.class.getName());
        assertEquals(800, crop.getIntExtra("max_x", 0));
        assertEquals(600, crop.getIntExtra("max_y", 0));
        // Zero aspect and zero size still yield aspect_x 1, so the default crop is square. The
        // request code is masked because the fragment host adds upper bits.
        TakePhotoHelper.cropImage(fromFragment, uri, target, new CropOptions(0, 0, 0, 0));
        ShadowActivity.IntentForResult square = shadow.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, square.requestCode & 0xffff);
        assertEquals(1, square.intent.getIntExtra("aspect_x", 0));

        Intent system = CropIntentFactory.createCropIntent(uri, target, new CropOptions(1, 1, 0, 0));
        // Registers an activity that accepts the system crop intent's action for image data, so
        // the package manager can now resolve a handler for it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "Crop"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "Crop"),
                new android.content.IntentFilter(system.getAction(), "image/*"));
        // With a handler present, startCrop switches to the system crop intent with request code
        // 1001. The screen argument is null, so no component is checked.
        TakePhotoHelper.startCrop(fromActivity, uri, target, new CropOptions(1, 1, 0, 0));
        crop = assertCrop(shadow, 1001, null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop target is handed over as the MediaStore output extra.
        assertEquals(target, crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));

        // Without a message, the dialog's title is the library's tip_tips string.
        ProgressDialog dialog = TakePhotoHelper.showProgressDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.jph.takephoto.R.string.tip_tips),
                shadowOf(dialog).getTitle().toString());
        assertEquals("上传中", shadowOf(TakePhotoHelper.showProgressDialog(activity, "上传中")).getTitle().toString());
        // Once the activity is finishing, no dialog is shown and null comes back.
        activity.finish();
        assertNull(TakePhotoHelper.showProgressDialog(activity));

        assertFalse(TakePhotoHelper.isLenovoDevice());
        // The check reads the reported manufacturer, so changing it through ShadowBuild flips the
        // result.
        ShadowBuild.setManufacturer("LENOVO");
        assertTrue(TakePhotoHelper.isLenovoDevice());
    }

    /**
     * Takes the next started activity for result and checks its request code. When screen is not
     * null, it also checks the component class. It returns the intent so callers can check its
     * extras.
     */
    private static Intent assertCrop(ShadowActivity shadow, int requestCode, String screen) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        if (screen != null) {
            assertEquals(screen, started.intent.getComponent().getClassName());
        }
        return started.intent;
    }

    /**
     * Wraps an activity and an optional fragment as a TakePhotoHost. The activity-only host passes
     * null for the fragment.
     */
    private static TakePhotoHost host(final Activity activity, final Fragment fragment) {
        return new TakePhotoHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }
}
