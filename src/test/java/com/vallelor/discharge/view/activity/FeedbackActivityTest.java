/*
 * Exercises the feedback form from the map end to end. open starts it with a chargingNo extra and
 * waits for the five categories. choosePicture taps a picture cell and an action sheet item to get
 * the camera or album intent, and writePicture produces a small PNG for those intents to return.
 * One test builds a report from a scanned code, two categories, text and two photos. One checks
 * that only photos whose upload finished are sent, and one checks the text limits, category
 * toggling, the back dialog and the order-gone event.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.model.ImageBean;
import com.vallelor.discharge.common.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** The feedback form from the map: categories, description, photos, the scanned number, the stored report. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerTest {

    /** Opens the form as the map's feedback button does, once the categories are shown. */
    private FeedbackActivity open(String chargingNo) throws Exception {
        // Camera and storage permissions are granted up front so the scan and picture flows are
        // not held up by permission prompts.
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(TestHost.app(), FeedbackActivity.class).putExtra("chargingNo", chargingNo);
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdapterView<?> types = (AdapterView<?>) activity.findViewById(R.id.grid_question_type);
                // The categories come from the server, and the adapter is null until they arrive,
                // hence the null check before counting.
                return types.getAdapter() != null && types.getAdapter().getCount() == 5;
            }
        });
        return activity;
    }

    /**
     * The cell view is built from the adapter so performItemClick receives a real view; the
     * position doubles as the id.
     */
    private static void tap(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Taps the picture cell and the action sheet's item (0 camera, 1 album); answers what was started. */
    private static Intent choosePicture(FeedbackActivity activity, int cell, int item) {
        tap((AdapterView<?>) activity.findViewById(R.id.grid_question_pic), cell);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's list is reached through fixed children: the content view's first child, then
        // its first child, then that child's first child; a different sheet layout would break
        // this path.
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        tap((ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(0), item);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void writePicture(OutputStream out) throws Exception {
        // A 64 by 48 solid red bitmap compressed as PNG makes a valid image file; the stream is
        // closed here, so each call needs a fresh stream.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void scannedNumberCategoriesAndPhotosMakeStoredReport() throws Exception {
        TestHost.signIn(server, "13800138120");
        final FeedbackActivity activity = open("");
        TextView number = (TextView) activity.findViewById(R.id.tv_qr_code);

        activity.findViewById(R.id.scan_button).performClick();
        Intent scanning = shadowOf(activity).getNextStartedActivity();
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, scanning).setup().get();
        // The QR image is drawn from the BitMatrix pixel by pixel: index i maps to column i % 240
        // and row i / 240, so i = 241 is column 1 of row 1.
        BitMatrix code = new QRCodeWriter().encode("http://www.app-host.example/?powerBankNo=20010001",
                BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPicture(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
        TestHost.settle(1500);
        // The scan screen's result is handed to the form by hand; the number taken from
        // powerBankNo, 20010001, must then appear in tv_qr_code.
        shadowOf(activity).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("20010001", number.getText().toString());

        // The camera writes its photo where the app asked (a folder whose path holds dots).
        Intent camera = choosePicture(activity, 0, 0);
        // Sheet item 0 starts image capture with EXTRA_OUTPUT; the test writes the photo to that
        // URI and reports RESULT_OK with no data, as a camera does.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(activity.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent album = choosePicture(activity, 1, 1);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album pick returns the file's URI in the result intent's data.
        File picked = new File(activity.getCacheDir(), "DCIM/holiday.2024/beach.png");
        picked.getParentFile().mkdirs();
        writePicture(new FileOutputStream(picked));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.grid_question_pic)).getAdapter().getCount());

        AdapterView<?> types = (AdapterView<?>) activity.findViewById(R.id.grid_question_type);
        // Categories at positions 0 and 2 are sent as ids 1 and 3, as the report check at the end
        // shows.
        tap(types, 0);
        tap(types, 2);
        ((TextView) activity.findViewById(R.id.feedback_describe)).setText("柜子显示已借出，充电宝没有弹出");
        TestHost.settle(1000);
        // With a category chosen and a description entered, the submit button rightText is
        // enabled.
        assertTrue(activity.rightText.isEnabled());
        activity.rightText.performClick();
        // The form finishes once the report is sent, so the test waits for finishing before
        // reading server.reports().
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Map<String, Object> report = server.reports().get(0);
        assertEquals("20010001", report.get("qrCode"));
        assertEquals("柜子显示已借出，充电宝没有弹出", report.get("description"));
        // The parsed report holds category ids as Long, hence 1L and 3L; Integer values would not
        // be equal.
        assertEquals(Arrays.asList(1L, 3L), report.get("reportCategoryIds"));
        // Both photos were uploaded, so both image ids are sent.
        assertEquals(2, ((List<?>) report.get("imageIds")).size());
    }

    @Test
    public void onlyUploadedPhotosAreSentWhateverIsDeletedMeanwhile() throws Exception {
        TestHost.signIn(server, "13800138122");
        final FeedbackActivity activity = open("20010003");
        AdapterView<?> pictures = (AdapterView<?>) activity.findViewById(R.id.grid_question_pic);
        // The same picked file is returned for all three picks.
        File picked = new File(activity.getCacheDir(), "DCIM/shelf.png");
        picked.getParentFile().mkdirs();
        writePicture(new FileOutputStream(picked));
        Intent pick = new Intent().setData(Uri.fromFile(picked));

        // The first photo's upload fails: the server cannot be reached.
        server.stop();
        // With the server down, the first photo's upload fails, but the photo still takes a cell
        // in the grid.
        shadowOf(activity).receiveResult(choosePicture(activity, 0, 1), Activity.RESULT_OK, pick);
        TestHost.settle(1000);
        // A new server is started and the user signs in again on it before the next uploads.
        server = TestHost.startServer();
        TestHost.signIn(server, "13800138122");
        shadowOf(activity).receiveResult(choosePicture(activity, 1, 1), Activity.RESULT_OK, pick);
        TestHost.settle(1000);
        // The second photo is deleted while the third is still uploading.
        shadowOf(activity).receiveResult(choosePicture(activity, 2, 1), Activity.RESULT_OK, pick);
        // The delete button is found on a freshly built view for position 1, so the click goes
        // through the adapter's own handler.
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.iv_item_delete).performClick();
        TestHost.settle(1000);
        assertEquals(3, pictures.getAdapter().getCount());
        // Item 2 has a negative image id, and such items are left out of the report.
        assertTrue(((ImageBean) pictures.getAdapter().getItem(2)).getImgId() < 0);

        tap((AdapterView<?>) activity.findViewById(R.id.grid_question_type), 0);
        activity.rightText.performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Of the three photos, one failed to upload and one was deleted, so exactly one image id
        // is sent.
        assertEquals(1, ((List<?>) server.reports().get(0).get("imageIds")).size());
    }

    @Test
    public void formRulesLimitTextToggleCategoriesAskOnBackAndDropEndedOrder() throws Exception {
        TestHost.signIn(server, "13800138121");
        FeedbackActivity activity = open("20010002");
        TextView number = (TextView) activity.findViewById(R.id.tv_qr_code);
        TextView describe = (TextView) activity.findViewById(R.id.feedback_describe);
        assertEquals("20010002", number.getText().toString());

        // The emoji is stripped from the input, leaving only the four characters before it.
        describe.setText("无法归还😀");
        assertEquals("无法归还", describe.getText().toString());
        // A 60-character string is built by replacing the nulls of a new char[60]; the field keeps
        // the first 50 and shows the limit toast.
        describe.setText(new String(new char[60]).replace('\0', '电'));
        assertEquals(50, describe.getText().length());
        assertEquals("已达到字数上限", ShadowToast.getTextOfLatestToast());

        AdapterView<?> types = (AdapterView<?>) activity.findViewById(R.id.grid_question_type);
        // Tapping the same category twice selects it and then clears it, and the submit button's
        // enabled state follows.
        tap(types, 1);
        assertTrue(activity.rightText.isEnabled());
        tap(types, 1);
        assertFalse(activity.rightText.isEnabled());

        // Back raises the abandon question; pressing tv_confirm in that dialog does not finish the
        // form.
        activity.backButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次反馈？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        TestHost.settle(1000);
        assertFalse(activity.isFinishing());

        // The map posts 108 when the order is gone: the form loses its number and cannot be sent.
        tap(types, 1);
        // Category 1 is selected again first, so a disabled button afterwards comes from the event
        // and not from an empty selection.
        RxBus.getInstance().post(new MessageEvent(108, null));
        TestHost.settle(300);
        assertEquals("暂无订单，无法提交反馈", number.getText().toString());
        assertFalse(activity.rightText.isEnabled());
        // Once the order is gone, the back button finishes the form at once.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
