/*
 * Runs the map home screen with location granted and checks it against the backend. startMap
 * grants location, builds MainActivity through setup and settles, and keeps the controller so
 * tearDown can end the last screen. Marker helpers find cabinets by the id each marker carries as
 * its object. The tests cover centring on the fix and nearby markers, searching after the map
 * moves, a station's walk and detail, the update offer and its download, screen buttons signed in
 * and out, the back-twice rule, the charging panel, and the order button without user info.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UpdateVersionBean;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.service.UseChargeService;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.view.ui.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import rx.Observable;

/** The map home as a user runs it: location allowed, the AMap stand-ins, the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * The location every test starts from: the fixed latitude and longitude that
     * AMapLocationClient reports.
     */
    private static final LatLng HERE = new LatLng(AMapLocationClient.fixLatitude, AMapLocationClient.fixLongitude);

    /**
     * Holds the most recent controller, so tearDown ends whichever screen startMap or a test built
     * last.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Grants both location permissions before setup, so the screen asks for a fix at once. The
     * one-second settle lets the fix and the first cabinet search arrive before the test reads the
     * map.
     */
    private MainActivity startMap() throws Exception {
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.settle(1000);
        return controller.get();
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /**
     * Returns cabinet ids in the map's marker order; markers with no object are left out. Tests
     * compare the order too, so a cabinet added later appears at the end.
     */
    private static List<String> cabinets(AMap map) {
        List<String> ids = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() != null) {
                ids.add((String) marker.getObject());
            }
        }
        return ids;
    }

    /**
     * Returns null when no marker carries the id. id.equals is used so that markers with a null
     * object simply do not match.
     */
    private static Marker cabinet(AMap map, String id) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (id.equals(marker.getObject())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void fixCentresTheMapAndMarksUsableCabinetsNearby() throws Exception {
        AMap map = map(startMap());

        // The first fix centres the map at zoom 15 exactly on the fixed location.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(HERE.latitude, map.getCameraPosition().target.latitude, 1e-6);
        // Within 1000 m: a station (3 borrowed, 5 free), a red packet, and a damaged one that gets no marker.
        assertEquals(Arrays.asList("10010002", "10010001"), cabinets(map));
        // The snippet joins address, borrowed count and free count with ampersands: 3 and 5 here,
        // matching the detail counts checked in the station test.
        assertEquals("北京市东城区王府井大街138号&3&5", cabinet(map, "10010001").getSnippet());
        // This cabinet's marker is anchored at its vertical middle.
        assertEquals(0.5f, cabinet(map, "10010002").getAnchorV(), 0f);

        // Moving the map searches around the new centre; coming back adds nothing twice.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9130, 116.3735), 15));
        TestHost.settle(500);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 15));
        TestHost.settle(500);
        assertEquals(Arrays.asList("10010002", "10010001", "10010003"), cabinets(map));
    }

    @Test
    public void movingTheMapBeforeLocationIsAllowedMarksCabinetsThere() throws Exception {
        // No permission is granted here, so there is no fix. A hand move of the camera alone must
        // trigger the search and mark the same two cabinets.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AMap map = map(controller.get());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 15));
        TestHost.settle(500);
        assertEquals(Arrays.asList("10010002", "10010001"), cabinets(map));
    }

    @Test
    public void tappingAStationDrawsTheWalkAndShowsItsDetail() throws Exception {
        MainActivity main = startMap();
        AMap map = map(main);
        Marker station = cabinet(map, "10010001");
        LatLng user = map.getCameraPosition().target;
        float zoom = map.getCameraPosition().zoom;

        map.clickMarker(station);
        TestHost.settle(500);

        // The expected distance is measured in whole metres from the station to the map centre at
        // the moment of the tap.
        int metres = (int) AMapUtils.calculateLineDistance(station.getPosition(), user);
        assertTrue(station.isInfoWindowShown());
        assertEquals("王府井大街138号", text(main, R.id.tv_location));
        assertEquals(String.valueOf(metres), text(main, R.id.tv_distance));
        // Walking time is metres divided by 1.5 and then by 60, rounded up. For example, 450 m
        // gives 300 seconds, which is 5 minutes, and 451 m gives 6.
        assertEquals(String.valueOf((int) Math.ceil(metres / 1.5 / 60)), text(main, R.id.tv_time));
        assertEquals("3", text(main, R.id.tv_borrow_count));
        assertEquals("5", text(main, R.id.tv_return_count));
        // The camera spans the route: between the user and the station, zoomed in.
        assertEquals((user.latitude + station.getPosition().latitude) / 2, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(map.getCameraPosition().zoom > zoom);

        // A tap on empty map closes the info window, removes the detail view from the layout so
        // findViewById returns null, and moves the camera back to the user.
        map.clickMap(new LatLng(39.9, 116.4));
        TestHost.settle(500);
        assertFalse(station.isInfoWindowShown());
        assertNull(main.findViewById(R.id.tv_location));
        assertEquals(user.latitude, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void newerVersionOffersTheUpdateAndTheFinishedDownloadIsOpened() throws Exception {
        // Only a signed-in start checks for a newer version; waitForDialog then waits for the
        // offer to appear.
        TestHost.signIn(server, "13800138001");
        startMap();
        waitForDialog();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 优化扫码借充电宝流程\n2. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // A device's storage: mounted, public folders under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dialog.findViewById(R.id.tv_now_update).performClick();
        TestHost.settle(1000);
        assertFalse(dialog.isShowing());

        Application app = TestHost.app();
        // The id of the queued download is kept in SharedPrefs; it is used here to find the
        // request in the DownloadManager shadow.
        long id = (Long) SharedPrefs.get(app, "download_version_id", 0L);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://www.app-host.example/download/discharge.apk", shadowOf(request).getUri().toString());
        // Marking the request successful and broadcasting completion makes the app open the
        // finished file.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        TestHost.settle(200);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must view the downloaded apk with the package MIME type, and the
        // stored download id goes back to 0 once the file has been handled.
        assertTrue(install.getData().getPath().endsWith("/discharge.apk"));
        assertEquals(0L, SharedPrefs.get(app, "download_version_id", 0L));
    }

    @Test
    public void downloadLinkWithAPortKeepsItsHost() {
        UpdateVersionBean version = new UpdateVersionBean();
        String url = "http://www.app-host.example:8080/download/discharge.apk";
        // encodeUrl must return a URL with a port unchanged, host and port included.
        assertEquals(url, new UpdateDialog(TestHost.app(), version).encodeUrl(url));
    }

    @Test
    public void notNowClosesTheOfferAndACurrentVersionGetsNone() throws Exception {
        TestHost.signIn(server, "13800138001");
        startMap();
        waitForDialog();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Not now closes the offer; the screen is then ended so that the next startMap builds a
        // new one.
        offer.findViewById(R.id.tv_not_update).performClick();
        TestHost.settle(1000);
        assertFalse(offer.isShowing());
        controller.pause().stop().destroy();

        // With the installed version name set to 1.1.0, a new start with 20 seconds of looper time
        // must show no new dialog, so the latest dialog is still the old offer.
        shadowOf(TestHost.app().getPackageManager()).getInternalMutablePackageInfo(TestHost.app().getPackageName())
                .versionName = "1.1.0";
        startMap();
        TestHost.settle(20000);
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsOpenTheirScreensWhenSignedIn() throws Exception {
        final LoginResultBean user = TestHost.signIn(server, "13800138002");
        TestHost.fund(server, user, "10");
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA);
        final MainActivity main = startMap();
        // Buttons are tapped only after the user info with deposit status 1 has been saved, so
        // signed-in routing sees a funded user.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The user's info, deposit paid, has arrived.
                return ((String) SharedPrefs.get(main, "user_info", "")).contains("\"depositStatus\":1");
            }
        });

        assertOpens(main, R.id.iv_back, UserCenterActivity.class);
        assertOpens(main, R.id.iv_right, MyMessageActivity.class);
        // Search gets the city code 010. Feedback gets an empty or missing chargingNo, since
        // getString falls back to the empty string.
        assertEquals("010", assertOpens(main, R.id.iv_right2, SearchActivity.class).getStringExtra("cityCode"));
        assertEquals("", assertOpens(main, R.id.sdv_feedback, FeedbackActivity.class).getExtras().getString("chargingNo", ""));
        assertOpens(main, R.id.rl_scan, ScanQRCodeActivity.class);
        assertOpens(main, R.id.reminder, MyOrderActivity.class);
    }

    @Test
    public void buttonsAskToLogInWhenSignedOutAndBackTwiceIsNeededToLeave() throws Exception {
        MainActivity main = startMap();
        // Signed out, every button but search leads to login, and search still opens.
        for (int id : new int[]{R.id.iv_back, R.id.iv_right, R.id.sdv_feedback, R.id.rl_scan, R.id.reminder}) {
            assertOpens(main, id, LoginActivity.class);
        }
        assertOpens(main, R.id.iv_right2, SearchActivity.class);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_text_twice), ShadowToast.getTextOfLatestToast());
        // Too late for a second press: the hint again, the map stays.
        TestHost.settle(2100);
        Thread.sleep(2100);
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_text_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** Borrows a power bank at the backend, as the scan does, without the screens. */
    private static void borrow(LoginResultBean user) throws Exception {
        // Sends the borrow request through NetworkClient with a Reply that builds its call from
        // UseChargeService. await blocks for the result, and the borrow must return data.
        TestHost.Reply<UseChargeOrder> ride = new TestHost.Reply<UseChargeOrder>() {
            @Override
            public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UseChargeService.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE, new UseChargeRequest(String.valueOf(user.getUserId()),
                "10010001", null, "", "", "1", user.getToken()), ride);
        assertNotNull(ride.await().data);
    }

    @Test
    public void chargingPanelShowsAndHidesEachTimeItIsToggled() throws Exception {
        final LoginResultBean user = TestHost.signIn(server, "13800138003");
        TestHost.fund(server, user, "10");
        borrow(user);

        MainActivity main = startMap();
        final View panel = main.findViewById(R.id.rl_charging);
        final View toggle = main.findViewById(R.id.iv_charging_show);
        // The order poll finds the power bank in use, shows the toggle and slides the panel fully
        // in, at a translation of 0.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order poll finds the power bank in use and opens the panel.
                return toggle.getVisibility() == View.VISIBLE && panel.getTranslationY() == 0f;
            }
        });
        // Two full rounds show the toggle keeps working: each hide moves the panel down by a
        // positive translation, and each show brings it back to 0.
        for (int i = 0; i < 2; i++) {
            toggle.performClick();
            TestHost.settle(500);
            assertTrue(panel.getTranslationY() > 0f);
            toggle.performClick();
            TestHost.settle(500);
            assertEquals(0f, panel.getTranslationY(), 0f);
        }
    }

    @Test
    public void orderButtonOpensNothingWhileTheUserInfoIsMissing() throws Exception {
        TestHost.signIn(server, "13800138004");
        // Stopping the server before the start makes the user info fetch fail, so the screen has
        // none saved. A new server is then started and assigned, and the user signs in, is funded
        // and borrows on it.
        server.stop();
        MainActivity main = startMap();
        server = TestHost.startServer();
        LoginResultBean user = TestHost.signIn(server, "13800138004");
        TestHost.fund(server, user, "10");
        borrow(user);
        // Once the event with code 107 is posted on RxBus, the wait below passes as soon as the
        // charging toggle is visible.
        RxBus.getInstance().post(new MessageEvent(107, null));
        final View toggle = main.findViewById(R.id.iv_charging_show);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toggle.getVisibility() == View.VISIBLE;
            }
        });
        // Each call consumes one started intent, so the loop drains the ones queued at start and
        // leaves the check below to see only what the order taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // The permission requests made at start.
        }
        // The first tap shows the reminder; the second would open the order's completion.
        main.findViewById(R.id.btn_order).performClick();
        main.findViewById(R.id.btn_order).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Passes once any dialog has been shown; the latest dialog is null until then.
     */
    private void waitForDialog() throws Exception {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
    }

    /**
     * Taps the button and consumes the next started intent. If nothing was started, reading its
     * component throws and fails the test. The intent is returned so callers can check its extras.
     */
    private static Intent assertOpens(MainActivity main, int button, Class<?> screen) {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Fails with an assertion, not a cast or null error, when the view is missing from the current
     * layout.
     */
    private static String text(MainActivity main, int id) {
        TextView view = (TextView) main.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
