/*
 * Robolectric tests for the profile settings screen, run against the `server` that ServerTest
 * provides. Each test signs in a fresh number through TestHost and drives the screen by clicks. It
 * then polls with TestHost.waitFor until the asynchronous result appears. Results are checked on
 * screen, in the "user_info" LoginResultBean cached by SharedPrefs, and on the server through a
 * new TestHost.login. The avatar test chains the album pick and the crop screen by hand: it takes
 * each intent the screen started for a result and hands the answer back with receiveResult. The
 * static helpers at the bottom find and click dialog rows, search view trees and download URLs.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class MineInfoSettingActivityTest extends ServerTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsCroppedUploadedAndSaved() throws Exception {
        TestHost.signIn(server, "13500135000");
        // Both permissions are granted before the screen is built, so the photo choice is not held
        // up by a runtime permission request.
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every MessageEvent code posted on RxBus from here to the end of the test is collected.
        // The subscription is never removed, and the last assertion looks for 111 among the codes.
        final List<Integer> events = new ArrayList<Integer>();
        RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                events.add(event.getCode());
            }
        });
        final MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        mine.findViewById(R.id.user_info_logo).performClick();
        // Row 1 of the dialog opened by the avatar click must be the album choice, because the
        // next started activity is expected to be an ACTION_PICK.
        clickDialogItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 120×80 solid red PNG in the cache directory serves as the picked picture. Its file Uri
        // is returned as the pick result's data.
        File picture = new File(mine.getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The screen answers the pick result by starting the crop screen for a result. That intent
        // is replayed into a real CropImageActivity.
        ShadowActivity.IntentForResult cropStart = shadowOf(mine).getNextStartedActivityForResult();
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent)
                .setup().get();
        // The 500 ms settle gives the crop screen time to load the picture before Done is pressed.
        TestHost.settle(500);
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        // Done writes the crop and then finishes the activity. Waiting for isFinishing makes sure
        // the result code and intent are set before they are read.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crop.isFinishing();
            }
        });
        Intent cropped = shadowOf(crop).getResultIntent();
        // Passing the crop result back starts the upload. The poll below ends once the cached user
        // has an avatar URL.
        shadowOf(mine).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), cropped);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPrefs.getObject(mine, "user_info", LoginResultBean.class).getUserAvatar() != null;
            }
        });
        String avatar = SharedPrefs.getObject(mine, "user_info", LoginResultBean.class).getUserAvatar();
        // The avatar must be a URL under this server's /files/ path, which is assigned on upload.
        assertTrue(avatar, avatar.startsWith("http://localhost:" + server.getPort() + "/files/"));
        Uri output = cropped.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file the crop wrote to EXTRA_OUTPUT must match the server's copy byte for byte. This
        // shows the cropped image, not the original album picture, was uploaded.
        assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()), download(avatar));
        assertTrue(events.contains(111));
    }

    @Test
    public void sexChosenInListDialogIsSavedAndShown() throws Exception {
        TestHost.signIn(server, "13500135001");
        final MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        final TextView sex = (TextView) mine.findViewById(R.id.tv_info_sex);
        assertEquals(mine.getString(R.string.please_set), sex.getText().toString());
        // Row 1 of the sex dialog is expected to show the woman label. It is stored as gender 2,
        // both in the cache and on the server.
        mine.findViewById(R.id.relative_sex).performClick();
        clickDialogItem(1);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getString(R.string.info_sex_woman).equals(sex.getText().toString());
            }
        });
        assertEquals(2, SharedPrefs.getObject(mine, "user_info", LoginResultBean.class).getGender());
        assertEquals(2, TestHost.login(server, "13500135001").getGender());
    }

    @Test
    public void unlinkedQqIsLinkedWithDownloadedAvatarThenUnbindUnlinksIt() throws Exception {
        TestHost.signIn(server, "13200132000");
        // reset clears any QQ account left by an earlier test. setSignedInUser supplies the id,
        // nickname and avatar URL the binding flow receives. The avatar points at this server so
        // that its download succeeds.
        ShareSDK.reset();
        ShareSDK.setSignedInUser(QQ.NAME, "qq-bind-1", "QQ昵称", "http://localhost:" + server.getPort() + "/files/1");
        final MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        final TextView state = (TextView) mine.findViewById(R.id.tv_qq_state);
        assertEquals(mine.getString(R.string.bind_false), state.getText().toString());
        mine.findViewById(R.id.relative_qq).performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getString(R.string.bind_true).equals(state.getText().toString());
            }
        });
        assertSuccessPicture(R.drawable.bundling_qq_icon);
        assertEquals("qq-bind-1", SharedPrefs.getObject(mine, "user_info", LoginResultBean.class).getUserQqId());

        // Once QQ is bound, the same row opens UnbindActivity instead, with currentType 1.
        mine.findViewById(R.id.relative_qq).performClick();
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("currentType", 0));
        final UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();
        assertEquals(unbind.getString(R.string.qq_unbind), unbind.titleText.getText().toString());
        assertEquals(unbind.getString(R.string.bind_true) + unbind.getString(R.string.qq),
                ((TextView) unbind.findViewById(R.id.bind_state)).getText().toString());
        // LoginActivityTest.loaded polls until the QQ avatar has been loaded into img_icon.
        TestHost.waitFor(LoginActivityTest.loaded((ImageView) unbind.findViewById(R.id.img_icon)));
        assertEquals("QQ昵称", ((TextView) unbind.findViewById(R.id.name)).getText().toString());

        // Unbundle unlinks QQ on the server, shows the unbinding picture in a dialog and finishes
        // the screen. The QQ id is then null in the cache and on the server.
        unbind.findViewById(R.id.unbundle).performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unbind.isFinishing();
            }
        });
        assertSuccessPicture(R.drawable.unbundling_qq_icon);
        assertNull(SharedPrefs.getObject(unbind, "user_info", LoginResultBean.class).getUserQqId());
        assertNull(TestHost.login(server, "13200132000").getUserQqId());
    }

    @Test
    public void unreachableQqAvatarIsReportedInsteadOfLinkingSilently() throws Exception {
        TestHost.signIn(server, "13200132001");
        ShareSDK.reset();
        // Port 1 on localhost has no listener, so the avatar download fails. The expected outcome
        // is an error toast, with no QQ id recorded on the server.
        ShareSDK.setSignedInUser(QQ.NAME, "qq-bind-2", "QQ昵称", "http://localhost:1/avatar.png");
        MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        mine.findViewById(R.id.relative_qq).performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请求出错，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(TestHost.login(server, "13200132001").getUserQqId());
    }

    @Test
    public void unbindScreenWithExpiredSessionAsksToLogInAgain() throws Exception {
        TestHost.signIn(server, "13200132002");
        // A second login for the same number follows signIn. The unbind screen is then expected to
        // get a rejected session, show the logon_failure text in a dialog, and stay open.
        TestHost.login(server, "13200132002");
        Intent intent = new Intent(TestHost.app(), UnbindActivity.class).putExtra("currentType", 1);
        UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null;
            }
        });
        assertEquals(unbind.getString(R.string.logon_failure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(unbind.isFinishing());
    }

    /**
     * Compares the resource id that the latest dialog's img drawable was created from. It needs a
     * dialog with an img view to be showing.
     */
    static void assertSuccessPicture(int drawable) {
        ImageView img = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img);
        assertEquals(drawable, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /**
     * A dialog list that has never been laid out has no child rows, so measure and a 1000×1000
     * layout are forced first. getChildAt counts only the visible rows, so position matches the
     * adapter position only while the list is at its top. The same number is passed as the row id.
     */
    static void clickDialogItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, including the root
     * itself, or null if none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response in 4 KB chunks until read returns 0 or -1, then returns the
     * collected bytes.
     */
    static byte[] download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
