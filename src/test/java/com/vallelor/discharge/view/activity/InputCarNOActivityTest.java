/*
 * Runs the manual-number path to a borrow from start to finish. A funded, signed-in user with
 * camera permission goes from the map to the scan screen, and that screen's toolbar button opens
 * the number-entry screen. The test toggles the torch there and checks that a seven-digit number
 * is refused with a toast while the full eight-digit number is accepted. It then checks that the
 * entry and scan screens both close, that the unfinished order is saved with the typed number, and
 * that ending the entry screen releases its camera.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.EditText;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.camera.FlashHelper;
import com.vallelor.discharge.common.network.model.UnfinishOrderBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Typing a power bank's number, reached from the scan screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class InputCarNOActivityTest extends RentTestBase {

    /**
     * Builds a FeatureInfo that carries only a name, which is all addSystemAvailableFeature needs
     * to report that feature as present.
     */
    private static FeatureInfo feature(String name) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = name;
        return feature;
    }

    @Test
    public void typedNumberBorrowsPowerBankAndLightTogglesTorch() throws Exception {
        TestHost.fund(server, TestHost.signIn(server, "13800138201"), "10");
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class, null);
        ScanQRCodeActivity scan = open(ScanQRCodeActivity.class, ScanQRCodeActivityTest.tapScan(main));
        // The feature list names the camera but no flash: the torch goes through the camera the screen opens.
        shadowOf(main.getPackageManager()).addSystemAvailableFeature(feature(PackageManager.FEATURE_CAMERA));
        scan.findViewById(R.id.tv_right).performClick();
        InputCarNOActivity input = open(InputCarNOActivity.class, shadowOf(scan).getNextStartedActivity());

        // This first tap comes before the flash feature is declared, so it has to turn the torch
        // on with only the camera feature listed. FlashHelper.getCamera then returns a camera
        // whose parameters must show torch mode.
        input.findViewById(R.id.input_btn_light).performClick();
        shadowOf(input.getPackageManager()).addSystemAvailableFeature(feature(PackageManager.FEATURE_CAMERA_FLASH));
        Camera camera = FlashHelper.getCamera(input);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // A second tap must switch the same camera back to off, which shows the button toggles the
        // torch rather than only switching it on.
        input.findViewById(R.id.input_btn_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        int[] boxes = {R.id.et_pwd1, R.id.et_pwd2, R.id.et_pwd3, R.id.et_pwd4, R.id.et_pwd5, R.id.et_pwd6,
                R.id.et_pwd7, R.id.et_pwd8};
        // Only the first seven of the eight boxes get one character each from the string, and the
        // last box stays empty. Submit must reject that with the number-error toast and send
        // nothing.
        for (int i = 0; i < 7; i++) {
            ((EditText) input.findViewById(boxes[i])).setText("2001000".substring(i, i + 1));
        }
        input.findViewById(R.id.btn_input_no_submit).performClick();
        assertEquals("请输入正确的车牌编号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_pwd8)).setText("2");
        input.findViewById(R.id.btn_input_no_submit).performClick();

        // Five seconds of settling gives the borrow request time to return. A successful borrow
        // closes the entry screen and the scan screen beneath it.
        TestHost.settle(5000);
        assertTrue(input.isFinishing());
        assertTrue(scan.isFinishing());
        tick(15);
        // The unfinished order read back from SharedPrefs must carry exactly the eight digits
        // typed into the boxes.
        assertEquals("20010002", SharedPrefs.getObject(main, "unfinish_order", UnfinishOrderBean.class).getPowerBankNo());
        // Closed by the order rather than by back: the camera is released when the screen goes.
        opened.remove(2).pause().stop().destroy();
        // The index 2 passed to opened.remove above matches the order of the three open calls, so
        // the screen ended there is the entry screen. The camera the torch used must be released
        // with it.
        assertTrue(shadowOf(camera).isReleased());
    }
}
